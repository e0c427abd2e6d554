package com.ld.sport.ui.sport

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.ui.sport.SportTestKit.await
import com.ld.sport.ui.sport.SportTestKit.layout
import com.ld.sport.ui.sport.SportTestKit.rows
import com.ld.sport.ui.sport.SportTestKit.tap
import com.ld.sport.ui.sport.SportTestKit.text
import com.ld.sport.ui.sport.SportTestKit.texts
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import com.ld.sport.ui.sport.fbbet.SportFBBetWaitDialogfragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import com.luck.picture.lib.tools.ToastUtils
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** One in-play FB match as the list opens it: markets by tab, analysis tabs, and the bet slip. */
@RunWith(RobolectricTestRunner::class)
class FBSportMatchDetailsTest {
    @get:Rule
    val lines = StandInLines()

    /**
     * Stays null until a test builds the screen, so a test that fails early skips teardown through
     * the null-aware calls.
     */
    private var controller: ActivityController<FBSportMatchDetailsActivity>? = null

    /** Ends the screen's polling (live data, order states). */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * The settings lambda runs after sign-in and the FB line but before the activity is built. It
     * can therefore change shared Constants, preferences or server data that the screen reads when
     * it is created.
     */
    private fun open(settings: () -> Unit = {}): Pair<FragmentActivity, View> {
        SportTestKit.signIn(lines.server)
        SportTestKit.fbLine(lines.server)
        settings()
        val id = Constants.leagueWrapperEntity.records[0].id
        controller = Robolectric.buildActivity(FBSportMatchDetailsActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), FBSportMatchDetailsActivity::class.java).putExtra("id", id)).setup()
        val details = controller!!.get()
        val root = details.window.decorView
        // Layout is redone on each try because the market list binds its rows only when laid out.
        await { layout(root); text(root, "Full-time result") != null }
        return details to root
    }

    /** Puts options on the slip, enters the stake and bets; returns the result dialog once it has judged the orders. */
    private fun bet(activity: FragmentActivity, root: View, stake: String, vararg odds: String): View {
        // This is a lambda, so each call reads the fragment manager afresh as dialogs open and
        // close.
        val slips = { activity.supportFragmentManager.fragments.filterIsInstance<SportFBBetDialogfragment>() }
        odds.forEach { option ->
            slips().forEach { it.requireView().findViewById<View>(R.id.iv_close).performClick() }
            layout(root)
            tap(root, option)
        }
        val slip = slips().single().requireView()
        assertEquals(odds.size, slip.findViewById<RecyclerView>(R.id.rlv).adapter!!.itemCount)
        slip.findViewById<EditText>(R.id.et_amount).setText(stake)
        slip.findViewById<View>(R.id.tv_bet).performClick()
        val result = { activity.supportFragmentManager.fragments.filterIsInstance<SportFBBetWaitDialogfragment>().firstOrNull()?.view }
        val status = { result()?.findViewById<TextView>(R.id.tv_status)?.text?.toString() ?: "" }
        // The wait ends only when the status is neither empty nor "Waiting for confirmation", so
        // the dialog returned holds the final verdict.
        await { status().isNotEmpty() && status() != "Waiting for confirmation" }
        return result()!!
    }

    @Test
    fun anOptionOnTheSlipIsBetAndConfirmedAndTheBalanceLowered() {
        val (activity, root) = open()
        // "2.1" is the text the page shows, and the server records the same option as "2.10" for
        // Arsenal.
        val result = bet(activity, root, "100", "2.1")
        assertEquals("Bet placed", result.findViewById<TextView>(R.id.tv_status).text.toString())
        val placed = lines.server.state.fb.bets.single()
        assertEquals("Arsenal" to "2.10", placed.option to placed.odds)
        // signIn sets 1000 CNY, and the one 100 stake leaves 900.
        assertEquals(BigDecimal("900"), lines.server.state.members[SportTestKit.ACCOUNT]!!.balances["CNY"])
        // A successful bet empties the shared slip list.
        assertTrue(Constants.betList.isEmpty())
        result.findViewById<View>(R.id.tv_see_order).performClick()
        assertEquals(FBBetOrderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aResultDialogTheSystemRebuildsStillListsItsBets() {
        val (activity, root) = open()
        val placed = rows(bet(activity, root, "100", "2.1").findViewById(R.id.rlv))
        // recreate rebuilds the activity and its fragments, and the wait compares the rebuilt
        // dialog's rows with those shown before.
        controller!!.recreate()
        val rebuilt = { controller!!.get().supportFragmentManager.fragments.filterIsInstance<SportFBBetWaitDialogfragment>().single().view }
        await { rebuilt()?.let { rows(it.findViewById(R.id.rlv)) } == placed }
    }

    @Test
    fun hongKongOddsBetAtTheBooksOddsWhileMovedOddsAreRefused() {
        val (activity, root) = open {
            // Both values are set before the screen exists. Handicap "1" is what the settings
            // drawer's Hong Kong option stores, as SportHomeFragmentTest shows.
            AppSPUtils.getInstance().put("accept_odds_change", "accept_odds_change")
            Constants.handicap = "1"
        }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("0.95", "0.90")))
        // One option's odds change on the server after the page has shown its quotes, so the slip
        // bets at odds the server no longer quotes.
        lines.server.state.fb.matches[0].mg[1].mks[0].op[1].od = "1.80"
        val result = bet(activity, root, "50", "0.95", "0.90")
        assertEquals("Some bets failed", result.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(listOf(4, 2), lines.server.state.fb.bets.map { it.st })
        // 1000 − 950 = 50, so only one of the two 50 stakes was taken.
        assertEquals(BigDecimal("950"), lines.server.state.members[SportTestKit.ACCOUNT]!!.balances["CNY"])
    }

    @Test
    fun aBetPlacedBeforeAClosedMarketIsNotPlacedAgainWhenBettingAgain() {
        val (activity, root) = open()
        val slips = { activity.supportFragmentManager.fragments.filterIsInstance<SportFBBetDialogfragment>() }
        tap(root, "2.1")
        slips().single().requireView().findViewById<View>(R.id.iv_close).performClick()
        layout(root)
        tap(root, "1.95")
        val handicap = lines.server.state.fb.matches[0].mg[1].mks[0]
        // With ss at "0" the server treats the handicap market as closed, and the first bet gets
        // the closed-market toast. Setting ss back to "1" lets the retry through.
        handicap.ss = "0"
        val slip = slips().single().requireView()
        slip.findViewById<EditText>(R.id.et_amount).setText("100")
        ReflectionHelpers.setStaticField(ToastUtils::class.java, "lastToastTime", 0L) // toasts keep quiet 1.5 s after the last one
        slip.findViewById<View>(R.id.tv_bet).performClick()
        await { ShadowToast.getTextOfLatestToast() == "This market is closed" }
        handicap.ss = "1"
        slip.findViewById<View>(R.id.tv_bet).performClick()
        await { activity.supportFragmentManager.fragments.any { it is SportFBBetWaitDialogfragment } }
        // Each option appears once on the server, so the retry did not send again the option the
        // first attempt had already placed.
        assertEquals(listOf("Arsenal", "Arsenal -0.5"), lines.server.state.fb.bets.map { it.option })
    }

    @Test
    fun marketsFoldAndTheTabsFilterThem() {
        val (_, root) = open()
        // This folds every market, leaving the headers while odds such as 1.95 disappear. The
        // second tap unfolds them before the tab filter is checked.
        root.findViewById<View>(R.id.btn_collapsed_all).performClick()
        layout(root)
        assertTrue(texts(root).containsAll(listOf("Full-time result", "Handicap", "Total goals")))
        assertFalse(texts(root).contains("1.95"))
        root.findViewById<View>(R.id.btn_collapsed_all).performClick()
        tap(root, "Handicap & O/U")
        layout(root)
        val page = texts(root)
        assertTrue(page.containsAll(listOf("Handicap", "1.95", "Total goals")))
        assertFalse(page.contains("Full-time result"))
    }

    @Test
    fun aMarketPinnedOnAFilteredTabMovesToItsTop() {
        val (_, root) = open()
        tap(root, "Handicap & O/U")
        layout(root)
        var header = text(root, "Total goals") as View
        // Climbs from the title text to the first ancestor that holds up_img, which is that
        // market's header.
        while (header.findViewById<View>(R.id.up_img) == null) header = header.parent as View
        header.findViewById<View>(R.id.up_img).performClick()
        layout(root)
        val page = texts(root)
        // texts walks views in child order, so an index of "Total goals" that is at least 0 and
        // below "Handicap" means the pinned market now comes first.
        assertTrue(page.toString(), page.indexOf("Total goals") in 0 until page.indexOf("Handicap"))
    }

    @Test
    fun analysisTabsShowTheLiveTextAndTheLineUps() {
        val (_, root) = open()
        // The live text arrives through polling, so layout and the check repeat until it shows.
        await { layout(root); texts(root).contains("23' Goal! Arsenal 1-0") }
        tap(root, "Line-ups")
        await { layout(root); texts(root).containsAll(listOf("1  Ramsdale", "1  Sanchez")) }
    }

    @Test
    fun aLineUpWhosePlayersHaveNoIncidentsIsShown() {
        val (_, root) = open {
            val player = { id: Int, name: String -> mapOf("id" to id, "name" to name, "name_en" to name, "shirt_number" to 1,
                "position" to "G", "first" to 1, "y" to 10, "incidents" to emptyList<Any>()) }
            // Set through open's settings lambda so the server holds the lineup before the screen
            // first asks for it.
            lines.server.state.fb.matches.single { it.homeName == "Arsenal" && it.awayName == "Chelsea" }.details["lineup"] =
                mapOf("home" to listOf(player(1, "Ramsdale")), "away" to listOf(player(2, "Sanchez")))
        }
        tap(root, "Line-ups")
        await { layout(root); texts(root).containsAll(listOf("1  Ramsdale", "1  Sanchez")) }
        // a later refresh with an event shows the event list
        val events = root.findViewById<RecyclerView>(R.id.data_list_view2)
        lines.server.state.fb.matches.single { it.homeName == "Arsenal" && it.awayName == "Chelsea" }.details["lineup"] =
            mapOf("home" to listOf(mapOf("id" to 1, "name" to "Ramsdale", "name_en" to "Ramsdale", "shirt_number" to 1,
                "position" to "G", "first" to 1, "y" to 10, "incidents" to listOf(mapOf("type" to 1, "time" to 12)))))
        // Ten seconds of main-looper time lets the screen's refresh run and fetch the changed
        // lineup.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        await { events.adapter!!.itemCount > 0 }
        assertTrue(events.isShown)
    }

    @Test
    fun aRecentMatchesFilterLeavingFewRowsOffersNoMore() {
        val (_, root) = open()
        tap(root, "Analysis")
        // The filter is tapped only after the away list has rows, so it acts on loaded data.
        await { layout(root); root.findViewById<RecyclerView>(R.id.rlv_away)?.let { rows(it) }.orEmpty().isNotEmpty() }
        root.findViewById<View>(R.id.cb_recent_name).performClick()
        assertEquals(View.GONE, root.findViewById<View>(R.id.iv_more3).visibility)
    }

    @Test
    fun aRecentMatchesFilterWorksWhenOnlyTheAwayTeamHasPlayed() {
        // Removes every played match (homeScore set) that involves Arsenal before the screen
        // opens, so only the away side has recent results.
        lines.server.state.fb.matches.removeIf { it.homeScore != null && "Arsenal" in listOf(it.homeName, it.awayName) }
        val (_, root) = open()
        tap(root, "Analysis")
        val away = { root.findViewById<RecyclerView>(R.id.rlv_away)?.let { rows(it) }.orEmpty() }
        await { layout(root); away().isNotEmpty() }
        root.findViewById<View>(R.id.cb_recent_name).performClick()
        assertEquals(1, away().size)
    }

    @Test
    fun aBasketballLineUpWhoseLastStatFieldIsBlankIsShown() {
        val game = lines.server.state.fb.matches.single { it.homeName == "Lakers" && it.awayName == "Celtics" }
        // The trailing "^" leaves the last field blank, and every player row and both team entries
        // carry this string.
        val stats = "30^5-12^1-3^2-2^1^4^5^3^1^0^2^1^4^13^0^1^"
        game.details["lineup"] = mapOf("players" to listOf(listOf(listOf(1, "James", 0, "James", 0, 23, stats, "F")),
            listOf(listOf(2, "Tatum", 0, "Tatum", 0, 0, stats, "F")), stats, stats))
        SportTestKit.signIn(lines.server)
        // Sign-in and the FB line come after the lineup is edited, and type "3" is the list the
        // home test shows holding the NBA game.
        SportTestKit.fbLine(lines.server, "3", sport = "3")
        controller = Robolectric.buildActivity(FBSportMatchDetailsActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), FBSportMatchDetailsActivity::class.java).putExtra("id", game.id)).setup()
        val root = controller!!.get().window.decorView
        // Each try gives the main looper 300 ms so the detail requests can answer.
        await { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); layout(root); texts(root).contains("James") }
    }

    @Test
    fun analysisAndStandingsAreCountedFromTheLeaguesPlayedMatches() {
        val (_, root) = open()
        tap(root, "Analysis")
        val meetings = { root.findViewById<RecyclerView>(R.id.rlv_confrontation)?.let { rows(it) }.orEmpty() }
        await { layout(root); meetings().isNotEmpty() }
        val played = lines.server.state.fb.matches.single { it.homeName == "Chelsea" && it.awayName == "Arsenal" }
        // The date is formatted with the app's own DateFormatUtils from the match's bt, so the
        // expected row holds whatever date the server uses.
        assertEquals(listOf("${DateFormatUtils.formatDate(played.bt)} | Premier League | Chelsea | 1 | Arsenal | 2 | 0 | 0 | W"), meetings())
        tap(root, "Standings")
        // dataList can exist on more than one tab, so the search takes the one that is shown.
        val table = { SportTestKit.find(root) { it.id == R.id.dataList && it.isShown }?.let { rows(it as RecyclerView) }.orEmpty() }
        await { layout(root); table().isNotEmpty() }
        // The last column is three per win in the second: 2 → 6, 1 → 3, 0 → 0.
        assertEquals(listOf("1 | Liverpool | 2 | 2/0/0 | 5/1 | 6", "2 | Arsenal | 2 | 1/0/1 | 2/4 | 3", "3 | Chelsea | 2 | 0/0/2 | 2/4 | 0"), table())
    }
}
