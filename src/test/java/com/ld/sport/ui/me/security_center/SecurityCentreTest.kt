package com.ld.sport.ui.me.security_center

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import android.widget.TextView
import com.ld.sport.http.LoginBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UsdtRequestBean
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.http.bean.BankCardInfoBean
import com.ld.sport.http.bean.BindBankCardRequestBean
import com.ld.sport.ui.me.security_center.SignIn.call
import com.ld.sport.ui.me.security_center.SignIn.click
import com.ld.sport.ui.me.security_center.SignIn.row
import com.ld.sport.ui.me.security_center.SignIn.text
import com.ld.sport.ui.me.security_center.SignIn.type
import com.ld.sport.ui.me.security_center.SignIn.await
import com.ld.sport.ui.me.security_center.SignIn.dialog
import com.ld.sport.ui.me.security_center.SignIn.next
import com.ld.sport.ui.me.security_center.SignIn.start
import com.ld.sport.ui.me.security_center.SignIn.str
import com.ld.sport.ui.me.security_center.SignIn.toast
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The security centre against the stand-in server, signed in as "alice". */
@RunWith(RobolectricTestRunner::class)
class SecurityCentreTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * A getter, so every use reads the server's current state rather than a snapshot taken at
     * construction.
     */
    private val state get() = lines.server.state

    @Before
    fun signIn() = SignIn.signIn(lines.server, "alice")

    /**
     * Binds a bank account through the app's own request; call waits for the answer and throws an
     * AssertionError if the server refuses it.
     */
    private fun bind(bankId: String, number: String) = call(TicketControllerLoader.getInstance().saveMemberBank(
        BindBankCardRequestBean().apply { setBankId(bankId); setBankAccountHolder("A"); setBankAccount(number) }))

    @Test
    fun safeCentreShowsTheBindingsAndWithoutACardOpensAddBankWithTheBindInfo() {
        // The phone and fund password are set on the server before the screen starts, so the
        // screen's first query already sees both bindings.
        state.members["alice"]!!.phone = "8613800000000"
        state.wallets.fundPasswords["alice"] = "x"
        val a = start(SafeCenterActivity::class.java)
        // The phone row shows its label, then the number on a second line.
        await { a.text(R.id.tv_set_phone).endsWith("\n8613800000000") }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_already_bind_tips).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_guide_arrows).visibility)
        // With a fund password already set, the row offers to change it rather than to set one.
        assertEquals(str(R.string.modify_trade_password), a.text(R.id.tv_set_trade_password))
        var opened: Intent? = null
        // The bind info comes from the server, so a tap before it arrives starts nothing; the tap
        // is repeated until an intent is started.
        await { a.click(R.id.fl_bind_card_layout); opened = next(a); opened != null }
        assertEquals(AddBankActivity::class.java.name, opened!!.component!!.className)
        val info = opened!!.getParcelableExtra<BankCardInfoBean>("BankCardInfo")!!
        assertEquals(listOf("ICBC", "Bank of China"), info.companyBankAccountList.map { it.bankName })
    }

    @Test
    fun aBankCardAddedShowsInTheManagerAndItsDeleteLeadsToUnbinding() {
        val add = start(AddBankActivity::class.java)
        // the bank choices come from the server: a tap before they arrive shows an empty list
        await { add.click(R.id.tv_bank); (dialog() as AlertDialog).listView.count > 1 || false.also { dialog().dismiss() } }
        (dialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("Bank of China", add.text(R.id.tv_bank))
        add.type(R.id.et_holder, "Alice")
        add.type(R.id.et_account, "6222001")
        add.click(R.id.tv_confirm)
        await { add.isFinishing }
        // Exactly one binding must exist after confirming.
        assertEquals("6222001", state.wallets.bound.single().number)

        val list = start(BankCardManagerActivity::class.java, Intent().putExtra("isBankManage", true).putExtra("title", "Cards"))
        val row = list.findViewById<RecyclerView>(R.id.recyclerView).row(0)
        assertEquals("Bank of China", row.text(R.id.bank_name))
        assertEquals("6222001", row.text(R.id.tv_bank_no))
        // After the single card, row 1 is the row that adds a bank.
        assertEquals(str(R.string.add_bank), list.findViewById<RecyclerView>(R.id.recyclerView).row(1).text(R.id.tv_name))
        row.click(R.id.iv_delete)
        // btn_2 confirms the delete dialog.
        dialog().findViewById<View>(R.id.btn_2).performClick()
        val unbind = next(list)!!
        assertEquals(state.wallets.bound.single().id, unbind.getStringExtra("BankId"))
        // The unbind screen gets the card id and "1" for a card; addresses get "2" instead.
        assertEquals("1", unbind.getStringExtra("isUnBindBankCard"))
    }

    @Test
    fun unbindingNeedsTheFundPassword() {
        // The server keeps the MD5 of the fund password, in the same form the app sends it.
        state.wallets.fundPasswords["alice"] = MD5Utils.getMD5("pay123")
        bind("1", "1")
        val id = state.wallets.bound.single().id
        // "3" is the kind passed here, and the screen is expected to title itself
        // unbind_bank_waller.
        val a = start(UnbindBankCardActivity::class.java, Intent().putExtra("BankId", id).putExtra("isUnBindBankCard", "3"))
        assertEquals(str(R.string.unbind_bank_waller), a.text(R.id.tv_title))
        a.click(R.id.confirm)
        // An empty password is refused on the device at once, so no await is needed.
        assertEquals(str(R.string.input_funds_password), toast())
        a.type(R.id.et_input_pw, "wrong1")
        a.click(R.id.confirm)
        // A wrong password reaches the server, and the server's message arrives later as a toast.
        await { toast() == "Wrong fund password" }
        a.type(R.id.et_input_pw, "pay123")
        a.click(R.id.confirm)
        await { a.isFinishing }
        // The correct password removes the only binding.
        assertTrue(state.wallets.bound.isEmpty())
    }

    @Test
    fun aUsdtAddressIsBoundWithTheProtocolPickedInTheDialog() {
        val a = start(BindDCLinkActivity::class.java)
        a.click(R.id.tv_protocol)
        val protocols = dialog().findViewById<RecyclerView>(R.id.protocol_list)
        // Row 1 of the protocol dialog is ERC20.
        assertEquals("ERC20", protocols.row(1).text(R.id.tv_name))
        protocols.row(1).performClick()
        await { a.text(R.id.tv_protocol) == "ERC20" }
        // Picking a protocol closes the dialog.
        assertFalse(dialog().isShowing)
        a.type(R.id.et_address, "0xabc")
        a.click(R.id.tv_confirm)
        await { a.isFinishing }
        // The chosen protocol is stored as the binding's company name, and the address as its
        // number.
        state.wallets.bound.single().let { assertEquals("ERC20" to "0xabc", it.company.name to it.number) }
    }

    @Test
    fun accountManageShowsTheSectionsTheCurrencyOffersWithTheirAccounts() {
        // A binding with bank id "5" is expected to appear in the wallet section of the CNY
        // screen.
        bind("5", "alipay-1")
        val a = start(AccountManageActivity::class.java, Intent().putExtra("currencyType", "CNY"))
        val wallets = a.findViewById<RecyclerView>(R.id.recyclerView_wallet)
        assertEquals("alipay-1", wallets.row(0).text(R.id.tv_bank_no))
        assertEquals(str(R.string.add_wallet), wallets.row(1).text(R.id.tv_name))
        // Tapping the add row opens the wallet screen.
        wallets.row(1).click(R.id.root_view)
        assertEquals(AddWallerActivity::class.java.name, next(a)!!.component!!.className)
        val vnd = start(AccountManageActivity::class.java, Intent().putExtra("currencyType", "VND"))
        // The server decides which sections show, so the VND screen is awaited until its bank
        // section appears; the address and wallet sections stay hidden.
        await { vnd.findViewById<View>(R.id.ll_bank).visibility == View.VISIBLE }
        assertEquals(View.GONE, vnd.findViewById<View>(R.id.ll_dc).visibility)
        assertEquals(View.GONE, vnd.findViewById<View>(R.id.ll_waller).visibility)
    }

    @Test
    fun aUsdtListOffersDeletingAnAddressAndAddingALink() {
        // A USDT address is saved through the app's loader before the list opens.
        TicketControllerLoader.getInstance().let { call(it.saveMemberUsdt(UsdtRequestBean().apply { setBaseBankId("3"); setAddress("T9") })) }
        // With isBankManage false the list shows addresses instead of cards, and its add row adds
        // a link address.
        val a = start(BankCardManagerActivity::class.java, Intent().putExtra("isBankManage", false))
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("T9", list.row(0).text(R.id.tv_bank_no))
        assertEquals(str(R.string.add_link_address), list.row(1).text(R.id.tv_name))
        list.row(0).click(R.id.iv_delete)
        assertEquals(str(R.string.whether_to_delete_the_current_address), dialog().findViewById<TextView>(R.id.tv_content).text.toString())
        dialog().findViewById<View>(R.id.btn_2).performClick()
        // Confirming the delete starts the unbind screen with "2", the kind used for addresses.
        assertEquals("2", next(a)!!.getStringExtra("isUnBindBankCard"))
        // next already removed the earlier intent, so the next call sees only the one this tap
        // starts.
        list.row(1).click(R.id.root_view)
        assertEquals(BindDCLinkActivity::class.java.name, next(a)!!.component!!.className)
    }

    @Test
    fun aChangedLoginPasswordLogsIn() {
        val a = start(ModifyPwActivity::class.java, Intent().putExtra("isModifyLoginPw", true))
        assertEquals(str(R.string.modify_login_pw), a.text(R.id.tv_title))
        // "abc123" is the password SignIn.signIn registered.
        a.type(R.id.et_old_pw, "abc123")
        a.type(R.id.et_new_pw, "new123")
        a.type(R.id.et_new_pw2, "new123")
        a.click(R.id.tv_confirm)
        await { a.isFinishing }
        assertEquals("Password changed", toast())
        val login = LoginBean().apply { setAccount("alice"); setPassword(MD5Utils.getMD5("new123")) }
        // Logging in with the MD5 of the new password must return a token, which shows the server
        // stored the new password.
        assertTrue(call(TicketControllerLoader.getInstance().Login(login)).data.token.isNotEmpty())
    }

    @Test
    fun newPasswordsMustHoldLettersAndDigitsAndMatchBeforeConfirming() {
        val a = start(ModifyPwActivity::class.java, Intent().putExtra("isModifyLoginPw", true))
        val confirm = a.findViewById<View>(R.id.tv_confirm)
        a.type(R.id.et_old_pw, "abc123")
        // The input rejects the whole entry because of the Chinese character, so the field stays
        // empty.
        a.type(R.id.et_new_pw, "ab中123")
        assertEquals("", a.text(R.id.et_new_pw))
        // A letters-only password, a five-character one and a mismatched pair each keep confirm
        // disabled.
        for ((pw, pw2) in listOf("abcdef" to "abcdef", "abc12" to "abc12", "abc123" to "abc124")) {
            a.type(R.id.et_new_pw, pw)
            a.type(R.id.et_new_pw2, pw2)
            assertFalse(pw, confirm.isEnabled)
        }
        // performClick runs the listener even though confirm is disabled: "abc123" against
        // "abc124" passes the format check, so the mismatch is the message shown.
        a.click(R.id.tv_confirm)
        assertEquals(str(R.string.pw_not_match_tips), toast())
        a.type(R.id.et_new_pw, "abcdef")
        a.click(R.id.tv_confirm)
        // "abcdef" against "abc124" now fails both checks and the format message is shown, so
        // format is checked before matching.
        assertEquals(str(R.string.new_password_tips_toast), toast())
        a.type(R.id.et_new_pw, "abc124")
        // Two matching, valid passwords enable confirm.
        assertTrue(confirm.isEnabled)
        a.type(R.id.et_old_pw, "")
        a.click(R.id.tv_confirm)
        // With the new passwords valid, the empty old password is the one thing left to report.
        assertEquals(str(R.string.input_old_login_password), toast())
    }

    @Test
    fun settingTheFundPasswordAfterSignUpOpensTheMainScreen() {
        // When the fund password is being set, the first field takes the member's real name, not
        // an old password.
        val a = start(ModifyPwActivity::class.java, Intent().putExtra("isSetTradePassword", true))
        assertEquals(str(R.string.set_fund_pw), a.text(R.id.tv_title))
        a.type(R.id.et_old_pw, "Alice")
        a.type(R.id.et_new_pw, "pay123")
        a.type(R.id.et_new_pw2, "pay123")
        a.click(R.id.tv_confirm)
        await { a.isFinishing }
        assertEquals(MD5Utils.getMD5("pay123"), state.wallets.fundPasswords["alice"])
        assertEquals("Alice", state.members["alice"]!!.trueName)
        // Once the password is set, the screen finishes and starts the main screen.
        assertEquals(MainActivity::class.java.name, next(a)!!.component!!.className)
    }

    @Test
    fun theFundPasswordIsChangedWithTheOldOneOrResetWithACodeToThePhone() {
        state.wallets.fundPasswords["alice"] = MD5Utils.getMD5("pay123")
        state.members["alice"]!!.phone = "8613800000000"
        // the details the app saves after signing in now hold the phone
        AppSPUtils.getInstance().saveUserInfo(call(TicketControllerLoader.getInstance().queryUserDetails()))
        val a = start(ModifyPwActivity::class.java, Intent().putExtra("isModifyTradePassword", true))
        // The old fund password is wrong, so the server refuses the change.
        a.type(R.id.et_old_pw, "pay999")
        a.type(R.id.et_new_pw, "pay456")
        a.type(R.id.et_new_pw2, "pay456")
        a.click(R.id.tv_confirm)
        await { toast() == "Wrong fund password" }
        a.click(R.id.tv_forget_pw)
        // The recovery screen is built from the intent the forgot tap started, so it gets whatever
        // the change screen passed.
        val find = start(FindPayPasswordActivity::class.java, next(a)!!)
        // The phone shown comes from the details saved above.
        assertEquals("8613800000000", find.text(R.id.tv_phone))
        find.click(R.id.tv_get_verify_code)
        // The server records each code it sends, keyed by phone, so the test can read the code
        // back.
        await { state.phoneCodes.containsKey("8613800000000") }
        find.type(R.id.et_code, state.phoneCodes["8613800000000"]!!)
        find.type(R.id.et_new_pw, "pay456")
        find.type(R.id.et_new_pw2, "pay456")
        find.click(R.id.tv_confirm)
        await { find.isFinishing }
        assertEquals(MD5Utils.getMD5("pay456"), state.wallets.fundPasswords["alice"])
    }
}
