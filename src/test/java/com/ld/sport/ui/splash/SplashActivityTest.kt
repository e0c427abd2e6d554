package com.ld.sport.ui.splash

import android.os.Build
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.Shell
import com.ld.sport.ui.main.updata.UpdataDialog
import com.ld.sport.ui.maintain.AccessEestrictedActivity
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import com.ld.sport.ui.maintain.MaintainActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Start-up against the stand-in server, found through the saved line lists. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * The site's live state: settings, translations and restrictions set here are what start-up
     * fetches.
     */
    private val site get() = lines.server.state.site

    @Before
    fun reset() {
        // These globals and saved keys would otherwise carry over from an earlier test and change
        // what start-up does.
        Constants.fbToken = ""
        Constant.DEVICE_ID = ""
        AppSPUtils.getInstance().clearUserInfo()
        AppSPUtils.getInstance().put("uuid", "")
        listOf("main_index", "main_game_gametype", "currency_type").forEach { SPUtils.getInstance().remove(it) }
    }

    @After
    fun forgetTranslations() = LanguageManager.initJsonObject(JSONObject())

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun freshStartRunsTheStepsThenOpensLoginWithADeviceId() {
        // An en_US translation from the server; start-up loads it, and LanguageManager then
        // returns "Sign in" for R.string.login.
        site.translations["en_US"] = mutableMapOf("login" to "Sign in")
        val splash = splash()
        assertEquals(LoginActivity::class.java.name, Shell.nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
        // A fresh start saves tab index 2, sets CNY as the currency, loads icons for the three
        // currencies and fills in the device model and id.
        assertEquals(2, SPUtils.getInstance().getInt("main_index", -1))
        assertEquals("CNY", Constant.CURRENCY_TYPE)
        assertEquals(setOf("CNY", "VND", "USDT"), Constants.coinIcon.keys)
        assertEquals("Sign in", LanguageManager.getString(R.string.login))
        assertEquals(Build.MANUFACTURER + " " + DeviceUtils.getModel(), Constant.DEVICE_MODEL)
        assertTrue(Constant.DEVICE_ID.isNotEmpty())
    }

    @Test
    fun savedLoginOpensMainWithTheCachedCurrencyAndTheSitesGameTab() {
        // With a saved login, start-up goes to MainActivity and keeps the cached USDT currency. It
        // saves tab index 1 and stores the site's comeRoute "5" as the game type.
        Shell.signIn(lines.server)
        SPUtils.getInstance().put("currency_type", "USDT")
        site.settings["comeRoute"] = "5"
        splash()
        assertEquals(MainActivity::class.java.name, Shell.nextStarted().component!!.className)
        assertEquals("USDT", Constant.CURRENCY_TYPE)
        assertEquals(1, SPUtils.getInstance().getInt("main_index", -1))
        assertEquals("5", SPUtils.getInstance().getString("main_game_gametype"))
    }

    @Test
    fun anUpdateDialogLeftOpenPastTheTimeOutShowsNoNetworkErrorAndLaterGoesOn() {
        // A site version that differs from the app's makes start-up show the update dialog.
        site.settings["version"] = "2.2.5"
        val splash = splash()
        val dialog = Shell.dialog<UpdataDialog>(splash).requireView()
        // Waits until every other start-up step has answered, leaving only the open dialog.
        Shell.await(what = "the other start-up steps answered") { splash.splashErrorList.isEmpty() }
        // Moves the main looper clock 35 s past the dialog being opened; even so, no no-network
        // dialog may appear.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS)
        Thread.sleep(TimeUnit.SECONDS.toMillis(10)) // SplashActivity's token budget reads the real clock
        assertFalse(splash.supportFragmentManager.fragments.any { it is NoNetWorkFragmentDialog })
        // "Later" resumes start-up, which goes on to login.
        dialog.findViewById<TextView>(R.id.tv_later).performClick()
        assertEquals(LoginActivity::class.java.name, Shell.nextStarted().component!!.className)
    }

    @Test
    fun anUpdateDialogTheSystemRebuildsClosesAndStartUpShowsItAgain() {
        site.settings["version"] = "2.2.5"
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Shell.dialog<UpdataDialog>(controller.get())
        controller.recreate()
        // After the rebuild, exactly one update dialog remains, showing "V2.2.5", and it still
        // leads on to login.
        Shell.await { controller.get().supportFragmentManager.fragments.filterIsInstance<UpdataDialog>()
            .map { it.view?.findViewById<TextView>(R.id.tv_version)?.text.toString() } == listOf("V2.2.5") }
        Shell.dialog<UpdataDialog>(controller.get()).requireView().findViewById<TextView>(R.id.tv_later).performClick()
        assertEquals(LoginActivity::class.java.name, Shell.nextStarted().component!!.className)
    }

    @Test
    fun noLineShowsItsCodeAndRetryStartsOver() {
        val dead = "http://127.0.0.1:1"
        // Both saved line lists point at an address nothing answers, so no line is found.
        SPUtils.getInstance().put("vipLine", setOf(dead))
        com.blankj.utilcode.util.SPUtils.getInstance().put("line", "[\"$dead\"]", true)
        val splash = splash()
        val dialog = Shell.dialog<NoNetWorkFragmentDialog>(splash)
        // The no-line dialog's title carries the code 10001.
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_title).text.contains("10001"))

        // Once the "line" list points at the server, retry starts over and reaches login.
        com.blankj.utilcode.util.SPUtils.getInstance().put("line", "[\"${lines.server.url()}\"]", true)
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, Shell.nextStarted().component!!.className)
    }

    @Test
    fun aNoLineDialogTheSystemRebuildsGivesWayToTheOneOfTheNewStart() {
        val dead = "http://127.0.0.1:1"
        SPUtils.getInstance().put("vipLine", setOf(dead))
        com.blankj.utilcode.util.SPUtils.getInstance().put("line", "[\"$dead\"]", true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Shell.dialog<NoNetWorkFragmentDialog>(controller.get())
        controller.recreate()
        fun titles() = controller.get().supportFragmentManager.fragments.filterIsInstance<NoNetWorkFragmentDialog>()
            .map { it.view?.findViewById<TextView>(R.id.tv_title)?.text.toString() }
        // After the rebuild, exactly one no-line dialog with the code must be showing.
        Shell.await { titles().size == 1 && titles().single().contains("10001") }
    }

    @Test
    fun aSiteUnderMaintenanceOpensTheMaintenanceScreenOnceWithItsTime() {
        // A maintenance window makes start-up open MaintainActivity with that text and finish the
        // splash.
        site.maintenance = "02:00-04:00"
        val splash = splash()
        val maintain = Shell.nextStarted()
        assertEquals(MaintainActivity::class.java.name, maintain.component!!.className)
        assertEquals("02:00-04:00", maintain.getStringExtra("content"))
        assertTrue(splash.isFinishing)
        // After idling, no second MaintainActivity start is recorded, so the screen opens once.
        Shell.idle()
        assertTrue(MaintainActivity::class.java.name !in Shell.allStarted())
    }

    @Test
    fun anotherAppTypeOpensTheAppTypeErrorScreen() {
        site.settings["appType"] = "2"
        splash()
        val started = mutableListOf<String>()
        // Collects the started intents over every waiting round, so an AppTypeErrorActivity start
        // seen in any round counts.
        Shell.await { started += Shell.allStarted(); AppTypeErrorActivity::class.java.name in started }
    }

    @Test
    fun aRefusedCountryOpensTheAccessRestrictedScreenWithIpAndCountry() {
        // Start-up sees the request from a blocked country, opens the restricted screen and
        // finishes the splash.
        site.blockedCountries.add("China")
        val splash = splash()
        val intent = Shell.nextStarted()
        assertEquals(AccessEestrictedActivity::class.java.name, intent.component!!.className)
        assertTrue(splash.isFinishing)
        val restricted = Robolectric.buildActivity(AccessEestrictedActivity::class.java, intent).setup().get()
        // The restricted screen shows the local address the server saw and the country. Its
        // customer-service link opens CustomerServiceActivity.
        assertEquals("127.0.0.1", restricted.findViewById<TextView>(R.id.tv_id).text.toString())
        assertEquals("China", restricted.findViewById<TextView>(R.id.tv_country).text.toString())
        restricted.findViewById<TextView>(R.id.tv_customer_service).performClick()
        assertEquals(CustomerServiceActivity::class.java.name,
            shadowOf(restricted).nextStartedActivity.component!!.className)
    }
}
