package com.ld.sport.ui.main

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.main.maindialogs.MainPopJobTaskManager
import kotlinx.coroutines.flow.takeWhile

/**
 * Runs the pop-up chain after login, one job per level, each starting when the one before has
 * closed.
 */
suspend fun startPopJobOnNext(context: Context, data: UserInfoDetailsBean) {
    MainPopJobTaskManager.init()
    MainPopJobTaskManager.stateFlow
        .takeWhile { it < MainPopJobTaskManager.jobMap.size }
        .collect { level ->
            MainPopJobTaskManager.jobMap[level]?.let { MainPopJobTaskManager.doJob(context, it, data) }
        }
}
