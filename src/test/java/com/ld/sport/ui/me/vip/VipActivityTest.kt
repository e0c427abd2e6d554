/*
 * Checks the VIP screens: the member's level with its bet and deposit targets, the sign-in and
 * weekly gifts, one pager page per level, and the points rules and level table opened from the
 * title. open posts a deposit and a bet, builds VipActivity into the shared controller and waits
 * until the level text has loaded. close tears that controller down after each test, so every test
 * must call open first.
 */
package com.ld.sport.ui.me.vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.rows
import com.ld.sport.ui.me.started
import com.ld.sport.ui.utils.AppSPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** The VIP screens: the member's level, targets and gifts, the level pages, points rules and the level table. */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * Set by open; close reads it after every test.
     */
    private lateinit var controller: ActivityController<VipActivity>
    private val vip get() = controller.get()

    @Before
    fun reset() = AppSPUtils.getInstance().clear()

    @After
    fun close() {
        controller.pause().stop().destroy()
    }

    /**
     * Bets are passed as positive amounts and posted negated, as journal debits.
     */
    private fun open(deposits: String, bets: String) = SignIn.member(lines.server).apply {
        post("CNY", "1", "Deposit", null, BigDecimal(deposits))
        post("CNY", "3", "Bet", "1", BigDecimal(bets).negate())
        controller = Robolectric.buildActivity(VipActivity::class.java).setup()
        // The level text starts with "VIP" only once the server's answer has been shown.
        SignIn.await { text(R.id.tv_vip_level).startsWith("VIP") }
    }

    private fun text(id: Int) = vip.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheLevelItsTargetsAndEveryLevelsPage() {
        open("600", "250")
        assertEquals("VIP1", text(R.id.tv_vip_level))
        assertEquals("player1", text(R.id.tv_name))
        // The 250 bet is shown against the next level's 1,000 target, with a thousands separator.
        assertEquals("250/1,000", text(R.id.tv_bet_amount_left))
        assertEquals("600/500", text(R.id.tv_depositAmount))
        // Progress is bets over the target: 250 / 1,000 = 25%.
        assertEquals("25%", text(R.id.tv_progress))
        // VIP1 offers the sign-in gift but no weekly gift.
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.tv_sign).visibility)
        assertEquals(View.GONE, vip.findViewById<View>(R.id.tv_week).visibility)
        // the month's bets keep the level: the tip tells when it may be lost
        vip.findViewById<View>(R.id.ll_up_level_tips).performClick()
        assertEquals(LanguageManager.getString(R.string.suspend_level_tips),
            shadowOf(vip.application).latestPopupWindow.contentView.findViewById<TextView>(R.id.tv).text.toString())
        val pager = vip.findViewById<ViewPager>(R.id.viewpager)
        // There is one page per level, and the pager starts at item 0, the member's level VIP1.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        // VIP1's page: no promotion bonus, so its row is gone; one sign-in gift
        val page = vip.supportFragmentManager.fragments.filterIsInstance<VipLevelFragment>().first { it.data.vipLevel == 1 }.requireView()
        // The promotion bonus row is removed, so either the view or its enclosing row is no longer
        // in the tree.
        assertNull(page.findViewById<View>(R.id.tv_pro_amount)?.parent?.parent)
        assertEquals("1", page.findViewById<TextView>(R.id.tv_sign_amount).text.toString())
    }

    @Test
    fun levelPagesRebuiltByTheSystemShowTheirLevels() {
        open("600", "250")
        controller.recreate()
        SignIn.await { text(R.id.tv_vip_level).startsWith("VIP") }
        val pages = vip.supportFragmentManager.fragments.filterIsInstance<VipLevelFragment>().map { it.requireView() }
        // After recreate, only the pages the pager kept alive around item 0, VIP1 and VIP2, have
        // views.
        assertEquals(listOf("VIP1", "VIP2"), pages.map { it.findViewById<TextView>(R.id.tv_vip).text.toString() }.sorted())
        assertEquals("1", pages.first { it.findViewById<TextView>(R.id.tv_vip).text == "VIP1" }.findViewById<TextView>(R.id.tv_sign_amount).text.toString())
    }

    @Test
    fun signInGiftIsPaidOnceADay() {
        // With nothing deposited the balance starts at 0, so afterwards it equals the gift.
        val m = open("0", "0")
        vip.findViewById<View>(R.id.tv_sign).performClick()
        SignIn.await { text(R.id.tv_sign) == LanguageManager.getString(R.string.already_sign) }
        assertEquals("Received 1 CNY", ShadowToast.getTextOfLatestToast())
        // The single sign-in gift is 1 CNY.
        assertEquals(BigDecimal("1"), m.balances["CNY"])
        SignIn.allowRepeats()
        vip.findViewById<View>(R.id.tv_sign).performClick()
        // A second tap on the same day is refused and pays nothing.
        assertEquals(LanguageManager.getString(R.string.already_sign_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(BigDecimal("1"), m.balances["CNY"])
    }

    @Test
    fun weeklyGiftOfTheSecondLevel() {
        // Depositing 1500 and betting 1000 reaches VIP2 and leaves a balance of 500.
        val m = open("1500", "1000")
        assertEquals("VIP2", text(R.id.tv_vip_level))
        // The pager opens on VIP2's page, item 1.
        assertEquals(1, vip.findViewById<ViewPager>(R.id.viewpager).currentItem)
        vip.findViewById<View>(R.id.tv_week).performClick()
        SignIn.await { vip.findViewById<View>(R.id.tv_week).visibility == View.GONE }
        assertEquals(LanguageManager.getString(R.string.receive_success), ShadowToast.getTextOfLatestToast())
        // The weekly gift adds 20: 500 + 20 = 520.
        assertEquals(BigDecimal("520"), m.balances["CNY"])
    }

    @Test
    fun pointsRulesAndLevelTableOpenFromTheTitle() {
        open("0", "0")
        vip.findViewById<View>(R.id.tv_right_right).performClick()
        assertEquals(VipPointsRuleActivity::class.java.name, vip.started())
        val rules = Robolectric.buildActivity(VipPointsRuleActivity::class.java).setup()
        SignIn.await { rules.get().findViewById<RecyclerView>(R.id.rlv).rows(R.id.tv_left).isNotEmpty() }
        // The rules give one point per unit of each currency; the list is sorted because the order
        // comes from the server.
        assertEquals(listOf("1 CNY", "1 USDT", "1 VND"), rules.get().findViewById<RecyclerView>(R.id.rlv).rows(R.id.tv_left).sorted())
        rules.pause().stop().destroy()

        vip.findViewById<View>(R.id.tv_details).performClick()
        assertEquals(VIPDetailsActivity::class.java.name, vip.started())
        val details = Robolectric.buildActivity(VIPDetailsActivity::class.java).setup()
        SignIn.await { details.get().findViewById<RecyclerView>(R.id.rlv_level).rows(R.id.tv).size == 4 }
        // The first row of each column is a header and is dropped.
        assertEquals(listOf("VIP1", "VIP2", "VIP3"), details.get().findViewById<RecyclerView>(R.id.rlv_level).rows(R.id.tv).drop(1))
        // These are the bet thresholds per level; VIP2's 1000 matches the target shown on the main
        // screen.
        assertEquals(listOf("0", "1000", "10000"), details.get().findViewById<RecyclerView>(R.id.rlv_bet).rows(R.id.tv).drop(1))
        details.pause().stop().destroy()
    }
}
