/*
 * Decides after a notice fetch whether to show anything: notices the current account has marked
 * "don't remind again" are dropped, and the rest open in NoticeFragmetnDialog. callback is the
 * continuation; it runs on error, on an empty response, when every notice is filtered out, or when
 * the dialog reports success. onComplete does nothing.
 */
package com.ld.sport.ui.main.maindialogs

import androidx.fragment.app.FragmentActivity

import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.utils.AppSPUtils

class NoticeSingleJobLaunchSubscriber(private val callback: () -> Unit, handler: RxErrorHandler?) :
    ErrorHandleSubscriber<List<InboxBean>>(handler) {
    override fun onError(e: Throwable) {
        super.onError(e)
        callback.invoke()
    }

    override fun onNext(baseResponse: List<InboxBean>) {
        if (baseResponse.size > 0) {
            val noticeList = ArrayList<InboxBean>()
            baseResponse.forEach {
                // Uses the same key the dialog's checkbox writes, the stored user_account string
                // plus the notice id; a missing key counts as not muted.
                val aBoolean = AppSPUtils.getInstance()
                    .getBoolean(AppSPUtils.getInstance().getString("user_account") + it.id, false)
                if (!aBoolean) {
                    noticeList.add(it)
                }
            }
            if (noticeList.size == 0) {
                callback.invoke()
            } else {
                // The dialog is shown on MyApplication's top activity, which must be a
                // FragmentActivity or the cast fails; no title is passed, so the checkbox stays
                // visible.
                NoticeFragmetnDialog(noticeList, success = { callback.invoke() })
                    .show(
                        ((MyApplication.context as MyApplication?)!!.inTopActivity as FragmentActivity)
                            .supportFragmentManager,
                        ""
                    )
            }
        } else {
            callback.invoke()
        }
    }

    override fun onComplete() {

    }
}
