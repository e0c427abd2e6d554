/*
 * Tests MeFragment inside a full MainActivity. open() builds the activity, switches to tab 4 and
 * finds the fragment by tag "4", and view and text read its widgets. SignIn.member signs a member
 * in on lines.server and returns an object whose post calls and messages list set the balance and
 * unread count before the tab loads. reset clears stored preferences and points Retrofit at the
 * server before each test. close destroys any opened activity and restores the process-wide night
 * mode.
 */
package com.ld.sport.ui.me

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import org.greenrobot.eventbus.EventBus
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.SelectLanguageActivity
import com.ld.sport.ui.language.SettingTimeZoneActivity
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.updata.UpdataDialog
import com.ld.sport.ui.me.sponsor.SponsorActivity
import com.ld.sport.ui.me.transactions.TransactionsRecordActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.http.RetrofitServiceManager
import com.luck.picture.lib.tools.SPUtils
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** The account tab, in MainActivity as the app shows it (tab 4). */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * Nullable, so close() can skip tests that never opened the activity.
     */
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var me: MeFragment

    @Before
    fun reset() {
        // Clears every stored preference, so each test starts signed out.
        AppSPUtils.getInstance().clear()
        SignIn.allowRepeats()
        // A static flag, reset each time because one test sets it true.
        Constants.isSponsor = false
        // the app's own line switch, for the tests that stay signed out
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        // AppCompatDelegate's night mode is global, so it is reset to keep the night-button test
        // from affecting later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    private fun open(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // switchFragment(4) is expected to add MeFragment under tag "4", which the next line
        // casts.
        controller!!.get().switchFragment(4)
        me = controller!!.get().supportFragmentManager.findFragmentByTag("4") as MeFragment
        return controller!!.get()
    }

    private fun view(id: Int): View = me.requireView().findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Idles so the confirmation dialog is attached, takes the last child fragment of MeFragment as
     * the dialog, and taps its tv_right.
     */
    private fun confirmDialog() {
        ShadowLooper.idleMainLooper()
        val dialog = me.childFragmentManager.fragments.last() as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tv_right).performClick()
    }

    @Test
    fun signedInTabShowsTheMemberBalanceVipProgressAndUnreadCount() {
        val m = SignIn.member(lines.server)
        // 600 deposited minus 250 bet leaves 350, the balance the wait below expects.
        m.post("CNY", "1", "Deposit", null, BigDecimal("600"))
        m.post("CNY", "3", "Bet", "1", BigDecimal("-250"))
        // 100 unread messages, more than the badge shows, so it reads 99+.
        repeat(100) { m.messages.add(mutableMapOf<String, Any>("id" to "$it", "isRead" to "0")) }
        open()
        // balance, details and VIP level arrive in separate answers
        SignIn.await { text(R.id.tv_balance) == "350" && text(R.id.tv_vip_level) == "VIP1" && text(R.id.tv_name) == "player1" }
        assertEquals(View.VISIBLE, view(R.id.ll_logined).visibility)
        assertEquals(View.GONE, view(R.id.tv_to_login).visibility)
        // next level VIP2: 250 of 1000 bets, 600 of 500 deposits (full: no bubble)
        assertEquals("25%", text(R.id.tv_progress))
        // 600 of 500 would be 120%; the text is capped at 100%.
        assertEquals("100%", text(R.id.tv_progress2))
        assertEquals(View.INVISIBLE, view(R.id.ll_progress2).visibility)
        SignIn.await { text(R.id.tv_zhanneix_tips) == "99+" }
        assertTrue(text(R.id.tv_add_game_day).contains("0"))
    }

    @Test
    fun aLoginElsewhereFillsTheTab() {
        open()
        assertEquals(View.VISIBLE, view(R.id.tv_to_login).visibility)
        // the log-in and register buttons are for guests only
        assertTrue(view(R.id.tv_login).isShown && view(R.id.tv_register).isShown)
        SignIn.member(lines.server)
        // The tab refreshes on this event without the activity being rebuilt.
        EventBus.getDefault().post(LoginEventMessage())
        SignIn.await { text(R.id.tv_name) == "player1" }
        assertEquals(View.GONE, view(R.id.tv_to_login).visibility)
        assertFalse(view(R.id.tv_login).isShown || view(R.id.tv_register).isShown)
    }

    @Test
    fun eyeHidesTheBalanceUntilTappedAgain() {
        val m = SignIn.member(lines.server)
        m.post("CNY", "1", "Deposit", null, BigDecimal("80"))
        open()
        SignIn.await { text(R.id.tv_balance) == "80" }
        // No messages were added, so the unread badge is GONE.
        assertEquals(View.GONE, view(R.id.tv_zhanneix_tips).visibility)
        view(R.id.iv_eye).performClick()
        // Hiding masks the balance with six asterisks and stores eye as true; the second tap shows
        // the real figure again.
        assertEquals("******", text(R.id.tv_balance))
        assertTrue(AppSPUtils.getInstance().getBoolean("eye"))
        view(R.id.iv_eye).performClick()
        assertEquals("80", text(R.id.tv_balance))
        // a balance change elsewhere (RefreshBlanceEventMessage) shows here
        m.post("CNY", "4", "Bonus", null, BigDecimal("5"))
        EventBus.getDefault().post(RefreshBlanceEventMessage())
        // 80 plus the 5 bonus gives 85 once the refresh event is handled.
        SignIn.await { text(R.id.tv_balance) == "85" }
    }

    @Test
    fun logoutConfirmedClearsTheMemberAndOpensLogin() {
        SignIn.member(lines.server)
        val main = open()
        SignIn.await { text(R.id.tv_name) == "player1" }
        view(R.id.ll_logout).performClick()
        // Confirming signs out at once: isLogin is false, LoginActivity starts, and the tab
        // returns to the guest layout.
        confirmDialog()
        assertFalse(AppSPUtils.getInstance().isLogin)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, view(R.id.ll_logined).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_to_login).visibility)
    }

    @Test
    fun gatedEntriesAskSignedOutMembersToLogInFirst() {
        Constants.isSponsor = true
        val main = open()
        // Drops activities started while opening, so nextStartedActivity returns only those the
        // taps start.
        shadowOf(main).clearNextStartedActivities()
        view(R.id.ll_sponsor).performClick()
        assertEquals(SponsorActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        view(R.id.ll_language).performClick()
        assertEquals(SelectLanguageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        view(R.id.ll_transaction_records).performClick()
        // Signed out, the transaction records row starts nothing and shows a dialog instead.
        assertNull(shadowOf(main).nextStartedActivity)
        // That dialog is in main's fragment manager, not MeFragment's child manager, which is why
        // confirmOnActivity is used instead of confirmDialog.
        confirmOnActivity(main)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The signed-out activity is destroyed before reopening signed in; close() ends the second
        // one.
        controller!!.pause().stop().destroy()

        SignIn.member(lines.server)
        val signedIn = open()
        view(R.id.ll_transaction_records).performClick()
        assertEquals(TransactionsRecordActivity::class.java.name, shadowOf(signedIn).nextStartedActivity.component!!.className)
    }

    private fun confirmOnActivity(main: MainActivity) {
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.fragments.last() as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tv_right).performClick()
    }

    @Test
    fun nightButtonStoresTheModeAndSwitchesTheApp() {
        open()
        SignIn.allowRepeats()
        view(R.id.tv_at_night).performClick()
        assertEquals("2", SPUtils.getInstance().getString("nightMode"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The background is checked by the drawable resource it was created from.
        assertEquals(R.drawable.bg_cb222f_12, shadowOf(view(R.id.tv_at_night).background).createdFromResId)
    }

    @Test
    fun settingsRowsStoreTheirChoices() {
        val main = open()
        view(R.id.iv_vibration).performClick()
        // The read falls back to true, so vibration starts on and one tap turns it off.
        assertFalse(AppSPUtils.getInstance().getBoolean("vibration", true))
        assertEquals(R.drawable.icon_setting_close, shadowOf((view(R.id.iv_vibration) as android.widget.ImageView).drawable).createdFromResId)

        // the time zone picked on its screen shows in the row
        view(R.id.ll_time_zone).performClick()
        assertEquals(SettingTimeZoneActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Under Robolectric, starting an activity only records the intent, so the time-zone screen
        // is built separately.
        val zones = Robolectric.buildActivity(SettingTimeZoneActivity::class.java).setup()
        zones.get().findViewById<RecyclerView>(R.id.rlv_time_zone).row(0).performClick()
        // The first zone is picked, and the Me tab must then show a GMT- label.
        SignIn.await { text(R.id.tv_time_zone).startsWith("GMT-") }
        zones.pause().stop().destroy()
    }

    @Test
    fun checkVersionSaysUpToDateElseOffersTheNewOne() {
        open()
        ShadowLooper.idleMainLooper()
        SignIn.allowRepeats()
        view(R.id.ll_updata).performClick()
        SignIn.await { ShadowToast.getTextOfLatestToast() == LanguageManager.getString(R.string.update_tips) }
        // A higher server version makes the second tap show UpdataDialog in MeFragment's child
        // fragment manager.
        lines.server.state.site.settings["version"] = "2.2.0001"
        view(R.id.ll_updata).performClick()
        SignIn.await { me.childFragmentManager.fragments.any { it is UpdataDialog } }
    }

    @Test
    fun autoBaskIsStoredOnceTheServerTakesIt() {
        val m = SignIn.member(lines.server)
        open()
        SignIn.await { text(R.id.tv_name) == "player1" }
        view(R.id.iv_auto_bask).performClick()
        // The value is stored once the server accepts it, so the preference and the member's
        // isAutoBask field both end up "1".
        SignIn.await { AppSPUtils.getInstance().getString("isAutoBask") == "1" }
        assertEquals("1", m.isAutoBask)
        assertEquals(R.drawable.icon_setting_close, shadowOf((view(R.id.iv_auto_bask) as android.widget.ImageView).drawable).createdFromResId)
    }

    @Test
    fun clearCacheConfirmedSaysSo() {
        // One entry in the static cache gives the clear something to remove.
        Constants.fbCache.put("k", "v")
        open()
        view(R.id.ll_clean_cache).performClick()
        SignIn.allowRepeats()
        confirmDialog()
        // After confirming, the cache is empty and a clean_success toast follows.
        assertEquals(0, Constants.fbCache.size())
        SignIn.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(LanguageManager.getString(R.string.clean_success), ShadowToast.getTextOfLatestToast())
    }
}
