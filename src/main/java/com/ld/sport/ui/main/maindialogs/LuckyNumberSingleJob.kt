package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean

/**
 * The lucky-number pop-up: this app has nothing to show for it, so the chain moves on.
 */
class LuckyNumberSingleJob : MainPopSingleJob {
    override fun handle(): Boolean = false

    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        callback()
    }
}
