package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.RxErrorHandler

/**
 * The member's notices (type "1") the user has not opted out of, in a NoticeFragmetnDialog.
 */
class NoticeSingleJob : MainPopSingleJob {
    override fun handle(): Boolean = true

    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        TicketControllerLoader.getInstance().queryMemberNoticeList("1")
            .subscribe(NoticeSingleJobLaunchSubscriber(callback, RxErrorHandler.newInstance(context)))
    }
}
