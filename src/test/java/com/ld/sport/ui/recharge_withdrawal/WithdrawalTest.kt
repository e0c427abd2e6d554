/*
 * Tests withdrawing from WithdrawalListActivity by a member who starts with a paid 300 CNY
 * deposit, a linked card and a fund password. withdrawing opens the screen, waits until the 300
 * balance shows, then fills in the amount and the matching password and submits. Tests then check
 * the server's balance and saved order, or the toast or dialog the screen shows instead. stake
 * adds valid bets without moving the balance, and that decides whether the turnover owed on the
 * deposit is met.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.view.View
import android.widget.EditText
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.standin.Wallets
import com.ld.sport.standin.State
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.widget.TipsFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Withdrawing from a currency's balance (WithdrawalListActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalTest {
    @get:Rule
    val lines = StandInLines()
    private lateinit var member: State.Member

    @Before
    fun depositAndLinkAnAccount() {
        // The deposit is marked paid on the server, so the member starts with 300 CNY.
        member = SignIn.member(lines.server)
        Kit.paidDeposit(lines.server, "300")
        // a card and the fund password, as the security centre keeps them
        val wallets = lines.server.state.wallets
        wallets.bound.add(Wallets.Bound("7", member.account, wallets.company[0], "Zhang San", "6222333344445555"))
        // The server stores the MD5 of "123456", the same password that withdrawing types in.
        wallets.fundPasswords[member.account] = MD5Utils.getMD5("123456")
    }

    /** Valid bets of this amount, won back: the balance stays. */
    private fun stake(amount: Long) {
        // The bet and the payout cancel out: valid bets grow by amount while the balance stays at
        // 300.
        member.post("CNY", "3", "Bet", "1", BigDecimal(-amount))
        member.post("CNY", "3", "Payout", "1", BigDecimal(amount))
    }

    /**
     * Returns only the activity. withdrawing keeps the controller for the recreate test.
     */
    private fun withdraw(amount: String): WithdrawalListActivity = withdrawing(amount).get()

    private fun withdrawing(amount: String): ActivityController<WithdrawalListActivity> {
        val controller = Robolectric.buildActivity(WithdrawalListActivity::class.java).setup()
        val screen = controller.get()
        // Waits for the balance text "300", so the amount is submitted against loaded data.
        Kit.settle { Kit.texts(screen.window.decorView).any { it.text.toString() == "300" } }
        screen.findViewById<EditText>(R.id.et_amount).setText(amount)
        screen.findViewById<EditText>(R.id.et_password).setText("123456")
        screen.findViewById<View>(R.id.tv_submit).performClick()
        return controller
    }

    @Test
    fun aWithdrawalToTheLinkedAccountLowersTheBalance() {
        // 300 staked covers the full turnover on the 300 deposit, so the withdrawal is allowed.
        stake(300)
        val screen = withdraw("100")
        Kit.settle { Kit.texts(screen.window.decorView).any { it.text.toString() == "200" } }
        // 300 less the 100 withdrawn leaves 200. The saved order is a withdrawal to the linked
        // card's number.
        assertEquals(BigDecimal(200), member.balances["CNY"])
        val order = lines.server.state.offers.orders.last()
        assertFalse(order.deposit)
        assertEquals("6222333344445555", order.record["bankAccount"])
        assertEquals(BigDecimal(100), order.amount)
    }

    @Test
    fun owedTurnoverShowsOnTheCurrencyAndStopsTheWithdrawalAndWithoutAnAccountOneIsOffered() {
        // Only 100 of the 300 needed is staked.
        stake(100)
        val screen = withdraw("100")
        // the currency's row shows the turnover still owed: 300 deposited x1, less 100 bet
        assertTrue(Kit.shows(screen.window.decorView, "200.00"))
        // The server refuses with the turnover message shown as a toast, and the balance stays at
        // 300.
        Kit.settle { ShadowToast.getTextOfLatestToast() == "The required turnover has not been reached" }
        assertEquals(BigDecimal(300), member.balances["CNY"])

        // With no linked account, the screen offers to bind one in a TipsFragmentDialog.
        lines.server.state.wallets.bound.clear()
        val unlinked = withdraw("100")
        Kit.settle { unlinked.supportFragmentManager.fragments.any { it is TipsFragmentDialog } }
        val tips = unlinked.supportFragmentManager.fragments.filterIsInstance<TipsFragmentDialog>().single().requireView()
        assertTrue(Kit.texts(tips).any { it.text.toString() == LanguageManager.getString(R.string.bind_withdrawal_way) })
    }

    @Test
    fun theOfferOfAnAccountTheSystemRebuildsCloses() {
        // Without an account the submit raises the bind dialog; after recreate, none may remain.
        lines.server.state.wallets.bound.clear()
        val controller = withdrawing("100")
        Kit.settle { controller.get().supportFragmentManager.fragments.any { it is TipsFragmentDialog } }
        controller.recreate()
        Kit.settle { controller.get().supportFragmentManager.fragments.none { it is TipsFragmentDialog } }
    }
}
