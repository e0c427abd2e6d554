/*
 * Shows an error screen that the user cannot leave with back. Its confirm button appends the
 * current Retrofit base URL to Constants.errorIps and then relaunches the app. The URL is read by
 * reflection from RetrofitServiceManager's private mRetrofit field and then from that object's
 * baseUrl field. If either field is renamed, a NoSuchFieldException is caught and only logged, and
 * the restart still happens.
 */
package com.ld.sport.ui.maintain

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.base.BaseActivity
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

class AppTypeErrorActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentNavigationBar().init()
        setContentView(R.layout.activity_apptype_error)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // 利用反射把当前baseUrl追加到errorIps，然后重启应用
            try {
                val retrofitServiceManager: RetrofitServiceManager =
                    RetrofitServiceManager.getInstance()
                // 拿到mRetrofit对象
                val clazz = retrofitServiceManager.javaClass
                // getDeclaredField finds only fields declared on this exact class, not inherited
                // ones.
                val mRetrofit_field: Field = clazz.getDeclaredField("mRetrofit")
                mRetrofit_field.setAccessible(true)
                val mRetrofit = mRetrofit_field.get(retrofitServiceManager)

                // 从mRetrofit对象中获取baseUrl对象
                val baseUrl_field: Field =
                    mRetrofit.javaClass.getDeclaredField("baseUrl")
                baseUrl_field.isAccessible = true
                // The new value is the old one with the base URL's string form appended and no
                // separator. For example, "A" plus "B" gives "AB", and a null old value puts the
                // text "null" in front.
                val myHttpUrl: String? = Constants.errorIps
                val httpUrl: Any = baseUrl_field.get(mRetrofit)
                Constants.errorIps = myHttpUrl + httpUrl

            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } finally {
                // Runs whether the reflection succeeded, failed with a listed exception or threw
                // anything else. Because restartApp kills the process, no exception propagates
                // past this point.
                restartApp()
            }
        }
    }

    /**
     * Closes the activities tracked by MyApplication, asks the system to start the launcher
     * activity, then kills this process. The start request is issued before the kill.
     */
    fun restartApp() {
        (MyApplication.context as MyApplication).finishAllActivity()
        // Returns null when the package has no launcher entry. In that case nothing is relaunched
        // and the process is simply killed.
        val intent: Intent? = getPackageManager().getLaunchIntentForPackage(getPackageName())
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }

    /**
     * Left empty so that back does not finish this screen.
     */
    override fun onBackPressed() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed here by sending the user to the home screen in a new task. Returning
        // true skips the default handling, so this screen stays underneath.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)

            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
