package com.ld.sport.ui.preferential

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.standin.Offers
import com.ld.sport.standin.State
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.recharge_withdrawal.Kit
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import androidx.fragment.app.FragmentManager
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.webview.WebActivity
import com.ld.sport.ui.widget.TipsFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.math.BigDecimal

/** The promotions tab of MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PreferentialTest {
    @get:Rule
    val lines = StandInLines()
    private val offers get() = lines.server.state.offers
    /**
     * Counts balance-refresh events posted on the main thread. promotionsTab sets it back to zero
     * after start-up, so the asserts see only refreshes caused by the test's own claims.
     */
    private var refreshes = 0
    /**
     * Stays null until promotionsTab builds the activity, which is why close reaches it through
     * safe calls.
     */
    private var main: ActivityController<MainActivity>? = null

    /** The screens' own refreshes; the push socket's come from its reader thread. */
    @Subscribe
    fun onRefresh(e: RefreshBlanceEventMessage) {
        if (Looper.getMainLooper().isCurrentThread) refreshes++
    }

    /**
     * Runs after every test, including tests that never built the activity.
     */
    @After
    fun close() {
        main?.pause()?.stop()?.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Expected labels go through the app's LanguageManager, so they match whatever text the
     * screens load.
     */
    private fun string(id: Int) = LanguageManager.getString(id)

    /**
     * Registers for refresh events before the activity exists, so no start-up refresh is missed.
     * It then switches to page 0 and returns the root view of the single
     * PreferentialParentFragment; single() fails if that fragment is absent or doubled.
     */
    private fun promotionsTab(): View {
        EventBus.getDefault().register(this)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // a member's start moves the game wallets' money in (amountIn), which refreshes the balance
        if (AppSPUtils.getInstance().isLogin()) Kit.settle { refreshes > 0 }
        // Drops the start-up refresh so that later counts equal the number of claims.
        refreshes = 0
        main!!.get().switchFragment(0)
        return main!!.get().supportFragmentManager.fragments.filterIsInstance<PreferentialParentFragment>().single().requireView()
    }

    private fun shows(root: View, text: String) = Kit.shows(root, text)

    /** A deposit staked in full on sports (game type "1"): valid bets, a rebate due, the balance back at 0. */
    private fun bet(member: State.Member, amount: Long) {
        // The deposit and a bet of the same amount cancel out: bet(member, 600) leaves the CNY
        // balance at 0, so any later balance is exactly the rewards claimed.
        member.post("CNY", "1", "Deposit", null, BigDecimal(amount))
        member.post("CNY", "3", "Bet", "1", BigDecimal(-amount))
    }

    /**
     * Returns the texts of the one TipsFragmentDialog held by fm. single() fails when no such
     * dialog, or more than one, is showing.
     */
    private fun dialogText(fm: FragmentManager) =
        Kit.texts(fm.fragments.filterIsInstance<TipsFragmentDialog>().single().requireView()).map { it.text.toString() }

    @Test
    fun claimingADailyRewardRaisesTheBalanceAndShowsInTheRecords() {
        val member = SignIn.member(lines.server)
        bet(member, 600)
        val tab = promotionsTab()
        Kit.settle { shows(tab, string(R.string.dayday_job)) }
        Kit.tap(tab, string(R.string.dayday_job))
        // 600 staked against a daily target of 500 renders as "600/500", so the task is done and
        // can be claimed.
        Kit.settle { shows(tab, "600/500") }
        // Clicking row 0 of the task list claims that task.
        tab.findViewById<RecyclerView>(R.id.rlv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Kit.settle { shows(tab, string(R.string.received)) }
        // The balance was 0 after bet, so the 8 here is the whole reward. The claim is followed by
        // exactly one main-thread refresh.
        assertEquals(BigDecimal(8), member.balances["CNY"])
        assertEquals(1, refreshes)

        // The records button starts PreferentialReceiveRecordActivity. Robolectric records the
        // intent without launching it, so the test builds that activity from the recorded intent.
        tab.findViewById<View>(R.id.tv_cancle_order).performClick()
        val next = shadowOf(main!!.get()).nextStartedActivity
        val records = Robolectric.buildActivity(PreferentialReceiveRecordActivity::class.java, next).setup().get()
        // The claim is listed as "+8 CNY" under the "Daily bets" heading.
        Kit.settle { shows(records.window.decorView, "+8 CNY") }
        assertTrue(shows(records.window.decorView, "Daily bets"))
    }

    @Test
    fun tabsFollowTheTaskCountsAndTheRebateTabNeedsALogin() {
        // Clearing the saved preferences signs the app out, so it runs as a guest with no token.
        AppSPUtils.getInstance().clear()
        // a guest: the app's own line switch points the API at the server
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        // Keeps only tasks of type "3" on the server. The counts the tab receives then shrink, and
        // the tabs shown must follow them.
        offers.tasks.removeIf { it.type != "3" }
        val tab = promotionsTab()
        // the job tab shows all its kinds until the counts arrive
        Kit.settle { shows(tab, string(R.string.dayday_job)) && !shows(tab, string(R.string.invitation_friend)) }
        assertFalse(shows(tab, string(R.string.pass_levels)))
        // For a guest, the rebate tab shows the please-login dialog, and the rebate fragment is
        // never added to the parent's child fragments.
        Kit.tap(tab, string(R.string.rebate))
        Kit.settle { main!!.get().supportFragmentManager.fragments.any { it is TipsFragmentDialog } }
        assertTrue(string(R.string.please_login_first) in dialogText(main!!.get().supportFragmentManager))
        val parent = main!!.get().supportFragmentManager.fragments.filterIsInstance<PreferentialParentFragment>().single()
        assertFalse(parent.childFragmentManager.fragments.any { it is PreferentialRebateFragment })
    }

    @Test
    fun aRefusedClaimShowsTheServersMessageAndAnUnfinishedDepositTaskOpensTheDepositWays() {
        // A member with no deposit and no bets, so the weekly tasks are unfinished.
        SignIn.member(lines.server)
        val tab = promotionsTab()
        Kit.settle { shows(tab, string(R.string.week_job)) }
        // The claim button on the weekly tab asks the server, which refuses. The refusal text
        // appears in a TipsFragmentDialog held by the job fragment's child manager, not by the
        // activity's manager.
        tab.findViewById<View>(R.id.tv_reacharge).performClick()
        val job = main!!.get().supportFragmentManager.fragments.filterIsInstance<PreferentialParentFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PreferentialJobFragment>().single()
        Kit.settle { job.childFragmentManager.fragments.any { it is TipsFragmentDialog } }
        assertTrue("No reward to claim yet" in dialogText(job.childFragmentManager))

        Kit.tap(tab, string(R.string.week_job))
        // With nothing deposited, "0/1,000" marks the unfinished weekly deposit task. Clicking
        // that row opens the deposit ways list instead of claiming.
        Kit.settle { shows(tab, "0/1,000") }
        tab.findViewById<RecyclerView>(R.id.rlv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(RechargeListActivity::class.java.name, shadowOf(main!!.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun tappingAPromotionOpensItsOwnPage() {
        // A third promotion with link type "2" and an outside web link, added before the tab
        // loads. It comes after the two promotions the server already holds.
        offers.promotions.add(Offers.Promotion("3", "3", "Partner offer", "At our partner", "")
            .apply { linkType = "2"; webLinkUrl = "https://partner.example/offer" })
        SignIn.member(lines.server)
        val tab = promotionsTab()
        Kit.settle { shows(tab, string(R.string.preferential)) }
        Kit.tap(tab, string(R.string.preferential))
        val parent = main!!.get().supportFragmentManager.fragments.filterIsInstance<PreferentialParentFragment>().single()
        val list = parent.childFragmentManager.fragments.filterIsInstance<PreferentialFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rlv)
        // Each of the three rows is scrolled into view first, because RecyclerView only creates
        // holders for laid-out rows. The intent each click starts is collected in row order.
        val opened = (0 until 3).map { i ->
            Kit.settle { list.scrollToPosition(i); list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            shadowOf(main!!.get()).nextStartedActivity
        }
        // The server's own promotions open WebActivity with their title and a page under the
        // server's url, numbered from 1: row 0 gives "/promotion/1.html".
        for ((i, title) in listOf("First deposit bonus", "Daily rebate").withIndex()) {
            assertEquals(WebActivity::class.java.name, opened[i].component!!.className)
            assertEquals(title, opened[i].getStringExtra("title"))
            assertEquals(lines.server.url() + "/promotion/${i + 1}.html", opened[i].getStringExtra("url"))
        }
        // an outside link goes to the browser
        assertEquals(Intent.ACTION_VIEW, opened[2].action)
        assertEquals("https://partner.example/offer", opened[2].dataString)
    }

    @Test
    fun passLevelRebateAndPromotionTabsShowTheirListsAndClaimIntoTheBalance() {
        val member = SignIn.member(lines.server)
        // 2500 staked is enough for the pass-level target of 2,000 and earns a rebate, with the
        // balance back at 0.
        bet(member, 2500)
        val tab = promotionsTab()
        Kit.settle { shows(tab, string(R.string.pass_levels)) }
        Kit.tap(tab, string(R.string.preferential))
        Kit.settle { shows(tab, "First deposit bonus") }

        Kit.tap(tab, string(R.string.pass_levels))
        // "2,500/2,000" shows the level is reached; tapping that text claims it.
        Kit.settle { shows(tab, "2,500/2,000") }
        Kit.tap(tab, "2,500/2,000")
        // Waits for both the money and the received mark, since either may appear first.
        Kit.settle { member.balances["CNY"]!!.signum() > 0 && shows(tab, string(R.string.received)) }
        assertEquals(BigDecimal(15), member.balances["CNY"])

        Kit.tap(tab, string(R.string.rebate))
        // The rebate due on the 2,500 staked shows as 25.00; it disappears once claimed.
        Kit.settle { shows(tab, "25.00") }
        Kit.tap(tab, string(R.string.claim))
        Kit.settle { !shows(tab, "25.00") }
        // 15 from the level plus the 25.00 rebate gives 40.00. BigDecimal equality compares scale
        // too, so the expected value keeps two decimals.
        assertEquals(BigDecimal("40.00"), member.balances["CNY"])
        // One main-thread refresh per claim: the level and the rebate.
        assertEquals(2, refreshes)
    }
}
