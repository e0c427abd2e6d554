/*
 * Handles the hotline response, deciding whether the important-reminder dialog appears before the
 * caller's callback runs. When remindLine holds text and the server's "now" is more than a day
 * past the time saved under "important_reminder", an ImportantReminderFragment is shown on the top
 * activity and handed the callback. In every other case, including a failed request, the callback
 * runs at once.
 */
package com.ld.sport.ui.main.maindialogs

import android.text.TextUtils

import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.me.invite.HotlineBean
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils

import androidx.fragment.app.FragmentActivity

class ImportanReminderSubscriber(private val callback: () -> Unit, handler: RxErrorHandler)
    : ErrorHandleSubscriber<BaseResponse<HotlineBean>>(handler) {

    override fun onNext(hotlineBeanBaseResponse: BaseResponse<HotlineBean>) {
        // TextUtils.isEmpty treats null and "" alike, which is why the non-null assertion below
        // holds.
        val remindLine = hotlineBeanBaseResponse.data.remindLine
        var isShow = false
        if (!TextUtils.isEmpty(remindLine)) {
            val splitArr = remindLine!!.split(";")
            if (splitArr.isNotEmpty()) {
                // The default matches the placeholder the fragment writes when its box is
                // unticked, so an unset key behaves like an old acknowledgement and lets the
                // dialog show.
                val lastTimeDate = AppSPUtils.getInstance().getString("important_reminder", "1970-01-01 01:01:01")
                val lastTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(lastTimeDate, "yyyy-MM-dd HH:mm:ss")
                // Both times are parsed with the same pattern, and the server's time is used
                // rather than the device clock.
                val curTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(hotlineBeanBaseResponse.data.now, "yyyy-MM-dd HH:mm:ss")
                // The limit is 86,400,000 ms, so an interval of exactly 24 hours does not show the
                // dialog and 24 hours plus 1 ms does.
                val timeInterval = curTime - lastTime
                // Show the reminder only if more than a day has passed since it was last acknowledged
                if (timeInterval > 24 * 60 * 60 * 1000) {
                    val dialog = ImportantReminderFragment(
                        splitArr, hotlineBeanBaseResponse.data.now, { callback() }
                    )
                    dialog.show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager,"")
                    isShow = true
                }
            }
        }
        // Without this, a response that shows no dialog would never call back.
        if (!isShow) {
            callback()
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        callback()
    }

    /**
     * Left empty so that completion does not invoke the callback a second time.
     */
    override fun onComplete() {

    }
}
