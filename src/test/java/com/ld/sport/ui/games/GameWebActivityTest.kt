/*
 * Robolectric tests for GameWebActivity, each reaching the page the way a game tile does:
 * GameTypeActivity.startGameTypeActivity runs from a bare FragmentActivity, and the intent it
 * records is replayed into GameWebActivity. Every test runs signed in against lines.server, and
 * the assertions read that server's state to check the member balance, the game wallets and the
 * journal after the page acts. Controllers made by open() are collected in opened and torn down in
 * reverse in tearDown, so a test that destroys a page itself must also take it out of that list.
 * The tests cover the game URL and balance move, leaving, a refused game, the host fallback, the
 * settings and share sheets across recreation, and the title's game switcher.
 */
package com.ld.sport.ui.games

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.imuxuan.floatingview.FloatingMagnetView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.standin.Agency
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** The game page (GameWebActivity), opened as a game tile opens it, for a member with 100 CNY. */
@RunWith(RobolectricTestRunner::class)
class GameWebActivityTest {
    /**
     * The rule supplies lines.server, which every test and both helpers talk to.
     */
    @get:Rule
    val lines = StandInLines()
    /**
     * Each controller open() builds, plus any a test adds itself, so tearDown can close them all.
     */
    private val opened = ArrayList<ActivityController<*>>()
    /**
     * A getter, so each read goes through lines.server again rather than keeping a copy from
     * construction time.
     */
    private val state get() = lines.server.state

    @Before
    fun setUp() {
        // Every test starts from the same sign-in against lines.server, with the 100 CNY that the
        // balance assertions move.
        useServer(lines.server)
        signIn(lines.server)
    }

    /**
     * Closes the pages in reverse order, newest first, so a page is closed before anything opened
     * under it.
     */
    @After
    fun tearDown() = opened.reversed().forEach { it.pause().stop().destroy() }

    /** Opened by a tap on the game's tile, listed as it was before [meanwhile] ran. */
    private fun open(gameId: String, meanwhile: () -> Unit = {}): GameWebActivity {
        // A bare host activity with no game logic, used only to capture the intent the tile launch
        // records.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The tile is built before meanwhile runs, so any change meanwhile makes reaches only the
        // server and not the listing the tile came from.
        val tile = lobbyBean("reels", gameId)
        meanwhile()
        GameTypeActivity.startGameTypeActivity(host, tile)
        // The recorded intent is replayed into GameWebActivity, so the page gets exactly the
        // extras the tile launch put in.
        val page = Robolectric.buildActivity(GameWebActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        opened.add(page)
        return page.get()
    }

    /**
     * Null until the page has handed a URL to its WebView.
     */
    private fun loaded(page: GameWebActivity) = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl

    @Test
    fun gamePageOpensTheGameOnceTheBalanceIsMovedIntoIt() {
        val page = open("101")
        // Loading is asynchronous, so the URL is only checked once one has been set.
        await { loaded(page) != null }
        assertEquals(lines.server.url() + "/game/reels/101", loaded(page))
        assertEquals("Golden Fruits", page.findViewById<TextView>(R.id.tv_title).text.toString())
        // The whole 100 moves out: the member balance reads "0" while the "reels CNY" wallet holds
        // 100 and the member is marked as playing "reels".
        assertEquals("0", balance(lines.server))
        assertEquals(mapOf("reels CNY" to BigDecimal("100")), state.games.wallets["player1"])
        assertEquals("reels", state.games.playing["player1"])
    }

    @Test
    fun leavingTheGameTakesTheMemberOutWithTheBalance() {
        // A main screen opened first, so the game page is not the only activity when it is
        // destroyed.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        opened.add(main)
        val page = open("101")
        await { loaded(page) != null }
        page.findViewById<View>(R.id.iv_close).performClick()
        // remove gets back the same controller that destroy returns, so tearDown does not destroy
        // the page a second time.
        opened.remove(opened.last().pause().stop().destroy())
        // Destroying the page starts the way out, which is asynchronous, so the test waits for
        // both the playing entry to clear and the 100 to return.
        await { state.games.playing.isEmpty() && balance(lines.server) == "100" }
        // both moves are transfers in the journal
        assertEquals(listOf("5 -100", "5 100"), state.members.getValue("player1").journal.map { it.tradeType + " " + it.amount })
    }

    @Test
    fun aGameTheServerRefusesIsToastedAndClosed() {
        val page = open("101") {
            // A maintenance window that began in the past and ends far in the future, set after
            // the tile was built, so only the server's answer can stop the game.
            state.games.games.first { it.gameId == "101" }.apply { defendStart = "2000-01-01 00:00"; defendEnd = "2999-01-01 00:00" }
        }
        // The refusal closes the page, and the toast names the game and the window's end.
        await { page.isFinishing }
        assertEquals("Golden Fruits is under maintenance until 2999-01-01 00:00", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFirstGameLineThatAnswersOpensTheGameAndAllFailingIsToasted() {
        val game = state.games.games.first { it.gameId == "101" }
        // The first host listed is a port nothing answers on, so the page has to fall through to
        // lines.server.
        game.hosts.addAll(listOf("http://127.0.0.1:1", lines.server.url()))
        val page = open("101")
        await { loaded(page) != null }
        assertEquals(lines.server.url() + "/game/reels/101", loaded(page))
        // With lines.server gone and a second dead port added, no listed host answers.
        game.hosts.remove(lines.server.url())
        game.hosts.add("http://127.0.0.1:2")
        val dead = open("101")
        // When every host fails, the page toasts loding_fail and loads nothing.
        await { ShadowToast.getTextOfLatestToast() == LanguageManager.getString(R.string.loding_fail) }
        assertEquals(null, loaded(dead))
    }

    @Test
    fun settingsSheetTurnsFullScreenOnAndOff() {
        val page = open("101")
        val title = page.findViewById<View>(R.id.tl_title)
        // Looks the sheet up again on each call, after it has appeared, and fails if more than one
        // is showing.
        fun sheet(): View {
            await { page.supportFragmentManager.fragments.any { it is GameSettingFragmentDialog } }
            return page.supportFragmentManager.fragments.filterIsInstance<GameSettingFragmentDialog>().single().requireView()
        }
        page.findViewById<View>(R.id.iv_more).performClick()
        assertEquals(View.GONE, sheet().findViewById<View>(R.id.ll_quite_full_screen).visibility)
        // Full screen closes the sheet, hides the title bar and puts a FloatingMagnetView into the
        // content frame.
        sheet().findViewById<View>(R.id.ll_full_screen).performClick()
        await { page.supportFragmentManager.fragments.none { it is GameSettingFragmentDialog } }
        assertEquals(View.GONE, title.visibility)
        val content = page.findViewById<FrameLayout>(android.R.id.content)
        fun floating() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<FloatingMagnetView>()
        // Tapping the floating view reopens the sheet, which now offers only the quit row.
        floating().single().performClick()
        assertEquals(View.GONE, sheet().findViewById<View>(R.id.ll_full_screen).visibility)
        // Quitting restores the title and removes the floating view.
        sheet().findViewById<View>(R.id.ll_quite_full_screen).performClick()
        assertEquals(View.VISIBLE, title.visibility)
        assertTrue(floating().isEmpty())
    }

    @Test
    fun aSettingsSheetTheSystemRebuildsClosesItself() {
        open("101").findViewById<View>(R.id.iv_more).performClick()
        val page = opened.last()
        // page.get() is read inside each check because recreate swaps in a new activity instance.
        await { (page.get() as GameWebActivity).supportFragmentManager.fragments.any { it is GameSettingFragmentDialog } }
        // After recreation the settings sheet does not come back.
        page.recreate()
        await { (page.get() as GameWebActivity).supportFragmentManager.fragments.none { it is GameSettingFragmentDialog } }
    }

    @Test
    fun aShareSheetTheSystemRebuildsStaysOnTheGamesCard() {
        // A share entry whose title, "Slots", the share dialog's title is expected to carry.
        state.agency.shares.add(Agency.Share("Slots", "/img/share-slots.png", "/#/?gameType=4"))
        open("101").findViewById<View>(R.id.iv_more).performClick()
        val page = opened.last()
        fun shown(type: Class<*>) = (page.get() as GameWebActivity).supportFragmentManager.fragments.singleOrNull { type.isInstance(it) }?.view
        await { shown(GameSettingFragmentDialog::class.java) != null }
        shown(GameSettingFragmentDialog::class.java)!!.findViewById<View>(R.id.ll_share).performClick()
        // The expected title is the share_tips string with "Slots" put in, exactly as the check
        // compares it.
        val slots = String.format(LanguageManager.getString(R.string.share_tips), "Slots")
        await { shown(ShareQrCodeDialog::class.java)?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == slots }
        // Unlike the settings sheet, the share dialog is rebuilt with the same title.
        page.recreate()
        await { shown(ShareQrCodeDialog::class.java)?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == slots }
    }

    @Test
    fun theTitleOpensThePopularGamesToSwitchTo() {
        val page = open("101")
        // The title row opens a popup window listing the popular games.
        page.findViewById<View>(R.id.ll_title).performClick()
        val popup = shadowOf(page.application).latestPopupWindow.contentView
        await { texts(popup, R.id.tv_name).isNotEmpty() }
        assertEquals(listOf("Golden Fruits", "Dragon Spin", "BTC"), texts(popup, R.id.tv_name))
        row(popup, "Dragon Spin").performClick()
        // Picking another game starts a new page whose GAMEID extra is that game's id, here "102".
        assertEquals("102", shadowOf(page).nextStartedActivity.getStringExtra(GameWebActivity.GAMEID))
    }
}
