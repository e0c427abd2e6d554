/*
 * Drives BlockchainLotteryActivity as startBlockchainLotteryActivity opens it from a plain
 * FragmentActivity, with the app pointed at the server by useServer before each test. A bet is an
 * amount typed into et_bet_amount plus a tap on rise or fall. The lower lists are switched by
 * their tab titles and read by view id. Balances, orders, periods and the member journal are
 * checked on the server state. Every lottery opened is destroyed after the test.
 */
package com.ld.sport.ui.blockchain_game

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.standin.Games
import com.ld.sport.ui.games.await
import com.ld.sport.ui.games.balance
import com.ld.sport.ui.games.row
import com.ld.sport.ui.games.signIn
import com.ld.sport.ui.games.texts
import com.ld.sport.ui.games.useServer
import com.ld.sport.ui.widget.TipsFragmentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The BTC lottery as a chain-game tile opens it: the coins, the four lists and betting. */
@RunWith(RobolectricTestRunner::class)
class BlockchainLotteryActivityTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * Holds only the lottery controllers; the host activities are not kept here.
     */
    private val opened = ArrayList<ActivityController<*>>()
    private val state get() = lines.server.state

    @Before
    fun setUp() = useServer(lines.server)

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    private fun open(): BlockchainLotteryActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The arguments arrive as TYPE "1", NAME "BTC" and TO_FIXED 2, as GameTypeActivityTest
        // checks for a chain-game tile.
        BlockchainLotteryActivity.startBlockchainLotteryActivity(host, "1", "BTC", 2)
        val lottery = Robolectric.buildActivity(BlockchainLotteryActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        opened.add(lottery)
        return lottery.get()
    }

    /**
     * single() fails unless exactly one fragment of type T is attached.
     */
    private inline fun <reified T : Fragment> list(lottery: BlockchainLotteryActivity): View =
        lottery.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    private fun bet(lottery: BlockchainLotteryActivity, amount: String, button: Int) {
        lottery.findViewById<EditText>(R.id.et_bet_amount).setText(amount)
        lottery.findViewById<View>(button).performClick()
    }

    private fun tab(lottery: BlockchainLotteryActivity, title: Int) {
        row(lottery.findViewById(R.id.magic_indicator), lottery.getString(title)).performClick()
        // Lets the tab switch run, so the chosen list fragment exists before it is read.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aBetLowersTheBalanceAndShowsInMyBetsAndTheLiveBets() {
        var lottery = open()
        val coins = lottery.findViewById<View>(R.id.rlv)
        await { texts(coins, R.id.tv_name) == listOf("BTC", "ETH") }
        assertEquals(listOf("67250.12", "3520.40"), texts(coins, R.id.tv_usdt_p))
        assertEquals(listOf("+1.25", "-0.80"), texts(coins, R.id.tv_zf))
        bet(lottery, "10", R.id.tv_bet_rise)
        // A visitor's bet only brings up the login prompt and records no order.
        await { lottery.supportFragmentManager.fragments.any { it is TipsFragmentDialog } }
        assertEquals(0, state.games.orders.size)
        signIn(lines.server)
        bet(lottery, "10", R.id.tv_bet_rise)
        // A bet of 10 from the starting 100.
        await { balance(lines.server) == "90" }
        tab(lottery, R.string.btc_my_bets)
        await { texts(list<BTCMyTransactionFragment>(lottery), R.id.tv_amount) == listOf("10") }
        assertEquals(listOf(lottery.getString(R.string.btc_forecast)), texts(list<BTCMyTransactionFragment>(lottery), R.id.tv_forecast))
        // A second lottery screen, whose live-bets list must show the order player1 just placed.
        lottery = open()
        await { texts(list<BTCCurrentTransactionFragment>(lottery), R.id.tv_name) == listOf("player1") }
        assertEquals(listOf("10"), texts(list<BTCCurrentTransactionFragment>(lottery), R.id.tv_amount))
    }

    @Test
    fun aLoginPromptTheSystemRebuildsCloses() {
        val lottery = open()
        bet(lottery, "10", R.id.tv_bet_rise)
        await { lottery.supportFragmentManager.fragments.any { it is TipsFragmentDialog } }
        // Rebuilds the lottery while the login prompt is open; after idling, the rebuilt screen
        // must not show the prompt again.
        opened.last().recreate()
        ShadowLooper.idleMainLooper()
        assertFalse((opened.last().get() as BlockchainLotteryActivity).supportFragmentManager.fragments.any { it is TipsFragmentDialog })
    }

    @Test
    fun theCoinListAndThePastPeriodsShowThePricesAsServed() {
        state.games.coins[0].lastPrice = "43210.1234"
        state.games.periods.add(Games.Period("1-30-1", "67000", "67100.2", "1"))
        val lottery = open()
        val coins = lottery.findViewById<View>(R.id.rlv)
        await { texts(coins, R.id.tv_name) == listOf("BTC", "ETH") }
        // The served price of "43210.1234" shows cut to two decimals.
        assertEquals(listOf("43210.12", "3520.40"), texts(coins, R.id.tv_usdt_p))
        tab(lottery, R.string.btc_history)
        val results = list<BtcHistoricalResultsFragment>(lottery)
        await { texts(results, R.id.tv_name) == listOf("1-30-1") }
        // The two period values show with thousands grouping and their served decimals.
        assertEquals(listOf("67,000", "67,100.2"), texts(results, R.id.tv_amount) + texts(results, R.id.tv_profit_loss))
    }

    @Test
    fun aSettledPeriodShowsInTheResultsAndTheRankingWithTheWin() {
        signIn(lines.server)
        val lottery = open()
        bet(lottery, "10", R.id.tv_bet_fall)
        await { state.games.orders.size == 1 }
        bet(lottery, "20", R.id.tv_bet_rise)
        await { state.games.orders.size == 2 }
        // Settles the period of the first order, which the second bet shares since the period is
        // read from order 0.
        state.games.periods.add(Games.Period(state.games.orders[0].period, "67000.10", "67100.2", "1"))
        tab(lottery, R.string.btc_rank)
        val rank = list<BTCRankFragment>(lottery)
        await { texts(rank, R.id.tv_name) == listOf("player1") }
        // The rank shows 19, which is the 39 paid less the 20 staked on that order.
        assertEquals(listOf("1", "19"), texts(rank, R.id.tv_rank) + texts(rank, R.id.tv_amount))
        // 100 − 10 − 20 + 39 = 109.
        assertEquals("109", balance(lines.server))
        // the stakes and the win are bets of the chain game in the journal
        assertEquals(listOf("8 -10", "8 -20", "8 39"), state.members.getValue("player1").journal
            .map { it.gameType + " " + it.amount.stripTrailingZeros().toPlainString() })
        tab(lottery, R.string.btc_history)
        val results = list<BtcHistoricalResultsFragment>(lottery)
        await { texts(results, R.id.tv_name) == listOf(state.games.orders[0].period) }
        assertEquals(listOf("67,000.10", "67,100.2", lottery.getString(R.string.btc_forecast)),
            texts(results, R.id.tv_amount) + texts(results, R.id.tv_profit_loss) + texts(results, R.id.tv_forecast))
    }
}
