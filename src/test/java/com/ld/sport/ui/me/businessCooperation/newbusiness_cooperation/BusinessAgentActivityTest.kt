/*
 * Checks each tab of BusinessAgentActivity's ViewPager2 against data written straight into the
 * server's state before the activity starts. That data covers two lower members, their bets,
 * rewards, one commission and one rebate. tab moves the pager to a page and waits for its
 * fragment's view. Tests then await a list count or a text, because answers arrive on other
 * threads. Most expected figures are worked from the setup's numbers, so changing any amount there
 * moves several assertions. Tests that change data after setup either start the activity again or
 * read it only on a later load.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.standin.Agency
import com.ld.sport.ui.me.businessCooperation.BusinessUserDetailActivity
import com.ld.sport.ui.me.security_center.SignIn
import com.ld.sport.ui.me.security_center.SignIn.await
import com.ld.sport.ui.me.security_center.SignIn.call
import com.ld.sport.ui.me.security_center.SignIn.click
import com.ld.sport.ui.me.security_center.SignIn.next
import com.ld.sport.ui.me.security_center.SignIn.row
import com.ld.sport.ui.me.security_center.SignIn.start
import com.ld.sport.ui.me.security_center.SignIn.str
import com.ld.sport.ui.me.security_center.SignIn.text
import com.ld.sport.ui.me.security_center.SignIn.texts
import com.ld.sport.ui.me.security_center.SignIn.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The agency dashboard and its tabs, signed in as agent "boss" whose invite code "ann" and "ben"
 * registered with; today ann lost 1000 on 400 valid in FB Sports, ben won 20 on 50 in PG Slots, ann
 * claimed a task reward of 100 and was paid an invite commission of 20, ben took a live-casino rebate of 10.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessAgentActivityTest {
    @get:Rule
    val lines = StandInLines()
    private val state get() = lines.server.state
    private lateinit var a: BusinessAgentActivity

    @Before
    fun agentWithTwoMembers() {
        SignIn.signIn(lines.server, "boss")
        SignIn.lowerMembers(lines.server, "ann", "ben")
        // One timestamp for every item, so all of them fall in the same day and month.
        val now = System.currentTimeMillis()
        state.agency.bets.add(Agency.Bet("ann", "CNY", "FB", "FB Sports", "500", "400", "-1000", now))
        state.agency.bets.add(Agency.Bet("ben", "CNY", "PG", "PG Slots", "50", "50", "20", now))
        state.members["ann"]!!.post("CNY", "4", "Task reward", null, java.math.BigDecimal("100"))
        // The commission's audit date is formatted in GMT+8, so it counts as today in that zone
        // whatever the test machine's zone is.
        state.members["ann"]!!.commissions.add(mapOf("auditDate" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .apply { timeZone = java.util.TimeZone.getTimeZone("GMT+8") }.format(java.util.Date(now)), "amount" to "20"))
        state.members["ben"]!!.post("CNY", "4", "Rebate", "2", java.math.BigDecimal("10"))
        // Started after all the data is in place, so the first loads already include it.
        a = start(BusinessAgentActivity::class.java)
    }

    /** The tab's view once the pager shows it. */
    private fun tab(i: Int): View {
        a.findViewById<ViewPager2>(R.id.view_pager2).currentItem = i
        // Pages are found by FragmentStateAdapter's tag "f" plus position once their view exists.
        await { a.supportFragmentManager.findFragmentByTag("f$i")?.view != null }
        return a.supportFragmentManager.findFragmentByTag("f$i")!!.requireView()
    }

    private fun list(v: View, id: Int = R.id.recyclerView) = v.findViewById<RecyclerView>(id)

    @Test
    fun dashboardShowsTheInviteLinkToCopyAndThisMonthsCommission() {
        // The expected link joins the server's address, the register route and boss's invite code.
        val link = lines.server.url() + "/#/register?key=" + state.members["boss"]!!.inviteCode
        await { a.text(R.id.tv_link) == link }
        // The month's member count is 2, ann and ben.
        assertTrue(a.text(R.id.tv_current_month_member_count).endsWith(": 2"))
        a.click(R.id.tv_copy)
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clip.primaryClip!!.getItemAt(0).text)
        val brokerage = tab(0)
        // net profit 1000 - 20 with two valid members: 30 %, of 980 less the 110 given to the members,
        // less 30 % of the commission paid to them
        await { brokerage.text(R.id.tv_current_month_income2) == "980.00" }
        assertTrue(brokerage.text(R.id.tv_commission_rate).endsWith("：30%"))
        // Worked from the setup: 30 % of (980 - 110) = 261, less 30 % of ann's commission of 20 =
        // 6, leaves 255. The 100 is ann's task reward and the 10 is ben's rebate.
        assertEquals(listOf("255.00", "100.00", "261.00", "6.00", "10.00"), listOf(R.id.tv_current_month_income,
            R.id.tv_current_month_income3, R.id.tv_current_month_income4, R.id.tv_current_month_income5,
            R.id.tv_current_month_income6).map { brokerage.text(it) })
    }

    @Test
    fun commissionFiguresKeepEveryCent() {
        // An extra 0.07 reward for ben makes the task rewards 100.07, which must show to the cent.
        state.members["ben"]!!.post("CNY", "4", "Task reward", null, java.math.BigDecimal("0.07"))
        // Replaces the first ladder step so the rate shown becomes 53 %.
        state.agency.ladder[0] = Agency.Step(0.0, 1, "53")
        // Restarted so the new ladder and reward are read on load.
        a = start(BusinessAgentActivity::class.java)
        val brokerage = tab(0)
        await { brokerage.text(R.id.tv_current_month_income3) == "100.07" }
        assertTrue(brokerage.text(R.id.tv_commission_rate).endsWith("：53%"))
    }

    @Test
    fun operationDataComparesTodayWithYesterdayOrTheMonths() {
        val v = tab(1)
        await { v.text(R.id.tv_register_today) == "2" }
        assertEquals("0", v.text(R.id.tv_register_yesterday))
        // Today's total is ann's -1000 plus ben's 20, which is -980; valid bets are 400 + 50 =
        // 450.
        assertEquals("-980.00", v.text(R.id.tv_total_income_today))
        assertEquals("450.00", v.text(R.id.tv_valid_betting_today))
        // The month toggle relabels the comparison as the current month.
        v.click(R.id.tv_month)
        assertEquals(str(R.string.current_month), v.text(R.id.tv_current))
    }

    @Test
    fun realTimeBroadcastShowsTheNewestMembersAndOpensTheFullList() {
        val v = tab(2)
        await { list(v).adapter!!.itemCount == 2 }
        // Newest first: ben registered after ann, so ben is row 0 here and ann row 1 in the full
        // list.
        assertEquals("ben", list(v).row(0).text(R.id.tv_account))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tv_no_data2).visibility)
        v.click(R.id.rl_layout)
        val all = start(MemberInfoActivity::class.java, next(a)!!)
        assertEquals(str(R.string.new_member_registration), all.text(R.id.tv_title))
        assertEquals(str(R.string.register_time_2), all.text(R.id.tv_text3))
        assertEquals("ann", all.findViewById<RecyclerView>(R.id.recyclerView).row(1).text(R.id.tv_account))
    }

    @Test
    fun lowerLevelListsTheMembersOfTheInviteCodeAndSearchesByAccount() {
        val v = tab(3)
        await { list(v).adapter!!.itemCount == 2 }
        // ann's row shows 400.00 valid and -1,000.00 result from the setup bet.
        assertEquals(listOf("ann", "400.00", "-1,000.00"), list(v).row(0).texts())
        v.findViewById<android.widget.EditText>(R.id.et_search_for_member).setText("ben")
        v.click(R.id.tv_query)
        await { list(v).adapter!!.itemCount == 1 }
        // Tapping a member opens the user detail screen with that member's account as the extra.
        list(v).row(0).performClick()
        val detail = next(a)!!
        assertEquals(BusinessUserDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("ben", detail.getStringExtra("account"))
    }

    @Test
    fun gameDataGroupsBetsByGameAndOpensEachGamesMembers() {
        val v = tab(4)
        await { list(v).adapter!!.itemCount == 2 }
        // One row for each game: FB Sports first, with ann's 400 valid and -1000.
        assertEquals(listOf("FB Sports", "400.00", "-1,000.00"), list(v).row(0).texts())
        list(v).row(0).performClick()
        val games = start(GameInfoActivity::class.java, next(a)!!)
        val row = games.findViewById<RecyclerView>(R.id.recyclerView).row(0)
        // The game's member rows show the invite code, bet, valid and result, the last without a
        // thousands separator.
        assertEquals(listOf(state.members["ann"]!!.inviteCode, "500.00", "400.00", "-1000.00"), row.texts())
        // A load more that fails while the line is down must leave the list in view.
        com.ld.sport.ui.me.SignIn.lineDown(lines.server) { games.onLoadMore(games.findViewById(R.id.refreshLayout)) }
        assertEquals(View.VISIBLE, games.findViewById<View>(R.id.recyclerView).visibility)
        // Yesterday has no bets, so the empty view shows.
        v.click(R.id.tv_yesterday)
        await { v.findViewById<View>(R.id.empty_data_view).visibility == View.VISIBLE }
    }

    @Test
    fun teamReportListsTheMembersWhoBroughtMembersOfTheirOwn() {
        // cid registers with ann's invite code, so ann has a member of her own and appears in the
        // team report.
        SignIn.call(TicketControllerLoader.getInstance().registerMember(com.ld.sport.ui.login.RegisterRequestBean().apply {
            setMemberAccount("cid"); setPassword("x"); setInviteCode(state.members["ann"]!!.inviteCode)
        }))
        val v = tab(5)
        await { list(v).adapter!!.itemCount == 1 }
        // ann's row shows 1 member brought, her -1,000.00 loss and 1,000.00.
        assertEquals(listOf(state.members["ann"]!!.inviteCode, "1", "-1,000.00", "1,000.00"), list(v).row(0).texts())
    }

    @Test
    fun teamReportPagesKeepTheAgentIdOfTheList() {
        // Ten more members make twelve in all: a first page of ten, then two.
        SignIn.lowerMembers(lines.server, *Array(10) { "m$it" })
        val v = tab(5)
        v.click(R.id.tv_agent)
        // Picks the first entry of the agent pop-up, which sets the list's agent and reloads it.
        list(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).row(0).performClick()
        await { list(v).adapter!!.itemCount == 10 }
        // typed, not searched: the next page is still of all members
        v.findViewById<android.widget.EditText>(R.id.et_search_for_member).setText(state.members["ann"]!!.inviteCode)
        val report = a.supportFragmentManager.findFragmentByTag("f5") as TeamReportFormFragment
        report.onLoadMore(v.findViewById(R.id.refreshLayout))
        // The next page still carries the list's agent and not the typed code, so it adds the last
        // two members.
        await { list(v).adapter!!.itemCount == 12 }
    }

    @Test
    fun chargeCashAndRebateReportsSumTheMembersDaysAndTotals() {
        state.members["boss"]!!.balances["CNY"] = java.math.BigDecimal("100")
        // Deposit type "1" of 30 to ann, paid from boss's 100.
        call(TicketControllerLoader.getInstance().agentDeposit("ann", "30", "CNY", "1", ""))
        val cash = tab(6)
        await { list(cash).adapter!!.itemCount == 1 }
        // The first cell is dropped, so only the amounts and counts are compared: 30.00 of type
        // "1" once, none of the other type.
        assertEquals(listOf("30.00", "0.00", "1", "0"), list(cash).row(0).texts().drop(1))
        val rebate = tab(7)
        await { list(rebate).adapter!!.itemCount == 2 }
        // 0.5 % of 450 valid, by two members
        assertEquals(listOf("Total", "2.25", "2"), list(rebate).row(1).texts())
    }

    @Test
    fun chargeCashReportShowsEveryCentAndALeadingZero() {
        state.members["boss"]!!.balances["CNY"] = java.math.BigDecimal("100")
        // Two deposits of different types land in separate columns, each counted once and each
        // shown to two decimals.
        call(TicketControllerLoader.getInstance().agentDeposit("ann", "8.2", "CNY", "1", ""))
        call(TicketControllerLoader.getInstance().agentDeposit("ann", "0.5", "CNY", "2", ""))
        val cash = tab(6)
        await { list(cash).adapter!!.itemCount == 1 }
        assertEquals(listOf("8.20", "0.50", "1", "1"), list(cash).row(0).texts().drop(1))
    }

    @Test
    fun reportsFailingAfterTheScreenIsLeftDoNotEndTheApp() {
        val c = org.robolectric.Robolectric.buildActivity(BusinessAgentActivity::class.java)
        // crashes collects every error RxJava hands to its error handler while the reports finish;
        // the list must be empty.
        assertEquals(emptyList<Throwable>(), com.ld.sport.ui.me.SignIn.crashes {
            // The answers wait on the state lock until after destroy and the maintenance setting,
            // so they reach callbacks of a screen already gone.
            synchronized(state) { // the reports are answered once the screen is left, the site then in maintenance
                a = c.setup().get()
                tab(6); tab(7)
                c.pause().stop().destroy()
                state.site.maintenance = "02:00-04:00"
            }
        })
    }

    @Test
    fun introductionTellsTheBetsSoFarAndTheCommissionLadder() {
        val v = tab(8)
        // The introduction's first text is filled with the 450.00 valid so far and the 2 members.
        await { v.text(R.id.tv1) == String.format(str(R.string.business_introduce_tips1), "450.00", "2") }
        // The commission ladder text includes the 40 % step.
        assertTrue(v.text(R.id.tv6).contains("40%"))
    }
}
