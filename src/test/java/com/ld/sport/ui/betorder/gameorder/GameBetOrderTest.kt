/*
 * Checks the Games tab of the bet-orders screen. Three game orders are seeded: two today on PG and
 * one three days back on AG. The tab must show a single PG row that sums turnover, bet count and
 * result. Tapping that row opens GameBetInfoActivity, which lists both PG orders and their total.
 */
package com.ld.sport.ui.betorder.gameorder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.standin.Orders
import com.ld.sport.ui.betorder.OrderTestKit
import com.ld.sport.ui.betorder.OrderTestKit.ACCOUNT
import com.ld.sport.ui.betorder.OrderTestKit.await
import com.ld.sport.ui.betorder.OrderTestKit.rows
import com.ld.sport.ui.betorder.fborder.FBBetOrderParentFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** The game tab of the bet-orders tab and one platform's orders. */
@RunWith(RobolectricTestRunner::class)
class GameBetOrderTest {
    @get:Rule
    val lines = StandInLines()

    @After
    fun close() = OrderTestKit.closeAll()

    @Test
    fun gameTabSumsTodaysOrdersPerPlatformAndOpensOnesOrders() {
        OrderTestKit.signIn(lines.server)
        Constants.fbImSort = "fb_sp1"
        Constants.isIMSport = false
        val state = lines.server.state
        // noon of the app's today, in the site's time zone the server reads the range in
        val noon = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone(state.site.settings["timeZone"]) }
            .parse(SimpleDateFormat("yyyy-MM-dd").format(Date()) + " 12:00:00")!!.time
        state.orders.games += Orders.GameOrder(ACCOUNT, "PG", "PG Slots", "CNY", "100", "-40", noon)
        state.orders.games += Orders.GameOrder(ACCOUNT, "PG", "PG Slots", "CNY", "50", "15", noon)
        // Three days back, in milliseconds (3 × 86,400,000), which is outside today's range, so AG
        // gets no row.
        state.orders.games += Orders.GameOrder(ACCOUNT, "AG", "AG Live", "CNY", "30", "5", noon - 3 * 86_400_000L)
        val main = OrderTestKit.startMain()
        main.switchFragment(3)
        val parent = main.supportFragmentManager.findFragmentByTag("3") as FBBetOrderParentFragment
        OrderTestKit.click(OrderTestKit.find(parent.requireView().findViewById(R.id.magicindicator), "Games")!!)
        await { parent.childFragmentManager.fragments.any { it is GameBetOrderFragment } }
        val games = parent.childFragmentManager.fragments.filterIsInstance<GameBetOrderFragment>().single()
        val list = games.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        await { list.adapter!!.itemCount == 1 }
        // The PG row sums turnover 100 + 50 = 150.00 and result −40 + 15 = −25.00.
        assertEquals(listOf("PG Slots | Turnover: 150.00 | 2 bets | -25.00"), rows(list))
        list.getChildAt(0).performClick()
        // Built from the intent the tap started, and kept for closeAll.
        val info = OrderTestKit.start(GameBetInfoActivity::class.java, shadowOf(main).nextStartedActivity)
        val orders = info.findViewById<RecyclerView>(R.id.recyclerView)
        await { orders.adapter!!.itemCount == 2 }
        assertEquals(listOf("PG Slots | Turnover: 100.00 | -40.00", "PG Slots | Turnover: 50.00 | 15.00"), rows(orders))
        // The total of the two results, shown without decimals.
        assertEquals("-25", info.findViewById<TextView>(R.id.tv_betting_flow).text.toString())
    }
}
