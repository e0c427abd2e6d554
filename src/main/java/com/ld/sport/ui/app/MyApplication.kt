package com.ld.sport.ui.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.maintain.AppTypeErrorActivity

/**
 * The application: keeps the list of open activities (finishAllActivity, the top one), installs
 * the crash handler and sets up the language maps.
 */
class MyApplication : Application() {

    /** Open activities, oldest first. */
    val activitys = mutableListOf<Activity>()

    /** The activity the user sees, or the newest open one. */
    var inTopActivity: Activity? = null
        get() = field ?: activitys.lastOrNull()
        private set

    /** Whether MainActivity is open. */
    val isOpenMainActivity: Boolean
        get() = activitys.any { it is MainActivity }

    /** Whether AppTypeErrorActivity is open. */
    val isOpenAppErrorActivity: Boolean
        get() = activitys.any { it is AppTypeErrorActivity }

    /** Whether a "log in again" answer (code 666) may still open LoginActivity. */
    private var openLogin = true

    fun isOpenLogin(): Boolean = openLogin

    fun setIsOpenLogin(isOpenLogin: Boolean) {
        openLogin = isOpenLogin
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // utilcode's own start-up provider lives in its library manifest, which is not merged here
        Utils.init(this)
        LanguageManager.mContext = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activitys.add(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                inTopActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                activitys.remove(activity)
                if (inTopActivity === activity) inTopActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        CrashHandler.getInstance().initCrashHandler(this)
        LanguageUtil.init()
    }

    fun finishAllActivity() {
        activitys.toList().forEach { it.finish() }
    }

    companion object {
        lateinit var context: Context
            private set
    }
}
