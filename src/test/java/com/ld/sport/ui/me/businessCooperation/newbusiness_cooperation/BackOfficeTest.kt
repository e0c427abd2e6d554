/*
 * Drives the agency back-office screens under Robolectric against the server of the StandInLines
 * rule. Each test arranges its data by writing straight into that server's state, then checks both
 * what the screens show and what the server recorded. Tests tap views, then wait on the main
 * looper with await, because answers arrive on other threads. Pager pages are reached through
 * their fragment tags. The setup runs before any screen starts, so every screen opens with boss
 * signed in, ann under boss and ann's one bet already there.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.standin.Agency
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.me.MeFragment
import com.ld.sport.ui.me.businessCooperation.ApplyAccountActivity
import com.ld.sport.ui.me.security_center.SignIn
import com.ld.sport.ui.me.security_center.SignIn.await
import com.ld.sport.ui.me.security_center.SignIn.click
import com.ld.sport.ui.me.security_center.SignIn.dialog
import com.ld.sport.ui.me.security_center.SignIn.next
import com.ld.sport.ui.me.security_center.SignIn.row
import com.ld.sport.ui.me.security_center.SignIn.start
import com.ld.sport.ui.me.security_center.SignIn.str
import com.ld.sport.ui.me.security_center.SignIn.text
import com.ld.sport.ui.me.security_center.SignIn.texts
import com.ld.sport.ui.me.security_center.SignIn.toast
import com.ld.sport.ui.me.security_center.SignIn.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/**
 * The agency back office beyond the dashboard, signed in as "boss" whose invite code "ann"
 * registered with; today ann lost 1000 on 400 valid in FB Sports.
 */
@RunWith(RobolectricTestRunner::class)
class BackOfficeTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * A getter rather than a stored value, so it reads the state of whatever server the rule holds
     * when a test runs.
     */
    private val state get() = lines.server.state

    @Before
    fun agentWithAMember() {
        // Signing in comes first, so the lower member added next belongs to boss's invite code.
        SignIn.signIn(lines.server, "boss")
        SignIn.lowerMembers(lines.server, "ann")
        // Stamped with the current time so it falls in "today" for every report that filters by
        // date; the later figures -1,000.00 and 400 come from this one bet.
        state.agency.bets.add(Agency.Bet("ann", "CNY", "FB", "FB Sports", "500", "400", "-1000", System.currentTimeMillis()))
    }

    /** The view of pager page i once it shows. */
    private fun page(a: androidx.fragment.app.FragmentActivity, i: Int): View {
        // Setting the page only asks ViewPager2 to show it; the fragment and its view are created
        // later as the looper runs.
        a.findViewById<ViewPager2>(R.id.view_pager2).currentItem = i
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, which is the
        // position here, so "f2" is page 2.
        await { a.supportFragmentManager.findFragmentByTag("f$i")?.view != null }
        return a.supportFragmentManager.findFragmentByTag("f$i")!!.requireView()
    }

    /**
     * Every page and screen used here keeps its list under the same id, so one lookup serves them
     * all.
     */
    private fun list(v: View) = v.findViewById<RecyclerView>(R.id.recyclerView)

    /** The list of the row menu (MemberManagerItemAdapter's pop-up) last shown. */
    private fun menu() = list(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)

    @Test
    fun theAccountTabSendsAMemberToTheApplicationThenToItsReviewAndAnAgentToTheAgencyHome() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Tab 4 of MainActivity is the account screen; its fragment is then looked up under the
        // tag "4".
        val main = controller.get().apply { switchFragment(4) }
        val me = main.supportFragmentManager.findFragmentByTag("4") as MeFragment
        fun opened(): android.content.Intent {
            var intent: android.content.Intent? = null
            // Clears the double-click guard before each tap; otherwise the second and later taps
            // within 0.5 s would be dropped and no activity would start.
            com.ld.sport.ui.me.SignIn.allowRepeats()
            me.requireView().findViewById<View>(R.id.ll_bussiness_cooperation).performClick()
            // The tap's result is decided after a server answer, so the started intent is polled
            // rather than read at once.
            await { intent = next(main); intent != null }
            return intent!!
        }
        val apply = start(ApplyAccountActivity::class.java, opened())
        assertEquals("Email:business@site.example", apply.text(R.id.tv_email))
        assertEquals(View.GONE, apply.findViewById<View>(R.id.ll_qq).visibility)
        // Confirming with the form still empty must stop at the first check, the time field, with
        // its toast.
        apply.click(R.id.tv_confirm)
        assertEquals(str(R.string.edit_sport_time), toast())
        // Fills every field the form checks, so the second confirm reaches the server.
        for ((id, value) in listOf(R.id.et_time to "3", R.id.et_type to "1", R.id.et_num to "20", R.id.et_monthAmount to "5000",
                R.id.et_qq to "123", R.id.et_wx to "wx1")) apply.type(id, value)
        apply.click(R.id.tv_confirm)
        // The screen closes itself only after the server accepted the form.
        await { apply.isFinishing }
        assertEquals("wx1", state.agency.applications["boss"]!!.form["userWechat"])
        // With an application on file but no status set, the same tap now leads to the application
        // screen.
        assertEquals(BusinessAgencyApplyActivity::class.java.name, opened().component!!.className)
        // Status "3" leads to the reject screen and status "2" to the agency home; the tap reads
        // the status anew each time it is made.
        state.agency.applications["boss"]!!.status = "3"
        assertEquals(BusinessAgencyRejectActivity::class.java.name, opened().component!!.className)
        state.agency.applications["boss"]!!.status = "2"
        assertEquals(BusinessAgencyHomeActivity::class.java.name, opened().component!!.className)
        // Tears the activity down in order, so it does not outlive the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theManagementCentreListsTheMembersAndADepositForOneMovesTheAgentsMoney() {
        // Gives boss 100 to pay from, so a deposit of 30 leaves 70.
        state.members["boss"]!!.balances["CNY"] = BigDecimal("100")
        val home = start(BusinessAgencyHomeActivity::class.java)
        home.click(R.id.tv_management_center)
        val centre = start(ManagementCenterActivity::class.java, next(home)!!)
        val members = list(page(centre, 0))
        await { members.adapter!!.itemCount == 1 }
        assertEquals("ann", members.row(0).text(R.id.tv_account))
        // The second text of the row carries ann's result from the setup bet, formatted with a
        // thousands separator.
        assertEquals("-1,000.00", members.row(0).text(R.id.tv_name))
        members.row(0).click(R.id.tv_operate2)
        // The fourth entry of the row's pop-up menu opens a screen for that member, identified by
        // the "account" extra.
        menu().row(3).performClick()
        assertEquals("ann", next(centre)!!.getStringExtra("account"))
        members.row(0).click(R.id.tv_operate)
        val deposit = start(FinancialCenterActivity::class.java, next(centre)!!)
        assertEquals("ann", deposit.text(R.id.tv_account))
        deposit.type(R.id.et_amount, "30")
        deposit.click(R.id.tv_confirm)
        await { deposit.isFinishing }
        // Money moves between the two balances: 100 - 30 = 70 for boss, and 0 + 30 = 30 for ann.
        assertEquals(70, state.members["boss"]!!.balances["CNY"]!!.toInt())
        assertEquals(30, state.members["ann"]!!.balances["CNY"]!!.toInt())
        val paidOut = state.members["boss"]!!.journal.single()
        val paidIn = state.members["ann"]!!.journal.single()
        // Each side gets exactly one journal entry: type "2" with a negative amount for the payer
        // and type "1" for the payee, each naming the other account.
        assertEquals(listOf("2", "ann", "-30"), listOf(paidOut.tradeType, paidOut.name, paidOut.amount.toPlainString()))
        assertEquals(listOf("1", "boss", "30"), listOf(paidIn.tradeType, paidIn.name, paidIn.amount.toPlainString()))
    }

    @Test
    fun aFailedLoadMoreOfMembersIsAskedForAgain() {
        // Adds 24 members to ann, for 25 in all: the first page holds 10, the next page 10 more.
        SignIn.lowerMembers(lines.server, *Array(24) { "m$it" })
        val centre = start(ManagementCenterActivity::class.java)
        val v = page(centre, 0)
        await { list(v).adapter!!.itemCount == 10 }
        val members = centre.supportFragmentManager.findFragmentByTag("f0") as com.ld.sport.ui.me.businessCooperation.MemberManageFragment
        // The load-more request goes out while the app's line is down, so it fails and shows a
        // toast before the line comes back.
        com.ld.sport.ui.me.SignIn.lineDown(lines.server) { members.onLoadMore(v.findViewById(R.id.refreshLayout)) }
        members.onLoadMore(v.findViewById(R.id.refreshLayout))
        // Retrying must ask again for the page that failed. If the failure had still moved the
        // page on, with pages of ten the retry would fetch members 21 to 25 and the count would be
        // 15.
        await { list(v).adapter!!.itemCount == 20 }
    }

    @Test
    fun aLineChangeIsAppliedForWithThePickedTerminalAndListedInTheRecords() {
        SignIn.lowerMembers(lines.server, "carl")
        val centre = start(ManagementCenterActivity::class.java)
        val v = page(centre, 1)
        v.findViewById<EditText>(R.id.et_parent_account).setText("carl")
        v.findViewById<EditText>(R.id.et_input_account).setText("ann")
        // With no terminal picked, the apply button stops at the terminal check, with no request
        // sent.
        v.click(R.id.tv_confirm_apply)
        assertEquals(str(R.string.please_choose_terminal_type), toast())
        v.click(R.id.tv_terminal)
        dialog().findViewById<View>(R.id.tv_android).performClick()
        v.click(R.id.tv_confirm_apply)
        // Success is only known from the toast, since the request and its answer run off the main
        // thread.
        await { toast() == str(R.string.apply_submit_success) }
        val change = state.agency.lineChanges.single()
        assertEquals(listOf("ann", "carl", "Android"), listOf(change.account, change.form["newParentAccount"], change.form["terminal_type"]))
        // The records link opens a separate screen; next gives the intent the centre started.
        v.click(R.id.text_des2)
        val records = start(LineRecordActivity::class.java, next(centre)!!)
        val row = list(records.window.decorView).row(0)
        assertEquals("ann", row.text(R.id.tv_text2))
        assertEquals(str(R.string.under_review), row.text(R.id.tv_text4))
    }

    @Test
    fun aSecondTapWhileALineChangeIsSentSendsItOnce() {
        SignIn.lowerMembers(lines.server, "carl")
        val v = page(start(ManagementCenterActivity::class.java), 1)
        v.findViewById<EditText>(R.id.et_parent_account).setText("carl")
        v.findViewById<EditText>(R.id.et_input_account).setText("ann")
        v.click(R.id.tv_terminal)
        dialog().findViewById<View>(R.id.tv_android).performClick()
        // Holding the state lock holds back the server's answers, so both taps happen while the
        // first request is still waiting.
        synchronized(state) { // no answer before the second tap
            v.click(R.id.tv_confirm_apply)
            v.click(R.id.tv_confirm_apply)
        }
        await { toast() == str(R.string.apply_submit_success) }
        // Only one change reaches the server, even though the button was tapped twice.
        assertEquals(1, state.agency.lineChanges.size)
    }

    @Test
    fun theReportCentreStatesEachMembersFigures() {
        // A task reward of 50 for ann, posted before the report opens, so it appears in ann's row.
        state.members["ann"]!!.post("CNY", "4", "Task reward", null, BigDecimal("50"))
        val report = start(IncomeStatementActivity::class.java)
        val rows = list(page(report, 1))
        await { rows.adapter!!.itemCount > 0 }
        // Row 0 is ann: the loss from the setup bet, the 50.00 reward, then 1,000.00.
        assertEquals(listOf("ann", "-1,000.00", "50.00", "1,000.00"), rows.row(0).texts())
    }

    @Test
    fun theMemberStatementKeepsTheFirstPageWhenTheNextLoads() {
        // Adds ten members to ann's, for eleven rows on the first load.
        SignIn.lowerMembers(lines.server, *Array(10) { "m$it" })
        val report = start(IncomeStatementActivity::class.java)
        val rows = list(page(report, 1))
        await { rows.adapter!!.itemCount == 11 }
        val statement = report.supportFragmentManager.findFragmentByTag("f1") as MemberStatementFragment
        statement.onLoadMore(statement.requireView().findViewById(R.id.refreshLayout))
        // Waits for any change from 11 first, so a wrong count fails the assertion below rather
        // than timing out.
        await { rows.adapter!!.itemCount != 11 }
        // The next page adds to the rows already shown, and ann must still be the first row.
        assertEquals(12, rows.adapter!!.itemCount)
        assertEquals("ann", rows.row(0).texts().first())
    }

    @Test
    fun aLineChangeWithTheServerDownTellsOfTheConnection() {
        val v = page(start(ManagementCenterActivity::class.java), 1)
        v.findViewById<EditText>(R.id.et_parent_account).setText("boss")
        v.findViewById<EditText>(R.id.et_input_account).setText("ann")
        v.click(R.id.tv_terminal)
        dialog().findViewById<View>(R.id.tv_android).performClick()
        // Stops the server after the form is ready, so only the submit meets the closed
        // connection.
        lines.server.shutdown()
        v.click(R.id.tv_confirm_apply)
        await { toast() == str(R.string.network_connections_error) }
    }

    @Test
    fun aMembersRecordShowsTheGamesOrTheDepositsByType() {
        state.members["boss"]!!.balances["CNY"] = BigDecimal("100")
        // An agent deposit of 30 to ann from boss's 100, made straight through the app's API, so
        // ann has one deposit to list.
        SignIn.call(com.ld.sport.http.TicketControllerLoader.getInstance().agentDeposit("ann", "30", "CNY", "1", ""))
        val games = start(MemberRecordActivity::class.java, android.content.Intent().putExtra("account", "ann"))
        val list = games.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        // With no "type" extra, the record opens on page 0, the games page, where ann's FB Sports
        // bet shows.
        assertEquals(0, list.currentItem)
        await { games.window.decorView.texts().contains("FB Sports") }
        // A "type" of "2" opens the record on page 1, where the 30 deposit shows.
        val deposits = start(MemberRecordActivity::class.java, android.content.Intent().putExtra("account", "ann").putExtra("type", "2"))
        assertEquals(1, deposits.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
        await { deposits.window.decorView.texts().any { it.startsWith("30") } }
    }

    @Test
    fun aMembersRecordRebuiltByTheSystemStillShowsThatMember() {
        state.members["boss"]!!.balances["CNY"] = BigDecimal("100")
        SignIn.call(com.ld.sport.http.TicketControllerLoader.getInstance().agentDeposit("ann", "30", "CNY", "1", ""))
        val record = Robolectric.buildActivity(MemberRecordActivity::class.java, android.content.Intent().putExtra("account", "ann")).setup()
        fun shown() = record.get().window.decorView.texts().let { it.contains("FB Sports") && it.any { t -> t.startsWith("30") } }
        await { shown() }
        // Recreating the activity rebuilds it from the same intent and saved state; the member's
        // bet and deposit must both show again.
        record.recreate()
        await { shown() }
    }

    @Test
    fun theShareCardOpensOnTheGameAskedAndCopiesItsLinkWithTheInviteCode() {
        val host = start(BusinessAgencyHomeActivity::class.java)
        // Opened with game type "2", whose title names Casino.
        val share = ShareQrCodeDialog("2").also { it.show(host.supportFragmentManager, "share") }
        await { share.view?.text(R.id.tv_title) == String.format(str(R.string.share_tips), "Casino") }
        val code = state.members["boss"]!!.inviteCode
        assertEquals(code, share.requireView().text(R.id.tv_name))
        val channels = share.requireView().findViewById<RecyclerView>(R.id.recyclerView2)
        (0 until channels.adapter!!.itemCount).map { channels.row(it) }.single { it.texts().contains(str(R.string.copy_link)) }.performClick()
        val clip = host.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The copied link must end with that game type and boss's invite code as the key.
        assertTrue(clip, clip.endsWith("/#/?gameType=2&key=$code"))
        // Picking the first game in the list switches the card's title to Sports right away,
        // without waiting.
        share.requireView().findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        assertEquals(String.format(str(R.string.share_tips), "Sports"), share.requireView().text(R.id.tv_title))
    }

    @Test
    fun theHelpCentreOpensFromTheAgencyHomeWithTheSitesNameInItsTexts() {
        val home = start(BusinessAgencyHomeActivity::class.java)
        home.click(R.id.tv_helper_center)
        val help = start(NewBusinessHelpCenterActivity::class.java, next(home)!!)
        val pager = help.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        // The help centre's pager has seven pages; page 2 holds the privacy text.
        assertEquals(7, pager.adapter!!.count)
        pager.currentItem = 2
        // The expected text is the string resource with its *platform_name* marker replaced by the
        // app's name.
        await { help.window.decorView.texts().contains(str(R.string.privacy_policy2).replace("*platform_name*", str(R.string.app_name))) }
    }

    @Test
    fun aHelpCentrePageRebuiltByTheSystemStillShowsItsText() {
        val home = start(BusinessAgencyHomeActivity::class.java)
        home.click(R.id.tv_helper_center)
        val help = Robolectric.buildActivity(NewBusinessHelpCenterActivity::class.java, next(home)!!).setup()
        val privacy = str(R.string.privacy_policy2).replace("*platform_name*", str(R.string.app_name))
        help.get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 2
        await { help.get().window.decorView.texts().contains(privacy) }
        // After recreation the pager's page must again show the filled-in text, not the raw
        // resource.
        help.recreate()
        await { help.get().window.decorView.texts().contains(privacy) }
    }

    @Test
    fun aLevelChangeIsAskedForFromTheMemberMenuAndListedInTheRecords() {
        val ann = state.members["ann"]!!
        // A deposit of 500 and a bet of -1000, which together give the VIP2 level checked below.
        ann.post("CNY", "1", "Deposit", null, BigDecimal("500"))
        ann.post("CNY", "3", "Bet", "1", BigDecimal("-1000"))
        // Status "3" is shown as the withdrawal-limit status.
        ann.status = "3"
        val centre = start(ManagementCenterActivity::class.java)
        val members = list(page(centre, 0))
        await { members.adapter!!.itemCount == 1 }
        assertEquals(listOf("VIP2", str(R.string.limit_withdrawals)), listOf(R.id.tv_level, R.id.tv_status).map { members.row(0).text(it) })
        members.row(0).click(R.id.tv_operate2)
        // The third menu entry moves the centre's pager to page 2, the level-change form, with
        // ann's account already filled in.
        menu().row(2).performClick()
        assertEquals(2, centre.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
        val v = page(centre, 2)
        assertEquals("ann", v.text(R.id.et_member_account))
        // Confirming first, with the level field empty, must stop at that field's toast.
        v.click(R.id.tv_confirm_apply)
        assertEquals(str(R.string.input_other_platform_level), toast())
        for ((id, s) in listOf(R.id.et_other_platform_level to "VIP5", R.id.et_other_platform_account_guide_link to "other.example/ann",
                R.id.et_other_platform_account to "ann2", R.id.tv_other_platform_pw to "pw1")) v.findViewById<android.widget.TextView>(id).text = s
        v.click(R.id.tv_terminal)
        // The PC choice must reach the server as "PC" in terminal_type.
        dialog().findViewById<View>(R.id.tv_pc).performClick()
        v.click(R.id.tv_confirm_apply)
        await { toast() == str(R.string.apply_submit_success) }
        val change = state.agency.levelChanges.single()
        // The form keys the server records are other_grade and terminal_type, alongside the
        // member's account.
        assertEquals(listOf("ann", "VIP5", "PC"), listOf(change.account, change.form["other_grade"], change.form["terminal_type"]))
        v.click(R.id.text_des2)
        val records = start(LineRecordActivity::class.java, next(centre)!!)
        assertEquals("ann", list(records.window.decorView).row(0).text(R.id.tv_text1))
    }
}
