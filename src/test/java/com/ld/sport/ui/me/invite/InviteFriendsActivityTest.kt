/*
 * Robolectric tests of the invite screen for an agent built in open(). kid1 and kid2 register
 * under the agent and grand under kid1; kid1 and grand each post a bet, and the agent holds one
 * commission. Each test opens a pager page through its button, reaches it with page(), which waits
 * for the fragment tagged "f<index>" to have a view, and reads texts and list rows. close() tears
 * the activity down after each test, and one test holds back the io scheduler's work to reorder
 * the answers.
 */
package com.ld.sport.ui.me.invite

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.standin.State
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.row
import com.ld.sport.ui.me.rows
import com.ld.sport.ui.utils.AppSPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * The invite pages of an agent with two invited players, one of whom invited a third: commission,
 * performance, players, rebate rates and the account opened for a new player.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsActivityTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * Set in open() before each test. Tests compare its invite code and register extra players
     * under it.
     */
    private lateinit var agent: State.Member
    private lateinit var controller: ActivityController<InviteFriendsActivity>
    /**
     * A getter, so it always reads the controller of the test that is running.
     */
    private val invite get() = controller.get()

    @Before
    fun open() {
        AppSPUtils.getInstance().clear()
        agent = SignIn.member(lines.server, "agent")
        val kid = SignIn.register(lines.server, "kid1", agent)
        SignIn.register(lines.server, "kid2", agent)
        // Bets are posted as negative amounts, and the pages show them as positive: grand's -40 as
        // 40.00 and kid1's -100 as 100.00.
        SignIn.register(lines.server, "grand", kid).post("CNY", "3", "Bet", "1", BigDecimal("-40"))
        kid.post("CNY", "3", "Bet", "1", BigDecimal("-100"))
        agent.commissions.add(mapOf("auditDate" to "2024-05-01 12:00:00", "amount" to "12.5"))
        controller = Robolectric.buildActivity(InviteFriendsActivity::class.java).setup()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
    }

    /**
     * Waits until the fragment tagged "f$index" has a view, so requireView does not run before the
     * page is built.
     */
    private fun page(index: Int): View {
        SignIn.await { invite.supportFragmentManager.findFragmentByTag("f$index")?.view != null }
        return invite.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.list() = findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun commissionPageShowsTheTeamAndCopiesTheInviteCode() {
        val page = page(0)
        SignIn.await { page.text(R.id.tv_my_id) == "agent" }
        assertEquals(agent.inviteCode, page.text(R.id.tv_invite_code))
        // The direct reports are kid1 and kid2 (2), and the whole team adds grand (3). All three
        // joined today, so both today counts match these totals.
        assertEquals(listOf("2", "2", "3", "3"), listOf(R.id.tv_number_of_direct_reports, R.id.tv_today_add_count,
            R.id.tv_total_count, R.id.tv_today_group_add_count).map { page.text(it) })
        // kid1's bet shows as 100.00 and grand's as 40.00, and the middle field holds their sum,
        // 140.00.
        assertEquals(listOf("100.00", "140.00", "40.00"), listOf(R.id.tv_betting_1, R.id.tv_betting_2, R.id.tv_betting_3).map { page.text(it) })
        // The commission "12.5" is shown with two decimals, as "12.50".
        assertEquals("12.50", page.text(R.id.tv_total_commission))

        page.findViewById<View>(R.id.iv_copy).performClick()
        val clipboard = invite.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // iv_copy places the invite code as the clipboard's first item.
        assertEquals(agent.inviteCode, clipboard.primaryClip!!.getItemAt(0).text.toString())

        page.findViewById<View>(R.id.tv_get).performClick()
        // The intent that the tap started is used to build CollectionRecordActivity, which lists
        // the agent's commission records.
        val records = Robolectric.buildActivity(CollectionRecordActivity::class.java, shadowOf(invite).nextStartedActivity).setup()
        val list = records.get().findViewById<RecyclerView>(R.id.recyclerView)
        SignIn.await { list.rows(R.id.tv_amount) == listOf("12.50") }
        assertEquals("2024-05-01 12:00:00", list.rows(R.id.tv_time)[0])
        records.pause().stop().destroy()
    }

    @Test
    fun performancePageSplitsTheTeamsBetsAndListsTheirMembers() {
        invite.findViewById<View>(R.id.performance_inquiry).performClick()
        val page = page(1)
        SignIn.await { page.list().rows(R.id.tv_game_type) == listOf("Sports") }
        // The single Sports row splits the team's 140.00 into a child amount of 100.00 and an
        // agent amount of 40.00.
        assertEquals(listOf("140.00", "100.00", "40.00"), listOf(R.id.tv_team_amount, R.id.tv_child_amount, R.id.tv_agent_amount)
            .map { page.list().rows(it)[0] })
        assertEquals("140.00", page.text(R.id.tv_total_commission))

        // The row's agent-performance button starts PerformanceActivity, which lists grand with
        // 40.00.
        page.list().row(0, R.id.iv_agent_performance).performClick()
        val members = Robolectric.buildActivity(PerformanceActivity::class.java, shadowOf(invite).nextStartedActivity).setup()
        val list = members.get().findViewById<RecyclerView>(R.id.recyclerView)
        SignIn.await { list.rows(R.id.tv_account) == listOf("grand") }
        assertEquals("40.00", list.rows(R.id.tv_amount)[0])
        members.pause().stop().destroy()

        page.findViewById<View>(R.id.tv_yesterday).performClick()
        // Every bet was posted today, so the yesterday filter brings the total to 0.00.
        SignIn.await { page.text(R.id.tv_total_commission) == "0.00" }
    }

    @Test
    fun playersPageListsPlayersAndSearchesALowerLevel() {
        invite.findViewById<View>(R.id.tv_query_friend).performClick()
        val page = page(2)
        SignIn.await { page.list().rows(R.id.tv_account) == listOf("kid1", "kid2") }
        // kid1 bet 100 and kid2 nothing, so performance reads 100.00 and 0.00, and the count is
        // the two direct players.
        assertEquals(listOf("100.00", "0.00"), page.list().rows(R.id.tv_performance))
        assertEquals("2", page.text(R.id.tv_player_count))

        page.findViewById<View>(R.id.tv_lower_level_query).performClick()
        // the lower-level tab shows each player's team size (kid1: grand) before a search
        SignIn.await { page.list().rows(R.id.tv_performance) == listOf("1.00", "0.00") }
        page.findViewById<View>(R.id.iv_search).performClick()
        // A search with an empty id only raises a toast that asks for a member id.
        assertEquals(LanguageManager.getString(R.string.input_low_level_member_id), ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.et_input_user_id).setText("kid1")
        page.findViewById<View>(R.id.iv_search).performClick()
        // Searching kid1 lists the players below it, here only grand.
        SignIn.await { page.list().rows(R.id.tv_account) == listOf("grand") }
    }

    @Test
    fun aFailedLoadMoreOfPlayersIsAskedForAgain() {
        // With kid3 to kid25 added, the agent has 25 direct players, more than two pages of ten.
        for (i in 3..25) SignIn.register(lines.server, "kid$i", agent)
        invite.findViewById<View>(R.id.tv_query_friend).performClick()
        val page = page(2)
        SignIn.await { page.list().adapter!!.itemCount == 10 }
        val players = invite.supportFragmentManager.findFragmentByTag("f2") as QueryFriendsFragment
        SignIn.lineDown(lines.server) { players.onLoadMore(page.findViewById(R.id.refreshLayout)) }
        // The list stays visible after the failed request.
        assertEquals(View.VISIBLE, page.list().visibility)
        // The second call must ask for the same page again, which brings the list from 10 to 20.
        players.onLoadMore(page.findViewById(R.id.refreshLayout))
        SignIn.await { page.list().adapter!!.itemCount == 20 }
    }

    @Test
    fun theAnswerForATabLeftComingLastDoesNotFillTheTabShown() {
        // requests wait until the test runs them, so that the first tab's answer comes last
        val held = mutableListOf<Runnable>()
        // Every io task is queued in held instead of running, so the test decides the order in
        // which the answers arrive.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { held.add(it) } }
        try {
            invite.findViewById<View>(R.id.tv_query_friend).performClick()
            val page = page(2)
            SignIn.await { held.isNotEmpty() }
            page.findViewById<View>(R.id.tv_lower_level_query).performClick()
            // Running the held tasks newest first makes the first tab's request finish after the
            // lower-level tab's request.
            held.reversed().forEach { it.run() }
            // the lower-level tab shows each player's team size, the first tab their bets
            SignIn.await { page.list().rows(R.id.tv_performance).isNotEmpty() }
            // Ten idle passes with short sleeps give a late answer for the first tab time to land
            // before the check.
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            assertEquals(listOf("1.00", "0.00"), page.list().rows(R.id.tv_performance))
        } finally {
            // Reset in finally, so later tests run on the normal io scheduler even if an assertion
            // fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun rebateRatesFollowTheChosenGameType() {
        lines.server.state.gameTypes["2"] = "Casino"
        // Casino gets one tier with rate "1%", so switching the type visibly changes the list.
        lines.server.state.agencyTiers["2"] = listOf(mapOf("level" to "1", "amount" to "0+", "rate" to "1%"))
        invite.findViewById<View>(R.id.tv_rebate_percentage).performClick()
        val page = page(3)
        // Sports is the type shown first, with rates 0.5% and 0.8%.
        SignIn.await { page.list().rows(R.id.tv_rate) == listOf("0.5%", "0.8%") }
        assertEquals("Sports", page.text(R.id.tv_agency_manager))
        page.findViewById<View>(R.id.tv_agency_manager).performClick()
        val types = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Sports", "Casino"), types.rows(R.id.tv_name))
        // Row 1 of the dialog's list is Casino. Choosing it relabels the picker and loads that
        // type's rates.
        types.row(1).performClick()
        assertEquals("Casino", page.text(R.id.tv_agency_manager))
        SignIn.await { page.list().rows(R.id.tv_rate) == listOf("1%") }
    }

    @Test
    fun introductionAnswersOpenOnTapAndOfferButtonsHighlight() {
        invite.findViewById<View>(R.id.tv_agent_introduction).performClick()
        val list = page(4).list()
        // Answers start collapsed, and tapping the row's fl_layout shows tv_content.
        SignIn.await { list.row(0, R.id.tv_content).visibility == View.GONE }
        list.row(0, R.id.fl_layout).performClick()
        SignIn.await { list.row(0, R.id.tv_content).visibility == View.VISIBLE }
        // Row 3 holds a nested list whose adapter has 13 items.
        assertEquals(13, list.row(3, R.id.recyclerView).let { (it as RecyclerView).adapter!!.itemCount })

        invite.findViewById<View>(R.id.tv_limited_celebration).performClick()
        val offers = invite.findViewById<android.view.ViewGroup>(R.id.ll_layout)
        // Only the second offer button uses yqhy_btn_bg; the other three keep
        // bg_f1f1f1_corner_r_5.
        assertEquals(listOf(R.drawable.bg_f1f1f1_corner_r_5, R.drawable.yqhy_btn_bg, R.drawable.bg_f1f1f1_corner_r_5, R.drawable.bg_f1f1f1_corner_r_5),
            (0 until 4).map { shadowOf(offers.getChildAt(it).background).createdFromResId })
    }

    @Test
    fun addAccountOpensAPlayerUnderTheAgent() {
        invite.findViewById<View>(R.id.tv_add_account1).performClick()
        // Runs pending main-thread work so that the form is in place before its views are read.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, invite.findViewById<View>(R.id.fl_container).visibility)
        // The form takes the pager's place: fl_container is shown and the viewpager is hidden.
        assertEquals(View.GONE, invite.findViewById<View>(R.id.viewpager).visibility)
        val form = invite.supportFragmentManager.fragments.filterIsInstance<AddAccountFragment>().single().requireView()
        form.findViewById<EditText>(R.id.et_account).setText("kid3")
        form.findViewById<EditText>(R.id.et_password).setText("abc123")
        form.findViewById<View>(R.id.tv_confirm).performClick()
        SignIn.await { lines.server.state.members["kid3"] != null }
        // The new member's referrer is the signed-in agent.
        assertEquals("agent", lines.server.state.members["kid3"]!!.referrer)
        SignIn.await { ShadowToast.getTextOfLatestToast() == "Account kid3 added" }
        // After the success toast, the account field is emptied.
        assertEquals("", form.findViewById<EditText>(R.id.et_account).text.toString())
    }
}
