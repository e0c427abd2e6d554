/*
 * Runs the main-screen popup jobs one after another. Each job's key is its level, from 0 to 4, and
 * curLevel counts the jobs that have finished, publishing each new count through stateFlow. A job
 * advances the count once its callback runs, or straight away when handle() returns false.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context

import com.ld.sport.http.bean.UserInfoDetailsBean

import kotlinx.coroutines.flow.MutableStateFlow

object MainPopJobTaskManager {

    private const val MODIFY_PASSWORD_JOB = 0

    private const val LUCKY_NUMBER_JOB = 1

    private const val NOTICE_JOB = 2

    private const val HOT_MATCH_JOB = 3

    private const val IMPORTANT_REMINDER_JOB = 4

    /**
     * A LinkedHashMap keeps insertion order, so iteration follows the levels.
     */
    val jobMap: LinkedHashMap<Int, MainPopSingleJob> = linkedMapOf(
        MODIFY_PASSWORD_JOB to ModifyPasswordSingleJob(),
        LUCKY_NUMBER_JOB to LuckyNumberSingleJob(),
        NOTICE_JOB to NoticeSingleJob(),
        HOT_MATCH_JOB to HotMatchSingleJob(),
        IMPORTANT_REMINDER_JOB to ImportanReminderSingleJob()
    )

    private var curLevel: Int = 0

    var stateFlow = MutableStateFlow(curLevel)

    fun init() {
        curLevel = 0
        // This swaps in a new flow object, so collectors of the old one see no further values.
        stateFlow = MutableStateFlow(curLevel)
    }

    fun doJob(context: Context, job:MainPopSingleJob, userInfoDetailsBean: UserInfoDetailsBean) {
        if (job.handle()) {
            job.launch(context, userInfoDetailsBean) {
                curLevel++
                if (curLevel <= jobMap.size) {
                    stateFlow.value = curLevel
                }
            }
        } else {
            curLevel++
            if (curLevel <= jobMap.size) {
                stateFlow.value = curLevel
            }
        }
    }
}
