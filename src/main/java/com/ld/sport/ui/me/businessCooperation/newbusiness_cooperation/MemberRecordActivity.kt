/*
 * Shows the records for one member account on a two-tab screen. A CommonNavigator title strip is
 * bound to a ViewPager that holds a game-record fragment and a deposit/withdrawal fragment.
 * onCreate sets the title bar and a customer-service button, then calls initMagicIndicator. That
 * method builds the tabs, reads the "account" and "type" intent extras, fills the pager and picks
 * the starting page. The titles in titleItems and the pager's fragments share the same order, so
 * tab i always shows page i.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.DepositWithdrawalRecordFragment
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.MemberGameRecordFragment
import com.ld.sport.R
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.widget.RightSelectCoinView
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView

import kotlinx.android.synthetic.main.activity_member_record.*

import org.greenrobot.eventbus.EventBus

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MemberRecordActivity : BaseCoinDrawerActivity() {
    /**
     * Order must match the fragment list in initMagicIndicator: index 0 is the game record and
     * index 1 is deposit and withdrawal. The strings are resolved once, when the activity is
     * constructed.
     */
    var titleItems = arrayListOf(LanguageManager.getString(R.string.game_record),
            LanguageManager.getString(R.string.deposit_and_withdrawal))

    override fun getLayoutId(): Int
        = R.layout.activity_member_record

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.member_record))
        findViewById<RightSelectCoinView>(R.id.rscv).setNotAll()
        findViewById<ImageView>(R.id.iv_right_left).setImageResource(R.drawable.icon_customer_service)
        findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
            startActivity(Intent(this@MemberRecordActivity, CustomerServiceActivity::class.java))
        }
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode makes the two titles share the full width instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleItems.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context).apply {
                    text = titleItems[index]
                    normalColor = Color.parseColor("#999999")
                    paint.isAntiAlias = true
                    selectedColor = this@MemberRecordActivity.resources.getColor(R.color.color_333333_ffffff)
                    // When APPTYPE is "1" or "2", titles get 17sp text with 7dp left and 5dp right
                    // padding. Any other value gets 15sp text with 5dp left and 3dp right padding.
                    if (ConstantsUrls.APPTYPE == "1" || ConstantsUrls.APPTYPE == "2") {
                        setPadding(UIUtil.dip2px(context, 7.0), 0, UIUtil.dip2px(context, 5.0), 0)
                        setTextSize(17f)
                    } else {
                        setPadding(UIUtil.dip2px(context, 5.0), 0, UIUtil.dip2px(context, 3.0), 0)
                        setTextSize(15f)
                    }
                    // Tapping a title only moves the pager. The highlight then follows through the
                    // ViewPagerHelper binding.
                    setOnClickListener {
                        this@MemberRecordActivity.findViewById<ViewPager>(R.id.view_pager).currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                // MODE_EXACTLY draws the underline at the fixed 25dp width, whatever the title
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(resources.getColor(R.color.color_333333_ffffff))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title scaling track swipes as well as taps.
        ViewPagerHelper.bind(magic_indicator, view_pager)

        // A missing or empty extra becomes an empty string, so both fragments always receive a
        // non-null account. The !! runs only after the first branch has ruled out null.
        val account = if (intent.getStringExtra("account").isNullOrEmpty()) "" else {
            intent.getStringExtra("account")!!
        }
        val mFragmentList = ArrayList<Fragment>().apply {
            add(MemberGameRecordFragment(account))
            add(DepositWithdrawalRecordFragment(account))
        }
        // getItem returns the prebuilt instance for each position. The count of 2 equals
        // titleItems.size, so every tab has a page.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getCount(): Int {
                return mFragmentList.size
            }
        }
        view_pager.adapter = adapter

        // A "type" of "2" opens on the deposit/withdrawal page (index 1). Any other value, or no
        // extra, leaves the pager on page 0. This must run after the adapter is set, so that page
        // 1 exists.
        if (intent.getStringExtra("type") == "2") {
            view_pager.currentItem = 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
