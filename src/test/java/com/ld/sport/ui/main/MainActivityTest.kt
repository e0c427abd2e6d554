/*
 * Runs MainActivity against the server from StandInLines and checks tab switching with its sign-in
 * guards, the start-up pollers, and how the shell reacts to EventBus events. Tests drive time with
 * the main looper and read started screens through Shell. Every built controller is recorded so
 * tearDown can destroy it, and a listener records the events the shell re-posts so tests can count
 * them. Shared Constants and preferences are reset first, because the shell reads them at start.
 */
package com.ld.sport.ui.main

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.RedRainEventMessage
import com.ld.sport.http.eventbus.*
import com.ld.sport.standin.State
import com.ld.sport.ui.betorder.fborder.FBBetOrderParentFragment
import com.ld.sport.ui.games.GamesHomeFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.maindialogs.NoticeFragmetnDialog
import com.ld.sport.ui.main.updata.UpdataDialog
import com.ld.sport.ui.maintain.MaintainActivity
import com.ld.sport.ui.me.MeFragment
import com.ld.sport.ui.recharge_withdrawal.Kit
import com.ld.sport.ui.sport.SportHomeFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** The main shell against the stand-in server: its tabs, pollers and the events it routes. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val lines = StandInLines()
    private val state get() = lines.server.state
    /**
     * Events the shell posted, in order, gathered by the listener below.
     */
    private val heard = mutableListOf<Any>()
    /**
     * Every built screen, so tearDown can destroy those still alive and their pollers stop.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Subscribes only to the three event types the shell re-posts that the tests inspect.
     */
    private val listener = object {
        @Subscribe fun on(e: FBSystemMaintaimMessageBus) { heard += e }
        @Subscribe fun on(e: RefreshBlanceEventMessage) { heard += e }
        @Subscribe fun on(e: SwitchSportEventMessage) { heard += e }
    }

    @Before
    fun setUp() {
        // the app's own line switch, as start-up does once a line answers
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        // Clears any signed-in member left from a previous test.
        AppSPUtils.getInstance().clearUserInfo()
        // Without a saved index, the shell opens on its default tab.
        SPUtils.getInstance().remove("main_index")
        Constants.isCasino = ""
        Constants.isRedRainTime = false
        // Ids of rains already shown; clearing them lets a rain open again in a new test.
        Constants.redRainIds.clear()
        EventBus.getDefault().register(listener)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(listener)
        // Destroys the screens still alive, so pollers from one test do not run into the next.
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    private fun main(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).also { controllers += it }.setup().get()

    /**
     * The shown tab is the visible fragment tagged with its index, "0" to "4".
     */
    private fun MainActivity.tab(): Fragment? =
        supportFragmentManager.fragments.firstOrNull { it.tag in listOf("0", "1", "2", "3", "4") && !it.isHidden }

    @Test
    fun restoresTheSavedTabAndGuardsTheGameAndBetTabs() {
        // The saved index 3 is expected to restore the sport tab.
        SPUtils.getInstance().put("main_index", 3)
        val main = main()
        assertTrue(main.tab() is SportHomeFragment)
        // While signed out, the bet tab is refused with a login prompt and the tab stays the same.
        main.findViewById<View>(R.id.ll_bet).performClick()
        val login = Shell.dialog<TipsFragmentDialog>(main)
        assertEquals(LanguageManager.getString(R.string.please_login_first),
            login.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        // The game tab is refused with a toast while the site is not marked as a casino.
        main.findViewById<View>(R.id.ll_game).performClick()
        assertEquals(LanguageManager.getString(R.string.not_yet_open), ShadowToast.getTextOfLatestToast())
        assertTrue(main.tab() is SportHomeFragment)
        main.findViewById<View>(R.id.ll_me).performClick()
        assertTrue(main.tab() is MeFragment)
        // Switching tabs saves the new index, 4 for the me tab.
        assertEquals(4, SPUtils.getInstance().getInt("main_index"))
    }

    @Test
    fun signedInTheMembersDetailsCloseTheGameTabAndSaveTheLines() {
        Shell.signIn(lines.server)
        // The member's details come back marking the site as no casino, so the game tab restored
        // from index 1 is closed.
        state.site.casino = false
        SPUtils.getInstance().put("main_index", 1)
        // A stale line is saved first; the test expects it replaced by the server's URL.
        SPUtils.getInstance().put("vipLine", setOf("http://127.0.0.1:1"))
        val main = main()
        assertTrue(main.tab() is GamesHomeFragment)
        Shell.await { main.tab() is SportHomeFragment }
        // The shell records the site's casino flag as "0".
        assertEquals("0", Constants.isCasino)
        assertEquals(setOf(lines.server.url()), SPUtils.getInstance().getStringSet("vipLine"))
    }

    @Test
    fun pollersReportMaintenanceCheckTheVersionOnceAndScheduleNotifications() {
        // isFbDefend "1" reports maintenance, and the higher version triggers the update dialog.
        state.site.settings["isFbDefend"] = "1"
        state.site.settings["version"] = "9.0.0"
        // A notice far in the future, so the job's delay stays positive.
        state.pushNotifications += mutableMapOf<String, Any>("id" to "7", "title" to "Cup final", "content" to "Kick-off soon",
            "noticeTime" to "2999-01-01 00:00:00")
        val main = main()
        Shell.await { main.supportFragmentManager.fragments.any { it is UpdataDialog } }
        // The maintenance report opens MaintainActivity and is also re-posted as an Fb event.
        assertEquals(MaintainActivity::class.java.name, Shell.nextStarted().component!!.className)
        val fb = heard.filterIsInstance<FBSystemMaintaimMessageBus>().single()
        assertEquals("1", ReflectionHelpers.getField<String>(fb, "isFbDefend"))

        // Ten seconds more of looper time gives the pollers a second round.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        val scheduler = main.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        Shell.await { scheduler.allPendingJobs.isNotEmpty() && heard.count { it is FBSystemMaintaimMessageBus } == 2 }
        // A second round posts the maintenance event again, but there is still only one update
        // dialog.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is UpdataDialog })
        // The job id is the notice id 7, and its extras carry the title and content.
        val job = scheduler.getPendingJob(7)!!
        assertEquals("Cup final", job.extras.getString("title"))
        assertEquals("Kick-off soon", job.extras.getString("content"))
        assertTrue(job.minLatencyMillis > 0)
    }

    @Test
    fun aRedRainOpensTheRainScreenOncePerRain() {
        Shell.signIn(lines.server)
        // A rain starting now for the signed-in member.
        state.redRains += State.RedRain("r1", System.currentTimeMillis(), 600, BigDecimal.TEN)
        main()
        // Looper time lets the rain poller run.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        var rain = Shell.nextStarted()
        // Other screens may start first, so this skips ahead to the rain screen.
        while (rain.component!!.className != RedRainActivity::class.java.name) rain = Shell.nextStarted()
        assertEquals("type-21", rain.getStringExtra("type"))
        assertEquals("r1", rain.getParcelableExtra<RedRainEventMessage>("data")!!.id)
        // Even with the flag cleared, the same rain must not open the screen again.
        Constants.isRedRainTime = false
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        Shell.idle()
        assertFalse(RedRainActivity::class.java.name in Shell.allStarted())
    }

    @Test
    fun eventsShowTipsTheNewestLetterMoveMoneyBackAndOpenMaintenance() {
        Shell.signIn(lines.server)
        // Shell.signIn signs in as "tester", whose letters the server hands out.
        val letters = state.members["tester"]!!.messages
        // isAlert "1" with isRead "0" makes this letter the one the shell shows.
        letters += mutableMapOf<String, Any>("id" to "3", "title" to "Welcome", "content" to "<p>Hi</p>", "isAlert" to "1",
            "isRead" to "0", "sendTime" to "2024-05-01 10:00:00")
        val main = main()
        val bus = EventBus.getDefault()
        bus.post(BalanceChangedTips("Balance +10"))
        // Balance tips use a custom toast view and show the text in tv_now.
        assertEquals("Balance +10", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_now).text.toString())
        bus.post(OrdinaryTipsEventMessage("Bet placed"))
        assertEquals("Bet placed",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast_bet_info).text.toString())
        bus.post(ShowStationLetterEventMessage())
        val letter = Shell.dialog<NoticeFragmetnDialog>(main).requireView()
        // The save-password box is hidden for a letter, and only the date part of sendTime is
        // shown.
        assertEquals(View.GONE, letter.findViewById<View>(R.id.is_save_pw).visibility)
        assertEquals("2024-05-01", letter.findViewById<TextView>(R.id.tv_time).text.toString())
        // Opening the letter marks it read on the server.
        Shell.await { letters[0]["isRead"] == "1" }
        // A money-in event is expected to come back as a balance refresh.
        bus.post(AmountInMessage())
        Shell.await { heard.any { it is RefreshBlanceEventMessage } }
        // Drains the started screens, so the next one read is the maintenance screen.
        Shell.allStarted()
        bus.post(SystemMaintaimMessageBus("02:00-04:00"))
        // The maintenance screen gets the window as its content, and the shell finishes.
        assertEquals("02:00-04:00", Shell.nextStarted().getStringExtra("content"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun aDepositConfirmedOnTheServerReachesTheShownBalanceThroughThePushSocket() {
        Shell.signIn(lines.server)
        // Cleared, so the wait below only passes once the shell sets the socket URL itself.
        Constants.sport_ws_url = ""
        val main = main()
        main.switchFragment(4)
        val balance = main.supportFragmentManager.findFragmentByTag("4")!!.requireView().findViewById<TextView>(R.id.tv_balance)
        // The wait needs both the first balance of "0" and a socket on the local server before the
        // deposit.
        Shell.await { balance.text.toString() == "0" && Constants.sport_ws_url.startsWith("ws://127.0.0.1:") }
        // The deposit is confirmed on the server side only, so the new balance can only arrive
        // through the socket.
        Kit.paidDeposit(lines.server, "100")
        Shell.await { balance.text.toString() == "100" }
    }

    @Test
    fun openGameClosesTheScreensAboveAndALanguageChangeRestartsTheShell() {
        val main = main()
        main.switchFragment(4)
        // A screen stacked above the shell, which the open-game event must close.
        val above = Robolectric.buildActivity(MaintainActivity::class.java).also { controllers += it }.setup().get()
        // An Fb game with the close flag finishes screens above and switches to sport index 0.
        EventBus.getDefault().post(OpenGameEventMessage().apply { isFB = true; setIsClose(true) })
        assertTrue(above.isFinishing)
        Shell.await { main.tab() is SportHomeFragment && heard.any { it is SwitchSportEventMessage } }
        assertEquals(0, heard.filterIsInstance<SwitchSportEventMessage>().single().index)
        // Drained, so the check below sees only what the language change starts.
        Shell.allStarted()
        EventBus.getDefault().post(ChangeLanguageEventMessage())
        // A language change starts a fresh MainActivity and finishes this one.
        assertEquals(listOf(MainActivity::class.java.name), Shell.allStarted())
        assertTrue(main.isFinishing)
    }

    @Test
    fun funGamesAndBetOrdersSwitchTabsAndBackGoesHome() {
        val main = main()
        // Fun game type "5" opens the games tab with it as the gameType argument.
        EventBus.getDefault().post(OpenFunEventMessage("5"))
        Shell.await { main.tab() is GamesHomeFragment }
        assertEquals("5", main.tab()!!.requireArguments().getString("gameType"))
        EventBus.getDefault().post(BetOrderEventMessage())
        Shell.await { main.tab() is FBBetOrderParentFragment }
        Shell.allStarted()
        // Back on the shell opens the home screen instead of finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(Shell.nextStarted().hasCategory(Intent.CATEGORY_HOME))
        assertFalse(main.isFinishing)
    }
}
