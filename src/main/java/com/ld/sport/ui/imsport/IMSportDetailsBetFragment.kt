/*
 * Shows the betting markets of one match as tabbed pages: a MagicIndicator tab strip bound to a
 * ViewPager2 whose adapter is handed the shared page lists. A caller pushes a match through
 * setData, which sorts the market lines, builds rows with IMSportDataHandleManager into titles and
 * metaDataBeans, and then shows either the pages or an empty-state animation. The collapse button
 * and the tab titles expand or collapse rows through FbSportDataHandleManager and global flags in
 * Constants, editing metaDataBeans in place before the adapter is refreshed. A follow-order event
 * from EventBus looks up a matching option in those same lists, so it needs setData to have run
 * first.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.OddsBean
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.ChatRoomFollowOrderEventMessage
import com.ld.sport.http.imbean.ImSportEventBean.EventsBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.FbSportDataHandleManager
import com.ld.sport.ui.sport.adapter.FbLeagueOnlinePageAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.ViewPagerHelper
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IMSportDetailsBetFragment : Fragment() {
    /**
     * Set by renderingData. followOrder dereferences it with !!, so it stays null until the first
     * render.
     */
    private var matchEventBean: MatchEventBean? = null
    private var leagueOnlinePageAdapter: FbLeagueOnlinePageAdapter? = null
    /**
     * Tab labels, one per page; the navigator adapter reads its size and entries directly, so it
     * must stay index-aligned with metaDataBeans.
     */
    private var titles = ArrayList<String>()
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * One row list per tab page. The adapter gets this same object, so the clear and refill in
     * renderingData change what the pages hold.
     */
    private val metaDataBeans = ArrayList<ArrayList<MgEntity?>>()
    private var allDatalist = ArrayList<MgEntity?>()
    /**
     * Counts renderingData calls. Rows from index 20 on are trimmed only while it equals 1, which
     * is the second render; the first and any later renders leave the rows whole.
     */
    private var isOpen10MatchEvent = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fb_sport_details_bet, container, false)
    }

    /**
     * Registration here is paired with the unregister in onDestroy; the adapter must exist before
     * initListener and showData use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        leagueOnlinePageAdapter = FbLeagueOnlinePageAdapter(requireActivity())
        requireView().findViewById<ViewPager2>(R.id.view_pager_2).adapter = leagueOnlinePageAdapter
        // Disable the over-scroll effect of ViewPager2's internal RecyclerView
        try {
            // Reaches ViewPager2's private mRecyclerView by reflection; if the field is missing or
            // inaccessible, the exception is swallowed and the default over-scroll stays.
            val recyclerView =
                requireView().findViewById<ViewPager2>(R.id.view_pager_2).javaClass.getDeclaredField(
                    "mRecyclerView"
                )
            recyclerView.isAccessible = true
            val mRecyclerView = recyclerView[requireView().findViewById<ViewPager2>(R.id.view_pager_2)]
            (mRecyclerView as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {
        }
        // showData runs even before any setData, so the adapter and tab strip start out with the
        // empty lists.
        initListener()
        initMagicindicator()
        showData()
    }

    /**
     * The button flips the global Constants.isAllExpandable flag, so every screen that reads it
     * sees the change.
     */
    private fun initListener() {
        val btnCollapsedAll = requireView().findViewById<ImageView>(R.id.btn_collapsed_all)
        btnCollapsedAll.setOnClickListener(View.OnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@OnClickListener
            if (leagueOnlinePageAdapter == null) {
                return@OnClickListener
            }
            if (metaDataBeans.isEmpty()) {
                return@OnClickListener
            }
            // Acts only when the page now shown has rows, which keeps a tap on an empty page from
            // flipping the flag or rotating the arrow.
            if (metaDataBeans.isNotEmpty() && metaDataBeans[requireView().findViewById<ViewPager2>(
                    R.id.view_pager_2
                ).currentItem]!!.isNotEmpty()
            ) {
                try {
                    // An arrow at 180 degrees means collapsed and at 0 means expanded; the rows
                    // themselves are changed in metaDataBeans before the adapter is given the
                    // lists again.
                    if (Constants.isAllExpandable) {
                        Constants.isAllExpandable = false
                        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).setRotation(180f)
                        collapseAll()
                    } else {
                        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).setRotation(0f)
                        Constants.isAllExpandable = true
                        expandAll()
                    }
                    val currentItem =
                        requireView().findViewById<ViewPager2>(R.id.view_pager_2).currentItem
                    leagueOnlinePageAdapter?.setData(metaDataBeans, matchEventBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * isSkimOver lets the tabs scroll with the pager; ViewPagerHelper.bind below keeps the tab
     * selection and the page in step.
     */
    private fun initMagicindicator() {
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator!!.isSkimOver = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout = LayoutInflater.from(context).inflate(R.layout.layout_sport_detail_bet_title, null)
                commonPagerTitleView.contentView = customLayout
                val tvTitle = customLayout.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = titles[index]
                // Only selection is mirrored, by toggling tvTitle's selected state; swipe progress
                // is ignored.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = true
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = false
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                // A tap expands every page, then trims the tapped page before switching to it
                // without animation. Removed rows are gone from metaDataBeans until the next
                // render rebuilds them.
                commonPagerTitleView.setOnClickListener {
                    expandAll()
                    val metaDataBeanList = metaDataBeans[index]
                    // From the 20th entry on, keep only collapsed titles
                    var i = 20
                    // Removing at i and then stepping back keeps i on the row that slid in. With a
                    // title at 20, an option at 21 and a title at 22, the option is dropped and
                    // the former 22 is checked at 21.
                    while (i < metaDataBeanList!!.size) {
                        if (metaDataBeanList[i]!!.isTitle) {
                            metaDataBeanList[i]!!.isExpandable = false
                            (metaDataBeanList[i]!!.childBean)!!.isExpandable = false
                            Constants.fbCollapsedOrExpandList.add(metaDataBeanList[i]!!)
                        } else {
                            metaDataBeanList.removeAt(i)
                            i--
                        }
                        i++
                    }
                    requireView().findViewById<ViewPager2>(R.id.view_pager_2).setCurrentItem(index, false)
                }
                return commonPagerTitleView
            }

            // A styled LinePagerIndicator is built here, but null is what gets returned to the
            // navigator.
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 10f
                indicator.setColors(Color.parseColor(Constants.overallColor))
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return null
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        // Binding after the navigator is set lets page swipes move the selected tab.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.magic_indicator),
            requireView().findViewById(R.id.view_pager_2)
        )
    }

    /**
     * Each call rebuilds all pages from item; matchEventBean is kept for later bet building.
     */
    fun setData(
        item: EventsBean,
        matchEventBean: MatchEventBean
    ) {
        // The pages share metaDataBeans, which renderingData fills: they get the match first.
        leagueOnlinePageAdapter?.setData(metaDataBeans, matchEventBean)
        // Both schedulers are the main thread, so renderingData runs on the UI thread when
        // subscribed.
        val observable: Observable<EventsBean?> =
            Observable.create<EventsBean?> { emitter: ObservableEmitter<EventsBean?> ->
                try {
                    renderingData(item, matchEventBean)
                    emitter.onNext(item)
                    emitter.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onError(e)
                    // showEmptyView() posts its view changes to the UI thread, so it can be called
                    // from any thread.
                    showEmptyView()
                }
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
        // The error handler is made from context; the false argument is passed straight to
        // ErrorHandleSubscriber.
        val dialog: RxErrorHandler = RxErrorHandler.newInstance(
            context
        )
        val subscriber = object: ErrorHandleSubscriber<EventsBean?>(dialog, false) {
            public override fun onNext(leagueDetailsDataE: EventsBean) {
                // A screen left before the render ends has no view to show it in.
                if (view == null) return
                // An empty result after a render means no markets were classified, so the empty
                // state is shown instead of the pages.
                if (metaDataBeans.isEmpty()) {
                    showEmptyView()
                } else {
                    showData()
                    showView()
                }
            }

            // Errors from renderingData come here as well, after the emitter's own showEmptyView
            // call.
            public override fun onError(t: Throwable) {
                super.onError(t)
                showEmptyView()
            }

            override fun onComplete() {
            }
        }
        observable.subscribe(subscriber)
    }

    /**
     * Refreshes both consumers of the shared lists: the pager adapter and the tab strip, whose
     * count comes from titles.
     */
    private fun showData() {
        leagueOnlinePageAdapter?.setData(metaDataBeans, matchEventBean)
        mCommonNavigator?.notifyDataSetChanged()
    }

    /**
     * This runs on the main thread. Locking the fragment keeps two overlapping setData() calls from
     * rebuilding titles and metaDataBeans at the same time.
     */
    @Synchronized
    private fun renderingData(
        leagueEntity: EventsBean?,
        matchEventBean: MatchEventBean
    ) {
        // Stored before the null check, so even a rejected event updates the match used by
        // followOrder.
        this.matchEventBean = matchEventBean
        if (leagueEntity == null) {
            throw IllegalArgumentException()
        }
        // titles and allDatalist are emptied here, while metaDataBeans is emptied below after
        // being copied.
        if (titles.isNotEmpty()) {
            titles.clear()
            allDatalist.clear()
        }
        //数据排序，按盘口ID进行排序
        leagueEntity.marketLines.sortWith(Comparator { leftBetTypeEntity, rightBetTypeEntity ->
            if (leftBetTypeEntity.betTypeId == rightBetTypeEntity.betTypeId) {
                // Sorts by betTypeId, then periodId, then marketlineId, each compared as Ints by
                // subtraction; betTypeId 1 against 3 gives -2, so the line with 1 comes first.
                if (leftBetTypeEntity.periodId == rightBetTypeEntity.periodId) {
                    return@Comparator leftBetTypeEntity.marketlineId.toInt() - rightBetTypeEntity.marketlineId.toInt()
                }
                return@Comparator leftBetTypeEntity.periodId.toInt() - rightBetTypeEntity.periodId.toInt()
            }
            return@Comparator leftBetTypeEntity.betTypeId.toInt() - rightBetTypeEntity.betTypeId.toInt()
        })
        // The flag is true for any eventStatusId other than "1"; openParlay must be non-null or !!
        // throws, which is reported to onError.
        val leagueList = IMSportDataHandleManager.getLeagueList(
                leagueEntity.marketLines,
            matchEventBean.match_id,
            matchEventBean.homeName,
            matchEventBean.awayName,
            leagueEntity.openParlay!!,
            leagueEntity.eventStatusId != "1",
            leagueEntity.market.toInt()
        )
        // Keeps the previous render's page lists in Constants.fbOriginalData before they are
        // dropped, skipped on the first render when nothing is there yet.
        if (metaDataBeans.isNotEmpty()) {
            Constants.fbOriginalData.clear() // 清空原始数据
            Constants.fbOriginalData.addAll(metaDataBeans)
        }
        metaDataBeans.clear()
        // Fills titles and metaDataBeans together, one title per page list.
        IMSportDataHandleManager.imDataClassification(
                titles,
            metaDataBeans,
            leagueList,
            leagueEntity.eventGroupTypeId,
            matchEventBean.match_name
        )
        // Only page 0 is trimmed: from index 20 on, titles are collapsed and added to
        // Constants.fbCollapsedOrExpandList, and every other row is removed.
        if (isOpen10MatchEvent == 1) {
            if (metaDataBeans.isNotEmpty()) {
                var i = 20
                while (i < metaDataBeans[0]!!.size) {
                    if (metaDataBeans[0]!![i]!!.isTitle) {
                        metaDataBeans[0]!![i]!!.isExpandable = false
                        metaDataBeans[0]!![i]!!.childBean!!.isExpandable = false
                        Constants.fbCollapsedOrExpandList.add(metaDataBeans[0]!![i]!!)
                    } else {
                        metaDataBeans[0]!!.removeAt(i)
                        i--
                    }
                    ++i
                }
            }
            isOpen10MatchEvent++
        } else {
            isOpen10MatchEvent++
        }
    }

    /**
     * Lets a caller redraw the pages after changing rows in place without a new render.
     */
    fun notifyDataSetChanged() {
        leagueOnlinePageAdapter?.notifyDataSetChanged()
    }

    private fun collapseAll() {
        FbSportDataHandleManager.collapseAll(metaDataBeans)
    }

    private fun expandAll() {
        FbSportDataHandleManager.expandAll(metaDataBeans)
    }

    /**
     * Acts only when the adapter exists and its dataList is empty; a null adapter makes the
     * comparison false, so nothing changes.
     */
    fun showEmptyView() {
        val isEmpty = leagueOnlinePageAdapter?.dataList?.size == 0
        if (isEmpty) activity?.runOnUiThread {
            requireView().findViewById<ImageView>(R.id.btn_collapsed_all).visibility = View.GONE
            requireView().findViewById<View>(R.id.vertical_line).visibility = View.GONE
            requireView().findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
            requireView().findViewById<ViewPager2>(R.id.view_pager_2).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.emptyView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.emptyView).playAnimation()
        }
    }

    /**
     * Not posted to the UI thread, so callers must already be on it, as the onNext path is.
     */
    fun showView() {
        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.vertical_line).visibility = View.VISIBLE
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.VISIBLE
        requireView().findViewById<ViewPager2>(R.id.view_pager_2).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.emptyView).cancelAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; stops at once unless the user is logged in, which may show a
     * login dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followOrder(message: ChatRoomFollowOrderEventMessage) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity)) return  //是否登录

        // Searches every row of every page; only the first option whose gameId string and ty match
        // the message is used.
        val data: List<MgEntity?> = metaDataBeans.flatten()
        //找到选中的赔率并进行转换赔率
        for (mgEntity in data) {
            if (mgEntity == null) continue
            if (mgEntity.opList == null) continue
            for (op in mgEntity.opList!!) {
                if (op.gameId.toString() == message.gameId
                    && op.ty == message.oddId
                ) {
                    // Only the game id, the shown odds, the name and the option itself are filled;
                    // the other fields are empty strings.
                    val odds = OddsBean(
                        op.gameId.toString(),
                        op.showOd,
                        "",
                        "",
                        op.nm,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        op
                    )

                    val odd = odds.odds
                    // Empty odds or the strings "0", "0.0" and "0.00" count as a closed market, so
                    // a toast is shown and no bet data is built.
                    if (TextUtils.isEmpty(odd) || odd == "0" || odd == "0.00" || odd == "0.0") {
                        ToastUtils.s(
                            requireActivity(),
                            LanguageManager.getString(R.string.bet_fail_handicap_shut_down)
                        )
                        return
                    }
                    // Combines the stored match with the odds and hands the result to addBetData.
                    val fbBetData = FBSportLeagueMatchBeanFactory.getFBBetData(
                        matchEventBean!!, odds
                    )
                    FBSportLeagueMatchBeanFactory.addBetData(
                        fbBetData
                    )
                    return
                }
            }
        }
    }
}
