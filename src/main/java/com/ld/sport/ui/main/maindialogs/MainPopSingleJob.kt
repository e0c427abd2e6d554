package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean

/**
 * One pop-up of the chain that runs after login (MainPopJobTaskManager): handle() says whether it
 * has anything to show; launch shows it and runs callback once it is closed (or at once when there
 * is nothing to show).
 */
interface MainPopSingleJob {
    fun handle(): Boolean

    fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit)
}
