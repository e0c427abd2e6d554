/*
 * Shows a help center of seven tabs, each backed by one page in a ViewPager. initMagicIndicator
 * builds a CommonNavigator title strip from titles and binds it to the pager. It then fills the
 * pager with an introduction fragment followed by six TextContentFragment pages of localized text.
 * Several of those texts have the placeholder *platform_name* replaced by the localized app name
 * before their fragment is built. Titles and fragments are matched by position, so both lists must
 * keep the same length and order.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.NewBusinessIntroduceFragment
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.TextContentFragment
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager

import kotlinx.android.synthetic.main.activity_new_business_help_center.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class NewBusinessHelpCenterActivity : BaseCustomerServiceActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_new_business_help_center
    /**
     * Seven titles, where position i labels fragment i in mFragmentList. The first title labels
     * NewBusinessIntroduceFragment, not a text page. The strings are resolved once, when the
     * activity is constructed.
     */
    var titles: ArrayList<String> = arrayListOf(
        LanguageManager.getString(R.string.commission_description),
        LanguageManager.getString(R.string.proxy_storage_instructions),
        LanguageManager.getString(R.string.privacy_policy),
        LanguageManager.getString(R.string.instructions_for_translining),
        LanguageManager.getString(R.string.promotion_url),
        LanguageManager.getString(R.string.leveling_instructions),
        LanguageManager.getString(R.string.bonus_presentation_instructions)
    )
    var contents: ArrayList<String> = arrayListOf("", "")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.helper_center))
        initMagicIndicator()
    }

    fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return (SimplePagerTitleView(context)).apply {
                    text = titles[index]
                    textSize = 15f
                    normalColor = ResourcesCompat.getColor(this@NewBusinessHelpCenterActivity.resources, R.color.color_333333_919191, null)
                    // The selected title and the indicator both take Constants.overallColor
                    // through Color.parseColor. That value must be a parseable color string, or
                    // the call throws IllegalArgumentException while the tabs are built.
                    selectedColor = Color.parseColor(Constants.overallColor)
                    setOnClickListener {
                        this@NewBusinessHelpCenterActivity.findViewById<ViewPager>(R.id.view_pager).currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // 10f is raw pixels with no dp conversion, so the line's visual thickness changes
                // with screen density. WRAP_CONTENT sizes the line to the width of the title text.
                indicator.lineHeight = 10f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, view_pager)
        // Order matches titles: introduction, then the deposit, privacy, line-transfer,
        // promotion-URL, leveling and bonus texts. replace substitutes every occurrence of
        // *platform_name*. A string without the placeholder passes through unchanged.
        val mFragmentList = arrayListOf<Fragment>(
            NewBusinessIntroduceFragment(),
            TextContentFragment(LanguageManager.getString(R.string.deposit_instructions)),
            TextContentFragment(LanguageManager.getString(R.string.privacy_policy2).replace("*platform_name*", LanguageManager.getString(R.string.app_name))),
            TextContentFragment(LanguageManager.getString(R.string.line_transfer_instructions).replace("*platform_name*", LanguageManager.getString(R.string.app_name))),
            TextContentFragment(LanguageManager.getString(R.string.promotion_url2).replace("*platform_name*", LanguageManager.getString(R.string.app_name))),
            TextContentFragment(LanguageManager.getString(R.string.leveling_instructions2).replace("*platform_name*", LanguageManager.getString(R.string.app_name))),
            TextContentFragment(LanguageManager.getString(R.string.dowry_gift_instructions))
        )
        // Each position returns its prebuilt fragment. The count of seven equals titles.size, so
        // every tab has a page.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getCount(): Int {
                return mFragmentList.size
            }
        }
        // No current item is set, so the introduction page at index 0 is shown first.
        view_pager.adapter = adapter
    }
}
