/*
 * Robolectric tests of the IM sport screens against lines.server's IM endpoints: the match
 * details, the bet slip, the orders list, the sport tab, search, collection and league picking.
 * Every test starts signed in through OrderTestKit with static app state cleared, and with one IM
 * event added by event(). loadList() must run before the screens that list matches: it picks the
 * IM line and keeps the IM list in Constants.imSportEventParentBean. found() lays a window out at
 * a fixed size before OrderTestKit.find searches it. The default time zone is changed in one test,
 * saved in deviceZone beforehand and restored in close().
 */
package com.ld.sport.ui.imsport

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.IMSportLoader
import com.ld.sport.ui.betorder.OrderTestKit
import com.ld.sport.ui.betorder.OrderTestKit.ACCOUNT
import com.ld.sport.ui.betorder.OrderTestKit.await
import com.ld.sport.ui.betorder.OrderTestKit.click
import com.ld.sport.ui.betorder.OrderTestKit.find
import com.ld.sport.ui.betorder.OrderTestKit.rows
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderParentFragment
import com.ld.sport.ui.imsport.im_order.IMBetOrderFragment
import com.ld.sport.ui.sport.SportHomeFragment
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import com.ld.sport.ui.utils.GetIMLineUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.util.TimeZone

/** The IM sport list, an IM match's odds and a bet on them, through the IM endpoints. */
@RunWith(RobolectricTestRunner::class)
class IMSportTest {
    @get:Rule
    val lines = StandInLines()
    private val state get() = lines.server.state
    /**
     * Kept so close() can undo the TimeZone.setDefault that a test makes, since that setting holds
     * for the whole JVM.
     */
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        OrderTestKit.signIn(lines.server)
        // These Constants fields are static and outlive a test, so the previous test's IM list and
        // bet slip are cleared before each one.
        Constants.imSportEventParentBean = null
        Constants.betList.clear()
        Constants.handicap = "2" // decimal odds
        // Runs before each test, and the collection test then adds to
        // IMSportLeagueMatchBeanFactory.imCollectionIds.
        IMSportLeagueMatchBeanFactory.initimCollection()
        // Event 7 is the match most tests bet on or expect: a handicap line priced at 1.9 and 2.0.
        state.imEvents.add(event(7, "Reds", "Blues", "Premier League"))
    }

    @After
    fun close() {
        OrderTestKit.closeAll()
        // Restored after the pages are closed, so a test that switched to UTC does not leave it
        // for the next.
        TimeZone.setDefault(deviceZone)
    }

    /** The IM lines the member's token lists, chosen by the app's line probe, and the IM list loaded. */
    private fun loadList() {
        // With only lines.server offered, the probe can only pick that URL, and the test waits
        // until it lands in Constants.imUrl.
        GetIMLineUrl().selectFastestLineUrlNew(listOf(lines.server.url()))
        await { Constants.imUrl.isNotEmpty() }
        // The list is kept in Constants.imSportEventParentBean, where later steps read it, and a
        // failed load throws an AssertionError.
        IMSportLoader.getInstance().getEventInfoMBT(LanguageUtil.getIMLanguageType(), 1, "1", "", 0, 30, "3", null, null, "")
            .subscribe({ Constants.imSportEventParentBean = it.data }, { throw AssertionError(it) })
        await { Constants.imSportEventParentBean != null }
    }

    @Test
    fun betOnAnImMatchsOddsIsPlacedThroughImAndLowersTheBalance() {
        // A balance of 100 CNY, so a stake of 10 should leave 90.
        state.members[ACCOUNT]!!.balances["CNY"] = BigDecimal("100")
        Constants.isIMSport = true
        loadList()
        val intent = Intent().putExtra("id", "7")
        // The details screen gets the match id "7" in an explicit intent for com.ld.sport.
        val activity = OrderTestKit.start(IMSportMatchDetailsActivity::class.java, intent.setClassName("com.ld.sport", IMSportMatchDetailsActivity::class.java.name))
        // the odds are rendered on an io thread and handed over on the main thread
        await { found(activity.window.decorView, "Blues +0.5") != null && found(activity.window.decorView, "1.90") != null }
        // "1.90" is the home side's price, Reds at -0.5, which is the selection the orders row
        // later shows.
        click(found(activity.window.decorView, "1.90")!!)
        await { activity.supportFragmentManager.fragments.any { it is SportFBBetDialogfragment } }
        val slip = activity.supportFragmentManager.fragments.filterIsInstance<SportFBBetDialogfragment>().single().requireView()
        // A stake of 10 at 1.9 gives the 19.00 max win checked in the orders row.
        slip.findViewById<EditText>(R.id.et_amount).setText("10")
        slip.findViewById<View>(R.id.tv_bet).performClick()
        await { state.orders.imWagers.isNotEmpty() }
        // Once the wager is recorded, the balance has dropped by the stake: 100 - 10 = 90.
        assertEquals(BigDecimal("90"), state.members[ACCOUNT]!!.balances["CNY"])
        // an older wager, settled: the orders list it after the open one
        state.orders.imWagers.add(HashMap(state.orders.imWagers[0]).apply { put("WagerId", "1"); put("BetSettlementStatus", 1); put("MemberWinLossAmount", 9) })
        // a device in UTC, the site in GMT+8, whose zone start-up keeps (Constant.serviceTimeZone)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Constant.serviceTimeZone = state.site.settings["timeZone"]
        // "see the orders": the orders screen opens on the IM list
        val orders = OrderTestKit.start(FBBetOrderActivity::class.java)
        // The orders screen holds its parent fragment under the tag "back", and the IM list is its
        // only IMBetOrderFragment child.
        val parent = orders.supportFragmentManager.findFragmentByTag("back") as FBBetOrderParentFragment
        val list = parent.childFragmentManager.fragments.filterIsInstance<IMBetOrderFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Two rows: the open wager just placed and its settled copy.
        await { list.adapter!!.itemCount == 2 }
        val shown = rows(list)
        // The open wager's row names both teams, the selection with its handicap and odds, then
        // the stake of 10.00 and a max win of 19.00.
        assertTrue(shown[0], shown[0].contains("Reds VS Blues | Bet: Reds-0.5 @1.9 | Handicap") && shown[0].contains("10.00 | Max. win | 19.00"))
        // The settled copy ends with a valid bet of 0.00 and its win/loss of 9 shown as 9.00.
        assertTrue(shown[1], shown[1].endsWith("Valid bets | 0.00 | Decimal odds | 9.00"))
    }

    @Test
    fun aSettledWagersWinLossShowsEveryCent() {
        Constants.isIMSport = true
        loadList()
        Constant.serviceTimeZone = state.site.settings["timeZone"]
        // The current moment at GMT+8, to whole seconds, used as both the wager time and the event
        // time.
        val now = java.time.OffsetDateTime.now(java.time.ZoneId.of("GMT+8")).withNano(0).toString()
        // A settled wager with a stake of 10 and a win/loss of 10.29, so the row can be checked to
        // the cent.
        state.orders.imWagers.add(hashMapOf("WagerId" to "1", "MemberCode" to "${ACCOUNT}_CNY", "WagerType" to 1, "WagerCreationDateTime" to now,
            "InputtedStakeAmount" to 10, "PotentialPayout" to 19, "MemberWinLossAmount" to 10.29, "BetTradeBuyBackAmount" to 0, "OddsType" to 3,
            "ComboSelection" to 0, "NoOfCombination" to 1, "BetConfirmationStatus" to 2, "BetSettlementStatus" to 1, "WagerItemList" to listOf(mapOf(
                "EventId" to 7, "SportId" to 1, "Market" to 1, "CompetitionName" to "Premier League", "HomeTeamName" to "Reds", "AwayTeamName" to "Blues",
                "EventDateTime" to now, "BetTypeId" to 1, "BetTypeName" to "Handicap", "PeriodId" to 1, "BetTypeSelectionId" to 1,
                "SelectionName" to "Reds", "Handicap" to -0.5, "Odds" to 1.9))))
        val orders = OrderTestKit.start(FBBetOrderActivity::class.java)
        val parent = orders.supportFragmentManager.findFragmentByTag("back") as FBBetOrderParentFragment
        val list = parent.childFragmentManager.fragments.filterIsInstance<IMBetOrderFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        await { list.adapter!!.itemCount == 1 }
        // Both decimals of 10.29 must be kept, not rounded to a whole amount.
        assertTrue(rows(list)[0], rows(list)[0].endsWith("| 10.29"))
    }

    @Test
    fun sportTabShowsTheImMatchesOfTheSportPicked() {
        state.imEvents.add(event(8, "Lakers", "Celtics", "NBA", sport = 2))
        // The order is set both in the server's site settings and in Constants.fbImSort, so the
        // server and the app agree on it.
        state.site.settings["fbImSort"] = "im_sb1"
        Constants.fbImSort = "im_sb1"
        val main = OrderTestKit.startMain()
        val home = main.supportFragmentManager.findFragmentByTag("2") as SportHomeFragment
        val im = home.childFragmentManager.fragments.filterIsInstance<SportIMFragment>().single()
        // The list is refreshed by hand rather than waiting for the tab to load it.
        im.refresh()
        val list = im.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        await { list.adapter!!.itemCount > 0 }
        // Event 8 is sport 2 and is left out, so only the sport 1 match is listed.
        assertEquals(listOf("Premier League | Reds VS Blues"), rows(list))
    }

    @Test
    fun searchListsTheImMatchesWhoseTeamsOrLeagueHoldTheTextAndOpensOne() {
        state.imEvents.add(event(8, "Lions", "Tigers", "Serie A"))
        loadList()
        val search = OrderTestKit.start(IMSearchMatchActivity::class.java)
        // "BLU" matches "Blues" whatever the case, while neither team nor the league of event 8
        // holds it.
        search.findViewById<EditText>(R.id.et_search).setText("BLU")
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is read straight after the text changes, with no wait.
        assertEquals(listOf("Premier League | Reds VS Blues"), rows(list))
        list.getChildAt(0).performClick()
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(IMSportMatchDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("7", opened.getStringExtra("id"))
    }

    @Test
    fun collectionListsTheCollectedImMatchesAndALongTapTakesOneOut() {
        state.imEvents.add(event(8, "Lions", "Tigers", "Serie A"))
        loadList()
        // Only event 8 is marked as collected, so event 7 stays out of the list.
        IMSportLeagueMatchBeanFactory.imCollectionIds.add("8")
        val collection = OrderTestKit.start(IMCollectionActivity::class.java)
        val list = collection.findViewById<RecyclerView>(R.id.recyclerView)
        // Each row is cut at " | ★" so only the league and teams are compared.
        assertEquals(listOf("Serie A | Lions VS Tigers"), rows(list).map { it.substringBefore(" | ★") })
        // A long tap takes the match out of the collection, which empties the list and shows
        // tv_empty.
        list.getChildAt(0).performLongClick()
        assertEquals(emptyList<String>(), rows(list))
        assertEquals(View.VISIBLE, collection.findViewById<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun leagueScreenCutsTheImListToTheLeaguesPicked() {
        state.imEvents.add(event(8, "Lions", "Tigers", "Serie A"))
        loadList()
        val screen = OrderTestKit.start(IMLeagueMatchScreenActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // One row for each league: event 7's and event 8's.
        assertEquals(2, rows(list).size)
        click(find(list, "Serie A")!!)
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming stores only the league tapped and closes the screen.
        assertEquals(setOf("Serie A"), IMSportLeagueMatchBeanFactory.imScreenLeagues)
        assertTrue(screen.isFinishing)
    }

    private fun layout(root: View) {
        // A fixed 1080 by 2400 pass gives every view in the window, including rows added since the
        // last pass, a size and a position before it is searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
    }

    private fun found(root: View, text: String): View? {
        // Measured again on each call, since the odds arrive after the screen first draws.
        layout(root)
        return find(root, text)
    }

    companion object {
        /**
         * An IM event with one full-time handicap line whose MarketlineId is ten times the id, so
         * 7 gives 70, and whose selections are home at -0.5 for 1.9 and away at +0.5 for 2.0.
         */
        fun event(id: Long, home: String, away: String, league: String, sport: Int = 1): MutableMap<String, Any> = mutableMapOf(
            "EventId" to id, "SportId" to sport, "HomeTeam" to home, "AwayTeam" to away, "CompetitionName" to league,
            "EventDate" to "2030-01-01T20:00:00+08:00", "Market" to 1, "EventStatusId" to "1", "OpenParlay" to true,
            "EventGroupTypeId" to 1, "MarketLines" to listOf(mapOf("BetTypeId" to 1, "PeriodId" to 1, "MarketlineId" to id * 10,
                "BetTypeName" to "Handicap", "PeriodName" to "Full time", "WagerSelections" to listOf(
                    mapOf("SelectionId" to 1, "SelectionName" to home, "Odds" to 1.9, "Handicap" to -0.5),
                    mapOf("SelectionId" to 2, "SelectionName" to away, "Odds" to 2.0, "Handicap" to 0.5)))))
    }
}
