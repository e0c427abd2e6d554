package com.ld.sport.ui.recharge_withdrawal

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.ThreeOrderResponseBean
import com.ld.sport.standin.Offers
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.webview.ChargeWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.math.BigDecimal

/** Choosing a deposit way and depositing through it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    /**
     * offers reads the server's live state, so tests can change channels, flags and banks before
     * opening a form and can inspect the orders afterwards.
     */
    @get:Rule
    val lines = StandInLines()
    private val offers get() = lines.server.state.offers

    /**
     * Every test runs as a signed-in member, because the deposit endpoints send the member's
     * token.
     */
    @Before
    fun signIn() {
        SignIn.member(lines.server)
    }

    /**
     * Builds and shows the form at once. opening keeps the controller for the tests that must
     * recreate the activity.
     */
    private fun <T : Activity> open(cls: Class<T>, label: String, type: String): T = opening(cls, label, type).get()

    private fun <T : Activity> opening(cls: Class<T>, label: String, type: String) =
        Robolectric.buildActivity(cls, Intent().putExtra("label", label).putExtra("depositType", type)).setup()

    private fun shows(a: Activity, text: String) = Kit.shows(a.window.decorView, text)

    /**
     * Submitting waits on the server, so this first drives the looper until a started intent is
     * recorded, then takes it off the list.
     */
    private fun next(a: Activity): Intent {
        Kit.settle { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Waits until exactly one BaseDialogFragment is attached, then returns its view; single()
     * fails if two are attached.
     */
    private fun dialog(a: FragmentActivity): View {
        Kit.settle { a.supportFragmentManager.fragments.any { it is BaseDialogFragment } }
        return a.supportFragmentManager.fragments.filterIsInstance<BaseDialogFragment>().single().requireView()
    }

    /** The dialog that form shows is rebuilt by the system with form: it closes. */
    private fun rebuiltDialogCloses(form: ActivityController<out FragmentActivity>) {
        // The dialog must be showing before the rebuild; otherwise the check below would pass
        // trivially.
        dialog(form.get())
        form.recreate()
        Kit.settle { form.get().supportFragmentManager.fragments.none { it is BaseDialogFragment } }
    }

    @Test
    fun theListShowsTheCurrencysDepositWaysAndOpensTheChosenOnesForm() {
        // The list reflects the CNY currency: both CNY ways are shown, and no USDT entry appears.
        val list = Robolectric.buildActivity(RechargeListActivity::class.java).setup().get()
        Kit.settle { shows(list, "Online payment") }
        assertTrue(shows(list, "Bank transfer"))
        assertFalse(shows(list, "USDT"))
        Kit.tap(list.window.decorView, "Online payment")
        val form = shadowOf(list).nextStartedActivity
        assertEquals(OtherReachargeActivity::class.java.name, form.component!!.className)
        // Type "1" and the tapped label are what the form reads to know which way it serves.
        assertEquals("1", form.getStringExtra("depositType"))
        assertEquals("Online payment", form.getStringExtra("label"))
    }

    @Test
    fun aBankDepositSavesTheOrderAndShowsTheAccountToPayTo() {
        val form = open(BankReachargeActivity::class.java, "Bank transfer", "0")
        // The hint shows the allowed amount range, "100-50,000", once the channel data has
        // arrived.
        Kit.settle { shows(form, String.format(LanguageManager.getString(R.string.reacharge_amount_tips), "100-50,000")) }
        // The quick-amount chip fills the field with 500.
        Kit.tap(form.window.decorView, "+500")
        assertEquals("500", form.findViewById<EditText>(R.id.et_amount).text.toString())
        form.findViewById<EditText>(R.id.et_name).setText("Zhang San")
        form.findViewById<View>(R.id.ll_submit).performClick()
        val details = next(form)
        assertEquals(BankReachargeDetailsActivity::class.java.name, details.component!!.className)
        // Exactly one order exists, holding the amount and the depositor name typed into the form.
        val order = offers.orders.single()
        assertEquals(BigDecimal(500), order.amount)
        assertEquals("Zhang San", order.record["name"])
        val bean = details.getSerializableExtra("data") as Beans.BankChargeBean
        assertEquals(order.orderNo, bean.orderNo)
        // The details screen, built from the started intent, shows the account to pay to; the form
        // itself finishes.
        val shown = Robolectric.buildActivity(BankReachargeDetailsActivity::class.java, details).setup().get()
        assertTrue(shows(shown, "6222000011112222"))
        assertTrue(form.isFinishing)
    }

    @Test
    fun aLoneDecimalPointForABankDepositLeavesSubmitOff() {
        val form = open(BankReachargeActivity::class.java, "Bank transfer", "0")
        Kit.settle { shows(form, String.format(LanguageManager.getString(R.string.reacharge_amount_tips), "100-50,000")) }
        // A lone "." is not a number, so the submit view stays unclickable.
        form.findViewById<EditText>(R.id.et_amount).setText(".")
        assertFalse(form.findViewById<View>(R.id.ll_submit).isClickable)
    }

    @Test
    fun aWaitingOrderOfTheSameAmountIsMovedToTheServersAmountAndAMissingAccountOffersToLinkOne() {
        // A waiting order of 200 already exists. Submitting the same amount makes the server offer
        // a changed amount, which the dialog shows as 201.
        Kit.post(lines.server, "/front/money/saveMoneyOrderCurrency", """{"amount":"200","promoCode":"CNY","payId":"Zhang San","currencyType":"1"}""")
        val form = open(BankReachargeActivity::class.java, "Bank transfer", "0")
        form.findViewById<EditText>(R.id.et_amount).setText("200")
        form.findViewById<EditText>(R.id.et_name).setText("Zhang San")
        form.findViewById<View>(R.id.ll_submit).performClick()
        val change = dialog(form)
        assertTrue(Kit.texts(change).any { it.text.toString() == "201" })
        // Accepting the offer saves a new order at 201 and opens the bank details.
        change.findViewById<View>(R.id.tv_right).performClick()
        assertEquals(BankReachargeDetailsActivity::class.java.name, next(form).component!!.className)
        assertEquals(BigDecimal(201), offers.orders.last().amount)

        // From here the server demands a linked account, so the next submit gets a bind prompt
        // instead of an order.
        offers.depositNeedsAccount = true
        val again = open(BankReachargeActivity::class.java, "Bank transfer", "0")
        again.findViewById<EditText>(R.id.et_amount).setText("300")
        again.findViewById<EditText>(R.id.et_name).setText("Zhang San")
        SignIn.allowRepeats()
        // SignIn.allowRepeats is called before this second submit and before each later one.
        again.findViewById<View>(R.id.ll_submit).performClick()
        val bind = dialog(again)
        assertTrue(Kit.texts(bind).any { it.text.toString() == "Please bind a withdrawal account first" })
        bind.findViewById<View>(R.id.tv_right).performClick()
        val link = next(again)
        assertEquals(AccountManageActivity::class.java.name, link.component!!.className)
        assertEquals("CNY", link.getStringExtra("currencyType"))
        // Still two orders: the refused submit saved none, and the prompt leads to
        // AccountManageActivity for CNY.
        assertEquals(2, offers.orders.size)
    }

    @Test
    fun theAmountChangeAndTheAccountOfferCloseWhenTheSystemRebuildsTheBankForm() {
        // Seeds the waiting 200 order, so the first submit raises the amount-change dialog.
        Kit.post(lines.server, "/front/money/saveMoneyOrderCurrency", """{"amount":"200","promoCode":"CNY","payId":"Zhang San","currencyType":"1"}""")
        val form = opening(BankReachargeActivity::class.java, "Bank transfer", "0")
        // Each call fills the current activity, which changes after recreate, so views are looked
        // up on form.get() every time.
        fun submit() {
            SignIn.allowRepeats()
            form.get().findViewById<EditText>(R.id.et_amount).setText("200")
            form.get().findViewById<EditText>(R.id.et_name).setText("Zhang San")
            form.get().findViewById<View>(R.id.ll_submit).performClick()
        }
        submit()
        rebuiltDialogCloses(form)
        offers.depositNeedsAccount = true
        // With an account demanded, the second submit raises the bind-account dialog, which must
        // also close after a rebuild.
        submit()
        rebuiltDialogCloses(form)
    }

    @Test
    fun aThirdPartyDepositOpensTheProvidersPayPageForTheOrder() {
        val form = open(OtherReachargeActivity::class.java, "Online payment", "1")
        // Waits for the "Quick pay" channel and its upper amount, "5,000", before typing, so the
        // amount is checked against a loaded channel.
        Kit.settle { shows(form, "Quick pay") && shows(form, "5,000") }
        Kit.tap(form.window.decorView, "100")
        assertEquals("100", form.findViewById<EditText>(R.id.et_amount).text.toString())
        form.findViewById<View>(R.id.ll_login).performClick()
        val page = next(form)
        assertEquals(ChargeWebActivity::class.java.name, page.component!!.className)
        val order = offers.orders.single()
        // The provider page is the channel's checkout address with the saved order number
        // appended. The order is stored with income type "2".
        assertEquals("https://pay.example/checkout?orderNo=" + order.orderNo, page.getStringExtra("url"))
        assertEquals("2", order.incomeType)
    }

    @Test
    fun theBankPickerAndTheAccountOfferCloseWhenTheSystemRebuildsTheForm() {
        // Adds a second bank to the first channel, so the form shows a bank picker.
        offers.channels[0].banks["Vietcombank"] = "VCB"
        val form = opening(OtherReachargeActivity::class.java, "Online payment", "1")
        Kit.settle { shows(form.get(), "Vietcombank") }
        form.get().findViewById<View>(R.id.ll_channel_select).performClick()
        rebuiltDialogCloses(form)
        offers.depositNeedsAccount = true
        // After the rebuild the new activity reloads its channel; the test waits for it before
        // submitting.
        Kit.settle { shows(form.get(), "5,000") }
        form.get().findViewById<EditText>(R.id.et_amount).setText("100")
        SignIn.allowRepeats()
        form.get().findViewById<View>(R.id.ll_login).performClick()
        rebuiltDialogCloses(form)
    }

    @Test
    fun aLoneDecimalPointAsTheAmountLeavesTheSubmitOff() {
        val form = open(OtherReachargeActivity::class.java, "Online payment", "1")
        Kit.settle { shows(form, "Quick pay") && shows(form, "5,000") }
        form.findViewById<EditText>(R.id.et_amount).setText("100")
        // A valid amount turns the submit on; the lone "." then turns it off again.
        assertTrue(form.findViewById<View>(R.id.ll_login).isClickable)
        form.findViewById<EditText>(R.id.et_amount).setText(".")
        assertFalse(form.findViewById<View>(R.id.ll_login).isClickable)
    }

    @Test
    fun aDigitalCurrencyDepositPostsTheProvidersOrderForm() {
        // Put at index 0, so the new channel is the one the form selects first.
        offers.channels.add(0, Offers.Channel("102", "1", "CNY", "Coin pay", "4", "100", "5000"))
        val form = open(OtherReachargeActivity::class.java, "Online payment", "1")
        Kit.settle { shows(form, "Coin pay") && shows(form, "5,000") }
        form.findViewById<EditText>(R.id.et_amount).setText("300")
        form.findViewById<View>(R.id.ll_login).performClick()
        val page = next(form)
        assertEquals(ChargeWebActivity::class.java.name, page.component!!.className)
        val bean = page.getSerializableExtra("data") as ThreeOrderResponseBean
        // The provider form carries the saved order number, the typed amount and the checkout
        // address that the page posts to.
        assertEquals(offers.orders.single().orderNo, bean.pay_orderid)
        assertEquals("300", bean.pay_amount)
        assertEquals("https://pay.example/checkout", bean.reqUrl)
    }

    @Test
    fun aP24CoinDepositShowsTheWalletToPayWithinHalfAnHour() {
        // A global field, so the form loads the USDT ways; type "2" matches the label.
        Constant.CURRENCY_TYPE = "USDT"
        val form = open(OtherReachargeActivity::class.java, "USDT", "2")
        Kit.settle { shows(form, "USDT-TRC20") }
        form.findViewById<EditText>(R.id.et_amount).setText("50")
        form.findViewById<View>(R.id.ll_login).performClick()
        val details = next(form)
        assertEquals(OtherReachargeDetailsActivity::class.java.name, details.component!!.className)
        val shown = Robolectric.buildActivity(OtherReachargeDetailsActivity::class.java, details).setup().get()
        // The details screen shows the wallet address, the order number and the amount.
        assertEquals("TStandInWa11etAddre55000000000000", shown.findViewById<TextView>(R.id.tv_link_address).text.toString())
        assertEquals(offers.orders.single().orderNo, shown.findViewById<TextView>(R.id.tv_order_number).text.toString())
        assertEquals("50", shown.findViewById<TextView>(R.id.tv_amount).text.toString())
        // The countdown starts at half an hour: 1,800,000 ms. The 10 s allowance down to 1,790,000
        // covers the time the test itself takes.
        val left = shown.findViewById<cn.iwgang.countdownview.CountdownView>(R.id.time).remainTime
        assertTrue("$left ms left", left in 1_790_000..1_800_000)
    }
}
