/*
 * Calls CheckVersionDialogUtils.checkVersion from a plain FragmentActivity and records which of
 * its three callbacks fired in calls. The first test makes the server report a newer version and a
 * 20000-byte package, then drives UpdataDialog. Tapping tv_now downloads the file, starts the
 * installer intent and leaves isLogin() false. The second test checks that the server's default
 * version reports success and that a stopped server reports fail, with no dialog shown.
 */
package com.ld.sport.ui.main.updata

import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.Shell
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The update check as the shell and the "me" tab run it, against the stand-in's version and package. */
@RunWith(RobolectricTestRunner::class)
class CheckVersionDialogUtilsTest {
    @get:Rule
    val lines = StandInLines()
    private val site get() = lines.server.state.site
    /**
     * Filled in call order and compared whole, so one check must add exactly one entry.
     */
    private val calls = mutableListOf<String>()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        // the app's own line switch, as start-up does once a line answers
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        // A fresh host for each test, built after Retrofit points at the server.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun check() = CheckVersionDialogUtils.checkVersion(host, host.supportFragmentManager,
        { calls += "success" }, { calls += "download" }, { calls += "fail" })

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        site.settings["version"] = "9.0.0"
        // toByte wraps, so the bytes repeat 0 to 255; only the total length, 20000, is checked
        // against the saved file.
        site.appPackage = ByteArray(20000) { it.toByte() }
        // A token is stored first; the test ends by asserting isLogin() is false.
        AppSPUtils.getInstance().commitput("token", "t")
        check()
        val dialog = Shell.dialog<UpdataDialog>(host).requireView()
        // The download callback has already fired when the dialog shows, before any tap.
        assertEquals(listOf("download"), calls)
        assertEquals("V9.0.0", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        val now = dialog.findViewById<TextView>(R.id.tv_now)
        now.performClick()
        // Right after the tap the button reads downloading_now, and once the installer starts it
        // reads now_install.
        assertEquals(LanguageManager.getString(R.string.downloading_now), now.text.toString())
        val install = Shell.nextStarted()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package is saved under the app's external Downloads directory, in appname/, named
        // after the app_name string.
        val file = File(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "appname/" + host.getString(R.string.app_name))
        assertEquals(20000L, file.length())
        assertEquals(LanguageManager.getString(R.string.now_install), now.text.toString())
        assertFalse(AppSPUtils.getInstance().isLogin())
    }

    @Test
    fun theSameVersionGoesOnAndAFailedCheckSaysSo() {
        check()
        Shell.await { calls.isNotEmpty() }
        assertEquals(listOf("success"), calls)
        // With the server stopped, the next check's request fails.
        lines.server.shutdown()
        check()
        Shell.await { calls.size == 2 }
        assertEquals("fail", calls[1])
        assertTrue(host.supportFragmentManager.fragments.none { it is UpdataDialog })
    }
}
