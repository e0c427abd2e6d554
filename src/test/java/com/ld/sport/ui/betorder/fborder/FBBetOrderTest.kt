/*
 * Tests the FB list of the bet-orders tab and its cash-outs against a server whose state the tests
 * fill and inspect directly. Before each test ACCOUNT is signed in. order() adds FbOrder records,
 * and openOrders brings up MainActivity on tab 3 and waits until the list holds the expected
 * count. Rows are then read as joined texts. The cash-out tests open
 * FBParlayAdvanceSettlementSettingFragment from row 0 through cashOutPage, act on one of its two
 * pages, and check the order's st, cots and rcool and the member's CNY balance. closeAll destroys
 * every activity started through OrderTestKit.
 */
package com.ld.sport.ui.betorder.fborder

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.http.LoginBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.standin.Orders
import com.ld.sport.ui.betorder.OrderTestKit
import com.ld.sport.ui.betorder.OrderTestKit.ACCOUNT
import com.ld.sport.ui.betorder.OrderTestKit.await
import com.ld.sport.ui.betorder.OrderTestKit.rows
import com.ld.sport.ui.betorder.fb_inadvance.FBParlayAdvanceSettlementSettingFragment
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgentActivity
import com.ld.sport.ui.me.security_center.SignIn
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The FB orders of the bet-orders tab (MainActivity tab 3) and their cash-outs. */
@RunWith(RobolectricTestRunner::class)
class FBBetOrderTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * Read through a getter, so each use goes to lines.server.state.
     */
    private val state get() = lines.server.state
    /**
     * Set by openOrders or rebuiltSheetCashesOut, and it must be set before cashOutPage or
     * rows(list) is used.
     */
    private lateinit var list: RecyclerView

    @Before
    fun signIn() {
        OrderTestKit.signIn(lines.server)
        Constants.fbImSort = "fb_sp1"
    }

    @After
    fun close() = OrderTestKit.closeAll()

    /**
     * Every leg is the same pick, Reds on "Full time 1x2" in "Premier League", and only the match
     * name and odds vary.
     */
    private fun leg(match: String, odds: Double) = Orders.FbLeg("Full time 1x2", "Reds", odds, "Premier League", match)

    /**
     * The result of state.orders.add is the order the tests later read (st, cots, rcool). With an
     * offer of "0.8" on a stake of 100, the row shows "Cash out  80.00".
     */
    private fun order(stake: Double, vararg legs: Orders.FbLeg, offer: String? = null) =
        state.orders.add(Orders.FbOrder(ACCOUNT, 1, stake, legs.toList()).apply { if (offer != null) pr = Orders.Offer(offer, 10.0) })

    /** The orders tab on its FB list, once it shows n orders. */
    private fun openOrders(n: Int): FBBetOrderFragment {
        val main = OrderTestKit.startMain()
        main.switchFragment(3)
        val parent = main.supportFragmentManager.findFragmentByTag("3") as FBBetOrderParentFragment
        // single() fails unless the parent holds exactly one FBBetOrderFragment.
        val fb = parent.childFragmentManager.fragments.filterIsInstance<FBBetOrderFragment>().single()
        list = fb.requireView().findViewById(R.id.recyclerView)
        await { list.adapter!!.itemCount == n }
        return fb
    }

    /** Taps the cash-out offer of row 0 and returns the sheet's page. */
    private fun cashOutPage(fb: FBBetOrderFragment, page: Int): Fragment {
        // Measures and lays the list out first, so getChildAt(0) has a row view to find the offer
        // in.
        rows(list)
        list.getChildAt(0).findViewById<View>(R.id.tv_advance_settlement_tips).performClick()
        await { fb.childFragmentManager.fragments.any { it is FBParlayAdvanceSettlementSettingFragment } }
        val sheet = fb.childFragmentManager.fragments.filterIsInstance<FBParlayAdvanceSettlementSettingFragment>().single()
        // Page 0 is the cash-out now page (et, ll_confirm) and page 1 is the reserved one (et,
        // et1, tv_confirm), as the tests use them.
        sheet.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).currentItem = page
        await { sheet.childFragmentManager.fragments.size == 2 }
        // The fragments are read by index, so this relies on their order matching the pager's
        // pages.
        return sheet.childFragmentManager.fragments[page]
    }

    /**
     * Throws if the member or its CNY balance is absent.
     */
    private fun balance() = state.members[ACCOUNT]!!.balances["CNY"]!!

    @Test
    fun ordersTabListsTheMembersSingleAndParlayOrders() {
        order(100.0, leg("Reds VS Blues", 1.9))
        order(50.0, leg("Reds VS Blues", 2.0), leg("Lions VS Tigers", 1.5))
        // An order of another account, which must not appear, so the list counts only 2.
        state.orders.add(Orders.FbOrder("other", 1, 10.0, listOf(leg("Other VS Match", 3.0))))
        openOrders(2)
        val shown = rows(list)
        assertTrue(shown[0], shown[0].contains("Lions VS Tigers") && shown[0].contains("Reds VS Blues") && shown[0].contains("2x1"))
        // The single order, with stake 100 at odds 1.9: max win 100 × 1.9 − 100 = 90.00.
        assertTrue(shown[1], shown[1].contains("Reds VS Blues | Bet: Reds @1.9") && shown[1].contains("100.00 | Max. win | 90.00"))
    }

    @Test
    fun cashingOutAWholeSingleOrderPaysItsOfferAndSettlesIt() {
        val o = order(100.0, leg("Reds VS Blues", 1.9), offer = "0.8")
        val fb = openOrders(1)
        assertTrue(rows(list)[0], rows(list)[0].contains("Cash out  80.00"))
        cashOutPage(fb, 0).requireView().findViewById<View>(R.id.ll_confirm).performClick()
        // A whole cash-out leaves the order at st 5, and its row then shows "Valid bets".
        await { o.st == 5 && rows(list)[0].contains("Valid bets") }
        assertEquals(BigDecimal("80.00"), balance().setScale(2))
        // The result of the cash-out: 80 paid minus the 100 staked.
        assertTrue(rows(list)[0], rows(list)[0].contains("-20.00"))
    }

    /**
     * On the orders screen that a placed bet opens, the cash-out sheet of its only order o is rebuilt
     * by the system: its first page shows the same order and still cashes it all out and closes.
     */
    private fun rebuiltSheetCashesOut(o: Orders.FbOrder) {
        OrderTestKit.startMain()
        // This activity is not kept by OrderTestKit, so it is destroyed by hand at the end.
        val orders = Robolectric.buildActivity(FBBetOrderActivity::class.java).setup()
        // Looked up afresh on each call, because recreate() replaces the fragment instances.
        fun lists() = (orders.get().supportFragmentManager.findFragmentByTag("back") as FBBetOrderParentFragment)
            .childFragmentManager.fragments.filterIsInstance<FBBetOrderFragment>()
        list = lists().single().requireView().findViewById(R.id.recyclerView)
        await { list.adapter!!.itemCount == 1 }
        // The quota shown before the rebuild, to compare with the rebuilt page.
        val quota = cashOutPage(lists().single(), 0).requireView().findViewById<TextView>(R.id.tv_quota).text.toString()
        orders.recreate()
        // The sheet restored by the system after recreate, not the instance opened before it.
        val sheet = lists().flatMap { it.childFragmentManager.fragments }.filterIsInstance<FBParlayAdvanceSettlementSettingFragment>().single()
        val page = sheet.childFragmentManager.fragments[0].requireView()
        assertEquals(quota, page.findViewById<TextView>(R.id.tv_quota).text.toString())
        page.findViewById<View>(R.id.ll_confirm).performClick()
        await { o.st == 5 && !sheet.isAdded }
        orders.pause().stop().destroy()
    }

    @Test
    fun aSinglesCashOutSheetTheSystemRebuildsStillWorks() = rebuiltSheetCashesOut(order(100.0, leg("Reds VS Blues", 1.9), offer = "0.8"))

    @Test
    fun aParlaysCashOutSheetTheSystemRebuildsStillWorks() =
        rebuiltSheetCashesOut(order(100.0, leg("Reds VS Blues", 2.0), leg("Lions VS Tigers", 1.5), offer = "1.5"))

    @Test
    fun aLowerMembersWholeCashOutCountsInItsAgentsReport() {
        SignIn.signIn(lines.server, "boss")
        // ann signs up with the invite code saved after boss's sign-in, which makes ann a member
        // under boss.
        SignIn.signIn(lines.server, "ann", AppSPUtils.getInstance().getString("inviteCode"))
        val o = state.orders.add(Orders.FbOrder("ann", 1, 100.0, listOf(leg("Reds VS Blues", 1.9))).apply { pr = Orders.Offer("0.8", 10.0) })
        cashOutPage(openOrders(1), 0).requireView().findViewById<View>(R.id.ll_confirm).performClick()
        await { o.st == 5 }
        // Signs back in as boss so that the agent screen is boss's.
        val boss = LoginBean().apply { setAccount("boss"); setPassword(MD5Utils.getMD5("abc123")) }
        AppSPUtils.getInstance().saveUserInfo(SignIn.call(TicketControllerLoader.getInstance().Login(boss)).data)
        val agent = OrderTestKit.start(BusinessAgentActivity::class.java)
        agent.findViewById<ViewPager2>(R.id.view_pager2).currentItem = 3
        // "f3" is the tag ViewPager2's FragmentStateAdapter gives the page with item id 3.
        await { agent.supportFragmentManager.findFragmentByTag("f3")?.view != null }
        val members = agent.supportFragmentManager.findFragmentByTag("f3")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        await { members.adapter!!.itemCount == 1 }
        // Stake 100, then 80 − 100 = −20.00 from the cash-out.
        assertEquals("ann | 100.00 | -20.00", rows(members)[0])
    }

    @Test
    fun cashingOutPartOfAParlayLeavesTheRestOpen() {
        // Combined odds are 2.0 × 1.5 = 3.0.
        val o = order(100.0, leg("Reds VS Blues", 2.0), leg("Lions VS Tigers", 1.5), offer = "1.5")
        val fb = openOrders(1)
        val page = cashOutPage(fb, 0).requireView()
        page.findViewById<EditText>(R.id.et).setText("60")
        page.findViewById<View>(R.id.ll_confirm).performClick()
        // Cashing out 60 of the stake at the 1.5 offer pays 90, and st 4 marks the order as still
        // open.
        await { o.cots == 60.0 }
        assertEquals(4, o.st)
        assertEquals(BigDecimal("90.0"), balance())
        // reloaded, the order's highest win follows the 40 left at odds 3
        fb.onRefresh(fb.requireView().findViewById(R.id.refreshLayout))
        await { rows(list)[0].contains("Max. win | 80.00") }
    }

    @Test
    fun aLoneDecimalPointInACashOutSheetOffersNothing() {
        order(100.0, leg("Reds VS Blues", 1.9), offer = "0.8")
        // Both pages of the sheet, taken from its own fragment manager.
        val pages = cashOutPage(openOrders(1), 0).requireParentFragment().childFragmentManager.fragments
        val part = pages[0].requireView()
        part.findViewById<EditText>(R.id.et).setText(".")
        assertEquals("You receive 0", part.findViewById<TextView>(R.id.tv_confirm_rmb).text.toString())
        assertFalse(part.findViewById<View>(R.id.ll_confirm).isEnabled)
        val reserved = pages[1].requireView()
        reserved.findViewById<EditText>(R.id.et).setText(".")
        assertFalse(reserved.findViewById<View>(R.id.tv_confirm).isEnabled)
        reserved.findViewById<EditText>(R.id.et).setText("100")
        // et holds a valid 100, so only the lone point in et1 keeps confirm off.
        reserved.findViewById<EditText>(R.id.et1).setText(".")
        assertFalse(reserved.findViewById<View>(R.id.tv_confirm).isEnabled)
    }

    @Test
    fun aLoneDecimalPointInAParlaysReservedCashOutLeavesConfirmOff() {
        order(100.0, leg("Reds VS Blues", 2.0), leg("Lions VS Tigers", 1.5), offer = "1.5")
        val page = cashOutPage(openOrders(1), 1).requireView()
        page.findViewById<EditText>(R.id.et).setText(".")
        assertFalse(page.findViewById<View>(R.id.tv_confirm).isEnabled)
    }

    @Test
    fun reservingACashOutKeepsItOnTheOrderUntilCancelled() {
        val o = order(100.0, leg("Reds VS Blues", 1.9), offer = "0.8")
        val fb = openOrders(1)
        var page = cashOutPage(fb, 1).requireView()
        // Only the target field et1 is filled, and the reservation covers the whole stake of 100
        // (cst).
        page.findViewById<EditText>(R.id.et1).setText("85")
        page.findViewById<View>(R.id.tv_confirm).performClick()
        await { o.rcool.isNotEmpty() }
        assertEquals(85.0, o.rcool[0].cops, 0.0)
        assertEquals(100.0, o.rcool[0].cst, 0.0)
        fb.onRefresh(fb.requireView().findViewById(R.id.refreshLayout))
        // Waits until the reloaded list data carries the reservation, so the reopened sheet shows
        // ll_modify.
        await { (fb.adapter.data[0].rcool?.size ?: 0) == 1 }
        page = cashOutPage(fb, 1).requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_modify).visibility)
        page.findViewById<View>(R.id.tv_canale).performClick()
        // Cancelling leaves the reservation on the order, now with st 2.
        await { o.rcool[0].st == 2 }
    }
}
