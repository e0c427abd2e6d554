package com.ld.sport.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ld.sport.config.Constant
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.isDay

/**
 * Base of the app's activities: each one shows its texts in the app's language.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, Constant.LANGUAGE))
    }

    /** Whether the day (light) colours are in force. */
    fun isDay(): Boolean = isDay(this)

    /** Starts clazz from activity with the extras that block puts into its bundle. */
    fun openActivity(activity: Activity, clazz: Class<*>, block: Bundle.() -> Unit) {
        activity.startActivity(Intent(activity, clazz).putExtras(Bundle().apply(block)))
    }
}
