package com.ld.sport.ui.me.transactions

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.row
import com.ld.sport.ui.me.rows
import com.ld.sport.ui.me.tab
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.RightSelectCoinView
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The transaction records: the member's cash journal by trade type and time, page by page. */
@RunWith(RobolectricTestRunner::class)
class TransactionsRecordActivityTest {
    @get:Rule
    val lines = StandInLines()

    @Before
    fun reset() = AppSPUtils.getInstance().clear()

    /**
     * ViewPager2's fragment adapter tags each fragment "f" plus its item id (here the position),
     * so this finds the list on the tab now shown.
     */
    private fun page(activity: TransactionsRecordActivity): RecyclerView {
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        return activity.supportFragmentManager.findFragmentByTag("f" + pager.currentItem)!!.requireView().findViewById(R.id.recyclerView)
    }

    @Test
    fun tabsShowTheJournalByTradeType() {
        val m = SignIn.member(lines.server)
        m.post("CNY", "1", "Deposit", null, BigDecimal("100"))
        m.post("CNY", "3", "Bet", "1", BigDecimal("-30"))
        val controller = Robolectric.buildActivity(TransactionsRecordActivity::class.java).setup()
        val activity = controller.get()
        // Entries are listed newest first, so the bet sits above the deposit.
        SignIn.await { page(activity).rows(R.id.tv_type).size == 2 }
        assertEquals(listOf("Bet", "Deposit"), page(activity).rows(R.id.tv_type))
        // The balance column holds the balance after each entry: 100 after the deposit, then 100 -
        // 30 = 70 after the bet.
        assertEquals(listOf("70", "100"), page(activity).rows(R.id.tv_balance))

        // Tab 3 is expected to list bets only.
        activity.findViewById<MagicIndicator>(R.id.magic_indicator).tab(3).performClick()
        SignIn.await { page(activity).rows(R.id.tv_type) == listOf("Bet") }
        assertEquals("-30", page(activity).rows(R.id.tv_amount)[0])

        // another coin picked in the drawer: its journal
        m.post("USDT", "3", "Bet", "1", BigDecimal("-2"))
        // Row 2 of the coin drawer is expected to be USDT, whose journal holds only the -2 bet.
        activity.findViewById<RightSelectCoinView>(R.id.rscv).findViewById<RecyclerView>(R.id.rlv_select_coin).row(2).performClick()
        SignIn.await { page(activity).rows(R.id.tv_balance) == listOf("-2") }
        controller.pause().stop().destroy()
    }

    @Test
    fun aTabTheSystemRebuildsShowsItsOwnTradeType() {
        // The rebuilt f3 must exist with a view and still show only bets.
        fun betsShown(a: TransactionsRecordActivity) = a.supportFragmentManager.findFragmentByTag("f3")?.view != null && page(a).rows(R.id.tv_type) == listOf("Bet")
        val m = SignIn.member(lines.server)
        m.post("CNY", "1", "Deposit", null, BigDecimal("100"))
        m.post("CNY", "3", "Bet", "1", BigDecimal("-30"))
        val controller = Robolectric.buildActivity(TransactionsRecordActivity::class.java).setup()
        controller.get().findViewById<MagicIndicator>(R.id.magic_indicator).tab(3).performClick()
        SignIn.await { betsShown(controller.get()) }
        // recreate destroys and rebuilds the activity and its fragments, as after a configuration
        // change.
        controller.recreate()
        SignIn.await { betsShown(controller.get()) }
        controller.pause().stop().destroy()
    }

    @Test
    fun timeFilterReloadsAndPagesFollow() {
        val m = SignIn.member(lines.server)
        repeat(12) { m.post("CNY", "4", "Bonus $it", null, BigDecimal.ONE) }
        val controller = Robolectric.buildActivity(TransactionsRecordActivity::class.java).setup()
        val activity = controller.get()
        // The twelve entries load as a first page of ten.
        SignIn.await { page(activity).rows(R.id.tv_type).size == 10 }
        val fragment = activity.supportFragmentManager.findFragmentByTag("f0") as TransactionRecordsFragment
        fragment.onLoadMore(fragment.requireView().findViewById(R.id.refreshLayout))
        // Load more appends the remaining two: 10 + 2 = 12.
        SignIn.await { page(activity).adapter!!.itemCount == 12 }

        // yesterday: nothing
        activity.findViewById<TextView>(R.id.tv_time).performClick()
        // The time picker is a popup window, and its row 1 is yesterday.
        val popup = shadowOf(activity.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rlv)
        popup.row(1).performClick()
        assertEquals(LanguageManager.getString(R.string.yestoday), activity.findViewById<TextView>(R.id.tv_time).text.toString())
        // With no entries from yesterday, the adapter holds just its empty view.
        SignIn.await { page(activity).adapter!!.itemCount == 1 } // the empty view
        assertEquals(0, page(activity).rows(R.id.tv_type).size)

        // today again, picked on another tab: this one reloads when it is shown again
        activity.findViewById<MagicIndicator>(R.id.magic_indicator).tab(1).performClick()
        SignIn.await { activity.supportFragmentManager.findFragmentByTag("f1")?.view != null }
        activity.findViewById<TextView>(R.id.tv_time).performClick()
        // Row 0 picks today while tab 1 is shown.
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rlv).row(0).performClick()
        activity.findViewById<MagicIndicator>(R.id.magic_indicator).tab(0).performClick()
        // Back on tab 0, the tab reloads and shows today's ten rows.
        SignIn.await { page(activity).rows(R.id.tv_type).size == 10 }
        controller.pause().stop().destroy()
    }

    @Test
    fun aFailedLoadMoreIsAskedForAgain() {
        val m = SignIn.member(lines.server)
        repeat(25) { m.post("CNY", "4", "Bonus $it", null, BigDecimal.ONE) }
        val controller = Robolectric.buildActivity(TransactionsRecordActivity::class.java).setup()
        val activity = controller.get()
        SignIn.await { page(activity).rows(R.id.tv_type).size == 10 }
        val fragment = activity.supportFragmentManager.findFragmentByTag("f0") as TransactionRecordsFragment
        // The test expects this load more to fail under lineDown.
        SignIn.lineDown(lines.server) { fragment.onLoadMore(fragment.requireView().findViewById(R.id.refreshLayout)) }
        fragment.onLoadMore(fragment.requireView().findViewById(R.id.refreshLayout))
        // The retry asks for page two again, giving 10 + 10 = 20; had the failed page been
        // skipped, page three's last five would give 15.
        SignIn.await { page(activity).adapter!!.itemCount == 20 }
        controller.pause().stop().destroy()
    }
}
