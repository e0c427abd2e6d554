/*
 * Shows how points are earned per currency, grouped into tabs. onCreate attaches the list adapter
 * and builds the tab strip over list, which starts empty, so there are no tabs yet. getData then
 * fetches the groups, fills list in place and refreshes the navigator so the tabs appear, and
 * shows the first group. Tapping a tab swaps the adapter's items for that group and moves the
 * indicator through fragmentContainerHelper, as no pager is involved.
 */
package com.ld.sport.ui.me.vip

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.VipPointsParentBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.MySimplePagerTitleView

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class VipPointsRuleActivity : BaseCustomerServiceActivity() {

    var mAdapter = VipPointsRuleAdapter()
    private val fragmentContainerHelper = FragmentContainerHelper()
    /**
     * Shared with the navigator adapter, which reads it on each refresh, so it is changed in place
     * and never replaced.
     */
    private var list: ArrayList<VipPointsParentBean> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_points_rule
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.points_rule))
        findViewById<ImageView>(R.id.iv).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        initMagicIndicator()
        getData()
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Tabs keep their own width and scroll, and the selected one is kept about a quarter of
        // the width from the left.
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = list[index].name
                simplePagerTitleView.setNormalColor(resources.getColor(R.color.color_333333_ffffff))
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.setOnClickListener {
                    // Hands the adapter a mutable copy of the group's items for display.
                    mAdapter.setNewInstance(
                        list.get(index).list.toMutableList()
                    )
                    // Without a pager, this call is what moves the underline and switches the
                    // title colours to the tapped tab.
                    fragmentContainerHelper.handlePageSelected(index)//切换状态
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The sizes are in dp and are converted to pixels: the line is 30dp wide, 3dp high
                // and offset 3dp, with 1.5dp rounded corners.
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator_more).navigator = commonNavigator
        // Attached before any data arrives; later selection changes reach the indicator only
        // through this helper.
        fragmentContainerHelper.attachMagicIndicator(findViewById<MagicIndicator>(R.id.magic_indicator_more))
    }

    private fun getData() {
        TicketControllerLoader.getInstance().queryVipRule().subscribe(object :
            ErrorHandleSubscriber<List<VipPointsParentBean>>(
                RxErrorHandler.newInstance(this)
            ) {
            override fun onNext(data: List<VipPointsParentBean>) {
                // Clears and refills the same instance so the navigator adapter sees the new
                // groups after notifyDataSetChanged.
                list.clear()
                list.addAll(data)
                findViewById<MagicIndicator>(R.id.magic_indicator_more).getNavigator()
                    .notifyDataSetChanged()
                // The first group is shown by default, matching the first tab.
                mAdapter.setNewInstance(data[0].list.toMutableList())
            }

            override fun onComplete() {}
        })
    }
}
