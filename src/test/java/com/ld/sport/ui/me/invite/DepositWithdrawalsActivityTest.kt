/*
 * Robolectric tests of the deposit and withdrawal screen, built on payments that a signed-in
 * member holds on the server. Each test dates its records from the time of a fresh post and builds
 * the activity. It then reaches each tab's list through the pager fragment tagged "f<page>" and
 * waits for the rows to appear. The tests cover the default today filter, the per-direction tabs,
 * a date filter picked from a popup, a recreated activity, and a paging request that fails once.
 */
package com.ld.sport.ui.me.invite

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.row
import com.ld.sport.ui.me.rows
import com.ld.sport.ui.me.tab
import com.ld.sport.ui.utils.AppSPUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The deposit and withdrawal records: today's by default, all or one direction by tab. */
@RunWith(RobolectricTestRunner::class)
class DepositWithdrawalsActivityTest {
    @get:Rule
    val lines = StandInLines()

    @Test
    fun tabsSplitDepositsFromWithdrawals() {
        AppSPUtils.getInstance().clear()
        val m = SignIn.member(lines.server)
        // now on the server's clock, in the site's time zone
        val now = Instant.ofEpochMilli(m.post("CNY", "1", "Deposit", null, BigDecimal.TEN).time)
            .atZone(ZoneId.of("GMT+8")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // D1 is a deposit (incomeType "0") with status "2", which shows as success.
        m.payments.add(mapOf("currencyType" to "CNY", "incomeType" to "0", "status" to "2", "applyDate" to now, "amount" to 10, "orderNo" to "D1"))
        // W1 has the same applyDate as D1 but is added later, and the all tab lists it first. Its
        // incomeType "1" makes it a withdrawal, and status "0" shows as underway.
        m.payments.add(mapOf("currencyType" to "CNY", "incomeType" to "1", "status" to "0", "applyDate" to now, "amount" to 4, "orderNo" to "W1"))
        // D0 is dated 2020, so it falls outside the default today filter and shows on neither tab.
        m.payments.add(mapOf("currencyType" to "CNY", "incomeType" to "0", "status" to "2", "applyDate" to "2020-01-01 00:00:00", "amount" to 9, "orderNo" to "D0"))
        val controller = Robolectric.buildActivity(DepositWithdrawalsActivity::class.java).setup()
        val activity = controller.get()
        // The fragment is found by the tag "f" plus the page index: page 0 is the tab with both
        // directions, and page 1 the tab checked below for deposits.
        fun list(page: Int): RecyclerView = activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById(R.id.recyclerView)
        SignIn.await { list(0).rows(R.id.tv_order_numbers) == listOf("W1", "D1") }
        assertEquals(listOf(LanguageManager.getString(R.string.underway), LanguageManager.getString(R.string.success)), list(0).rows(R.id.tv_underway))
        // Amounts show with two decimals: 4 reads "4.00" and 10 reads "10.00".
        assertEquals(listOf("4.00", "10.00"), list(0).rows(R.id.tv_transaction_amount))
        // Row 1 is D1, and its deposit type shows the bank_income label.
        assertEquals(LanguageManager.getString(R.string.bank_income), list(0).rows(R.id.tv_bargaining)[1])

        // Tab 1 keeps only incomeType "0", so of W1 and D1 only D1 remains.
        activity.findViewById<MagicIndicator>(R.id.magic_indicator).tab(1).performClick()
        SignIn.await { activity.supportFragmentManager.findFragmentByTag("f1")?.view != null && list(1).rows(R.id.tv_order_numbers) == listOf("D1") }

        // yesterday, picked here, reaches the first tab when it is shown again
        activity.findViewById<TextView>(R.id.tv_time).performClick()
        // Row 1 of the popup's list is the date choice named above. D1 and W1 are dated today, so
        // tab 0 ends up empty.
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rlv).row(1).performClick()
        activity.findViewById<MagicIndicator>(R.id.magic_indicator).tab(0).performClick()
        SignIn.await { list(0).rows(R.id.tv_order_numbers).isEmpty() }
        controller.pause().stop().destroy()
    }

    @Test
    fun aRebuiltScreenKeepsEachTabsRecordsAndTheDateFilterStillReachesThem() {
        AppSPUtils.getInstance().clear()
        val m = SignIn.member(lines.server)
        val now = Instant.ofEpochMilli(m.post("CNY", "1", "Deposit", null, BigDecimal.TEN).time).atZone(ZoneId.of("GMT+8"))
        // at(n) gives the server's time n days back, in the same text form as applyDate.
        fun at(daysAgo: Long) = now.minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        m.payments.add(mapOf("currencyType" to "CNY", "incomeType" to "0", "status" to "2", "applyDate" to at(0), "amount" to 10, "orderNo" to "D1"))
        m.payments.add(mapOf("currencyType" to "CNY", "incomeType" to "1", "status" to "0", "applyDate" to at(0), "amount" to 4, "orderNo" to "W1"))
        m.payments.add(mapOf("currencyType" to "CNY", "incomeType" to "0", "status" to "2", "applyDate" to at(3), "amount" to 9, "orderNo" to "D3"))
        val controller = Robolectric.buildActivity(DepositWithdrawalsActivity::class.java).setup()
        // Returns null while a tab's fragment has no view, as around recreate, so the await
        // conditions can be tried before the pager is ready.
        fun list(page: Int): RecyclerView? = controller.get().supportFragmentManager.findFragmentByTag("f$page")?.view?.findViewById(R.id.recyclerView)
        // Tab 1 is opened before recreate, so the check after recreate shows that the rebuilt
        // screen still holds that tab's records.
        controller.get().findViewById<MagicIndicator>(R.id.magic_indicator).tab(1).performClick()
        SignIn.await { list(1)?.rows(R.id.tv_order_numbers) == listOf("D1") }
        controller.recreate()
        SignIn.await { list(1)?.rows(R.id.tv_order_numbers) == listOf("D1") }
        // the last seven days
        controller.get().findViewById<TextView>(R.id.tv_time).performClick()
        // Row 2's window takes in D3, three days back, and the list shows it ahead of D1.
        shadowOf(controller.get().application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rlv).row(2).performClick()
        SignIn.await { list(1)?.rows(R.id.tv_order_numbers) == listOf("D3", "D1") }
        controller.pause().stop().destroy()
    }

    @Test
    fun aFailedLoadMoreIsAskedForAgain() {
        AppSPUtils.getInstance().clear()
        val m = SignIn.member(lines.server)
        val now = Instant.ofEpochMilli(m.post("CNY", "1", "Deposit", null, BigDecimal.TEN).time)
            .atZone(ZoneId.of("GMT+8")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // Twenty-five deposits, D0 to D24, all dated now, give paging more than two pages of ten.
        repeat(25) { m.payments.add(mapOf("currencyType" to "CNY", "incomeType" to "0", "status" to "2", "applyDate" to now, "amount" to 10, "orderNo" to "D$it")) }
        val controller = Robolectric.buildActivity(DepositWithdrawalsActivity::class.java).setup()
        SignIn.await { controller.get().supportFragmentManager.findFragmentByTag("f0")?.view != null }
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("f0") as DepositAndWithdrawalFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The first page holds 10 of the 25 records.
        SignIn.await { list.adapter!!.itemCount == 10 }
        // SignIn.lineDown runs this load-more against the server so that the request fails. The
        // next call must ask for the same page again, which brings the list from 10 to 20 without
        // skipping a page.
        SignIn.lineDown(lines.server) { fragment.onLoadMore(fragment.requireView().findViewById(R.id.refreshLayout)) }
        fragment.onLoadMore(fragment.requireView().findViewById(R.id.refreshLayout))
        SignIn.await { list.adapter!!.itemCount == 20 }
        controller.pause().stop().destroy()
    }
}
