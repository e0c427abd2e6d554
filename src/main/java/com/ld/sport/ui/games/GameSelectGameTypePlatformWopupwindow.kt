/*
 * Shows a popup that reuses the game-select layout as a four-column grid of platforms under text
 * tabs, one per menu. Each tab lists the screen's "all" entry followed by that menu's platforms. A
 * tap reports the current tab's game type and the chosen platform's service type through onSelect,
 * then dismisses the popup. gameTypeTitleView builds the tab titles shared with
 * AllCurrentGameActivity.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import razerdp.basepopup.BasePopupWindow

/**
 * GameTypeActivity's platform picker: a tab per game menu over that menu's platforms, led by the
 * "all platforms" entry of the screen's own list. Picking one reports the menu's game type and
 * the platform's service type, then closes.
 */
class GameSelectGameTypePlatformWopupwindow(
    context: Context,
    imageUrlHost: String,
    gameType: String,
    serviceType: String,
    private val menus: ArrayList<Beans.AmusementGamePlateformMenuBean>,
    private val platforms: ArrayList<Beans.AmusementGamePlateformListBean>,
    private val onSelect: (String, String) -> Unit
) : BasePopupWindow(context) {
    private val mAdapter = GameTypePlatformAdapter()
    private val helper = FragmentContainerHelper()
    /**
     * The tab whose platforms are on screen, read when a platform is tapped.
     */
    private var menuIndex = 0

    init {
        setContentView(R.layout.layout_game_select_game)
        mAdapter.imageUrlHost = imageUrlHost
        // The image host and current service type are handed to the adapter before any list is
        // set.
        mAdapter.serviceType = serviceType
        val rlv = findViewById<RecyclerView>(R.id.rlv)
        rlv.layoutManager = GridLayoutManager(context, 4)
        rlv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val menuGameType = menus.getOrNull(menuIndex)?.gameType ?: gameType
            onSelect(menuGameType, mAdapter.data[position].serviceType)
            dismiss()
        }
        val navigator = CommonNavigator(context)
        navigator.isSkimOver = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = menus.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                gameTypeTitleView(context, menus[index].name) { showMenu(index) }

            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        val indicator = findViewById<MagicIndicator>(R.id.magic_indicator_type)
        indicator.navigator = navigator
        helper.attachMagicIndicator(indicator)
        // The popup opens on the tab of the given game type, or on the first tab when none
        // matches.
        showMenu(menus.indexOfFirst { it.gameType == gameType }.coerceAtLeast(0))
    }

    private fun showMenu(index: Int) {
        menuIndex = index
        val menu = menus.getOrNull(index)
        // Without a menu at this index, the screen's full platform list is shown as it is, and the
        // indicator is left untouched.
        if (menu == null) {
            mAdapter.setNewInstance(platforms.toMutableList())
            return
        }
        helper.handlePageSelected(index)
        val list = ArrayList<Beans.AmusementGamePlateformListBean>()
        // Only the first "all" entry of the screen's list is used, and only if it exists, so every
        // tab starts with the same entry.
        platforms.firstOrNull { it.serviceType == "all" }?.let { list.add(it) }
        // The menu's own platforms follow that entry in their given order.
        list.addAll(menu.plateformList)
        mAdapter.setNewInstance(list)
    }
}

/**
 * A small type tab (layout_game_type_title) as the games screens draw them: the theme colour and
 * an outline when selected, grey on a light background otherwise.
 */
internal fun gameTypeTitleView(context: Context, title: String, onClick: () -> Unit): IPagerTitleView {
    val titleView = CommonPagerTitleView(context)
    // Each title inflates its own copy of layout_game_type_title.
    val view = LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
    titleView.setContentView(view)
    val tvTitle = view.findViewById<TextView>(R.id.tv_title)
    tvTitle.text = title
    // Colour and background change only on select and deselect, and handlePageSelected triggers
    // both.
    titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
        override fun onSelected(index: Int, totalCount: Int) {
            tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
            tvTitle.setBackgroundResource(R.drawable.bg_cb222f_10_stork)
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            tvTitle.setTextColor(context.resources.getColor(R.color.color_333333_919191))
            tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_10)
        }

        // Scroll progress is ignored, so titles switch style at once instead of fading.
        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
    }
    // The click only calls back; the caller's handlePageSelected restyles the titles.
    titleView.setOnClickListener { onClick() }
    return titleView
}
