package com.ld.sport.ui.me.rebate

import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.row
import com.ld.sport.ui.me.rows
import com.ld.sport.ui.utils.AppSPUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** The member's report and self-service rebate, from the cash journal. */
@RunWith(RobolectricTestRunner::class)
class RebateActivitiesTest {
    @get:Rule
    val lines = StandInLines()

    @Before
    fun reset() = AppSPUtils.getInstance().clear()

    @Test
    fun reportSumsEachDaysBetsAndWinnings() {
        val m = SignIn.member(lines.server)
        m.post("CNY", "3", "Bet", "1", BigDecimal("-100"))
        m.post("CNY", "3", "Bet", "1", BigDecimal("-50"))
        m.post("CNY", "3", "Payout", "1", BigDecimal("180"))
        val controller = Robolectric.buildActivity(ReportFormActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        // Two bets are posted for the day, so the count row reads 2 once the report has loaded;
        // the payout is not counted.
        SignIn.await { list.rows(R.id.tv_count) == listOf("2") }
        assertEquals("150", list.rows(R.id.tv_valid_bet)[0])
        // Win/lose is payouts minus valid bets: 180 - 150 = 30.00.
        assertEquals("30.00", list.rows(R.id.tv_win_lose)[0])
        controller.pause().stop().destroy()
    }

    @Test
    fun rebateOfTodaysBetsIsClaimedOnce() {
        val m = SignIn.member(lines.server)
        m.post("CNY", "1", "Deposit", null, BigDecimal("500"))
        m.post("CNY", "3", "Bet", "1", BigDecimal("-300"))
        val controller = Robolectric.buildActivity(SelfHelpRebateActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        // The only rebate row is expected to hold 3.00 for the 300 bet.
        SignIn.await { list.rows(R.id.tv_amount) == listOf("3.00") }
        assertEquals("Sports", list.rows(R.id.tv_name)[0])
        list.row(0, R.id.tv_claim).performClick()
        // A claimed rebate drops its row, so an empty list means the claim went through.
        SignIn.await { list.rows(R.id.tv_name).isEmpty() }
        // Balance after the claim: the 500 deposit, minus the 300 bet, plus the 3.00 rebate =
        // 203.00.
        assertEquals(BigDecimal("203.00"), m.balances["CNY"])
        assertEquals(LanguageManager.getString(R.string.receive_success), ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }
}
