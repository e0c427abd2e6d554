package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean

/**
 * The hot-match pop-up: this app has nothing to show for it, so the chain moves on.
 */
class HotMatchSingleJob : MainPopSingleJob {
    override fun handle(): Boolean = false

    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        callback()
    }
}
