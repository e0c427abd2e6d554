/*
 * Fills a game grid for one menu at a time, using the menus passed through the intent as a row of
 * text tabs. Each tab change cancels the previous request and loads the new tab's games.
 * getTitleText, query and games are the hooks subclasses override to reuse the screen for other
 * game lists.
 */
package com.ld.sport.ui.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Every popular game, one tab per game menu of the games tab (the first tab standing for all
 * menus), over a grid of game cards. The games tab header opens it with its menus.
 */
open class AllCurrentGameActivity : BaseCustomerServiceActivity() {
    private val mAdapter = GameTypeAdapter()
    /**
     * Filled once from the MENUS extra; the tab count and each tab's game type come from here.
     */
    private val menus = ArrayList<Beans.AmusementGamePlateformMenuBean>()
    private val helper = FragmentContainerHelper()
    /**
     * The request in flight for the current tab, kept so it can be cancelled.
     */
    private var subscribe: Disposable? = null

    override fun getLayoutId(): Int = R.layout.layout_game_select_game

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass title takes effect here, because subclasses override getTitleText.
        setTitleText(getTitleText())
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(MENUS) as? ArrayList<Beans.AmusementGamePlateformMenuBean>)?.let {
            menus.addAll(it)
        }
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        val navigator = CommonNavigator(this)
        // Skim-over lets the tab row scroll when the titles do not fit.
        navigator.isSkimOver = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = menus.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                gameTypeTitleView(context, menus[index].name) { select(index) }

            // No indicator line is drawn; gameTypeTitleView recolours the chosen title instead.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        val indicator = findViewById<MagicIndicator>(R.id.magic_indicator_type)
        indicator.navigator = navigator
        helper.attachMagicIndicator(indicator)
        // The first tab whose gameType equals the GAME_TYPE extra is selected. When none matches,
        // -1 is raised to 0, the first tab.
        select(menus.indexOfFirst { it.gameType == intent.getStringExtra(GAME_TYPE) }.coerceAtLeast(0))
    }

    private fun select(index: Int) {
        // Skipped when there are no menus, so the indicator is never asked for a missing tab.
        if (index < menus.size) helper.handlePageSelected(index)
        // A reply for the tab left behind must not replace the list of the tab chosen now.
        subscribe?.dispose()
        // An index past the menus falls back to the "all" game type.
        query(menus.getOrNull(index)?.gameType ?: "all").subscribe(object :
            ErrorHandleSubscriber<Beans.AmusementGameBean>(RxErrorHandler.newInstance(this)) {
            override fun onSubscribe(d: Disposable) {
                // The handle is kept so the next select or onDestroy can dispose it.
                subscribe = d
            }

            override fun onNext(data: Beans.AmusementGameBean) {
                // The image host is set before the list so cells are bound with it.
                mAdapter.imgServerUrl = data.imgServerUrl
                mAdapter.setNewInstance(games(data)?.toMutableList())
                // The empty view is set after each reply, so an empty or null game list shows it.
                mAdapter.setEmptyView(EmptyView(this@AllCurrentGameActivity))
            }
        })
    }

    override fun onDestroy() {
        // Disposed before destroy so a late reply does not update a finished screen.
        subscribe?.dispose()
        super.onDestroy()
    }

    protected open fun getTitleText(): String = LanguageManager.getString(R.string.popular_game)

    /** The same query as the games tab header, for one menu's game type. */
    protected open fun query(gameType: String): Observable<Beans.AmusementGameBean> =
        TicketControllerLoader.getInstance().queryPopularGame(gameType, "all", "1")

    /**
     * A null list from this hook leaves the grid empty.
     */
    protected open fun games(data: Beans.AmusementGameBean): List<Beans.AmusementGamePlateformListBean>? =
        data.popularList

    companion object {
        /**
         * Intent keys shared with AllHotAndNewGameActivity's starter.
         */
        const val MENUS = "menus"
        const val GAME_TYPE = "gameType"

        /**
         * No GAME_TYPE extra is sent, so the screen opens on the first tab.
         */
        fun startAllCurrentGameActivity(activity: Activity, menus: ArrayList<Beans.AmusementGamePlateformMenuBean>) {
            activity.startActivity(Intent(activity, AllCurrentGameActivity::class.java).putExtra(MENUS, menus))
        }
    }
}
