/*
 * A chain step that always reports work, since handle returns true, so its launch is the one that
 * decides what happens. It sends the hotline query and passes both the chain's callback and an
 * error handler to ImportanReminderSubscriber.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.RxErrorHandler

/**
 * The site's reminder lines (queryHotline's remindLine), at most once a day.
 */
class ImportanReminderSingleJob : MainPopSingleJob {
    override fun handle(): Boolean = true

    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        // Whether and when callback runs depends entirely on ImportanReminderSubscriber, which
        // receives it here.
        TicketControllerLoader.getInstance().queryHotline()
            .subscribe(ImportanReminderSubscriber(callback, RxErrorHandler.newInstance(context)))
    }
}
