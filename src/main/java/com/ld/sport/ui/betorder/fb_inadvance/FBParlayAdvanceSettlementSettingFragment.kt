/*
 * Shows a bottom-sheet dialog with two tabs, a partial early-settlement page and an
 * appointment-settlement page, for one bet order. The order and the parlay flag travel through the
 * fragment arguments as JSON and a boolean, and are read back in onViewCreated. initMagicIndicator
 * then builds the tab strip and a pager whose two pages are chosen by isParlay. Each page gets a
 * callback that dismisses this dialog, so a finished settlement closes the whole sheet.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.NoScrollViewPager
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor the
 * fragment manager needs when it recreates the dialog.
 */
class FBParlayAdvanceSettlementSettingFragment(var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(), var isParlay: Boolean = false) :
    DialogFragment() {
    /**
     * Copies the constructor values into arguments so that a recreated instance, built with the
     * defaults, can restore the real order in onViewCreated.
     */
    init {
        arguments = bundleOf("orderList" to Gson().toJson(orderList), "isParlay" to isParlay)
    }


    /**
     * Its size sets the tab count for both the navigator and the pager adapter, so it must stay in
     * step with the two pages built in initMagicIndicator.
     */
    var titleItems = arrayListOf<String>(
        LanguageManager.getString(R.string.all_part_advance_settlement),
        LanguageManager.getString(R.string.appointment_settlement)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
    }

    override fun onStart() {
        super.onStart()
        // Window setup happens in onStart because the dialog and its window exist only by then.
        val window: Window? = dialog!!.window
        window?.run {
            val windowParams = attributes
            windowParams.gravity = Gravity.BOTTOM
            // The sheet spans the full display width and 43% of its height; on a 2000 px tall
            // display the height is (2000 * 0.43).toInt() = 860.
            windowParams.width = this@FBParlayAdvanceSettlementSettingFragment.requireActivity().windowManager.defaultDisplay.width * 1
            windowParams.height =
                (this@FBParlayAdvanceSettlementSettingFragment.requireActivity().windowManager.defaultDisplay.height * 0.43).toInt()
            windowParams.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            attributes = windowParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(
            requireActivity(),
            R.layout.fragment_advance_settlement_setting, container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring from arguments here overwrites the constructor values, and it must come before
        // initMagicIndicator, which hands orderList and isParlay to the pages.
        orderList = Gson().fromJson(requireArguments().getString("orderList"), FBOrderBean.RecordsBean::class.java)
        isParlay = requireArguments().getBoolean("isParlay")
        initMagicIndicator()
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }


    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // Adjust mode spreads the two titles across the width of the strip.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleItems.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titleItems[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setPadding(
                    SizeUtils.dp2px(context, 5f),
                    0,
                    SizeUtils.dp2px(context, 5f),
                    0
                )
                simplePagerTitleView.normalColor = Color.parseColor("#9c9c9c")
                simplePagerTitleView.selectedColor =
                    resources.getColor(R.color.color_333333_ffffff)
                // Tapping a title moves the pager to that tab's index.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<NoScrollViewPager>(R.id.viewpager)
                        .setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator line is drawn, so the selected tab shows only through its title
                // color.
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator =
            commonNavigator
        // Links pager scrolling and page changes to the tab strip so the highlighted title follows
        // the page.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.magicIndicator),
            requireView().findViewById<ViewPager>(R.id.viewpager)
        )

        val viewPager: NoScrollViewPager = requireView().findViewById<NoScrollViewPager>(R.id.viewpager)
        viewPager.noScroll = false
        // A single bet gets the pages with a stake slider, a parlay the ones for its whole stake.
        val frgs = if (isParlay) arrayListOf<Fragment>(
            FBParlayPartAdvanceSettlementSettingFragment(orderList, isParlay) {
                dismiss()
            },
            FBParlayAppointmentSettlementSettingFragment(orderList, isParlay) {
                dismiss()
            }
        ) else arrayListOf<Fragment>(
            FBPartAdvanceSettlementSettingFragment(orderList, isParlay) { dismiss() },
            FBAppointmentSettlementSettingFragment(orderList, isParlay) { dismiss() }
        )
        // The adapter returns the pre-built instances from frgs by position, and the count comes
        // from titleItems, whose two entries match the two entries in frgs.
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager).adapter =
            object :
                FragmentStatePagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return titleItems.size
                }

                override fun getItem(position: Int): Fragment {
                    return frgs[position]
                }

            }
        // Because the limit is above the page count, both pages and any values entered in them
        // stay alive when switching tabs.
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager).offscreenPageLimit = 10
    }
}
