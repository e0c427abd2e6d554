package com.ld.sport.ui.splash

import android.os.Handler
import android.os.Looper
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImSportCountParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.GetFbLineUrl
import com.ld.sport.ui.utils.GetIMLineUrl
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * The splash screen's steps beside the activity: its handler, the step counter's collector, the
 * timeouts and what runs once a sport platform's lines are known.
 */
class SplashHandler : Handler(Looper.getMainLooper())

/** Counts one finished step of the splash screen. */
private fun SplashActivity.stepDone() {
    curLevel++
    stateFlow.value = curLevel
}

/**
 * Follows the step counter: the ball shows it, and once the six start-up steps are done the sport
 * screen moves on (iv3, which acts at step 6 only, so it is clicked before the token calls, which
 * count their steps at once when the 7 s budget is spent) and the tokens are fetched in the background.
 */
class StateLevelCollector(private val activity: SplashActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.ballProgress.setProgress(value, true)
        if (value == START_STEPS) {
            activity.iv3.performClick()
            activity.getFbToken()
            activity.getIMToken()
        }
    }

    companion object {
        const val START_STEPS = 6
    }
}

/**
 * The 7 s budget of a sport token step ran out: the pending request is dropped and the step counts.
 */
class ContinueRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.d1?.dispose()
        activity.stepDone()
    }
}

/**
 * Start-up did not finish in 30 s: a step still listed in splashErrorList failed silently, so its
 * code is shown and the screen no longer moves on by itself.
 */
class SplashTimeoutRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        if (activity.splashErrorList.isNotEmpty()) {
            activity.splashFail = true
            activity.openNoLine(activity.splashErrorList[0])
        }
    }
}

/**
 * The update dialog is shown: the version did arrive, so its code no longer counts against the
 * time-out while the check waits for the user's choice.
 */
val SplashActivity.CheckVersionSkipped: () -> Unit
    get() = { splashErrorList.remove(checkVersionErrorcode) }

/** FB lines probed (logged out): the FB step is done. */
open class GetFbLineListener(private val activity: SplashActivity) : GetFbLineUrl.GetBaseUrlListener {
    override fun getBaseUrl(urls: Set<String>) {
        activity.stepDone()
    }
}

/** FB lines probed after the member's token was fetched. */
class FbTokenLineListener(activity: SplashActivity) : GetFbLineListener(activity)

/**
 * IM lines probed (member token): with a reachable line the match counts per sport are fetched and
 * the sport with matches is preloaded (setCurrentMenuData); otherwise the IM step is done.
 */
open class ImLineListener(private val activity: SplashActivity) : GetIMLineUrl.GetBaseUrlListener {
    override fun getBaseUrl(urls: Set<String>) {
        if (urls.isEmpty()) {
            activity.stepDone()
            return
        }
        IMSportLoader.getInstance().getAllSportCount(LanguageUtil.getIMLanguageType(), false)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportCountParentBean>>(
                RxErrorHandler.newInstance(activity), false
            ) {
                override fun onNext(t: BaseResponse<ImSportCountParentBean>) {
                    activity.setCurrentMenuData(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    activity.stepDone()
                }
            })
    }
}

/** IM lines probed with the anonymous token (logged out). */
class ImTokenLineListener(activity: SplashActivity) : ImLineListener(activity)
