/*
 * Groups one match's market entries into category pages and shows them in a ViewPager2 with a
 * MagicIndicator tab strip above it. setData runs renderingData, which fills titles, sortTitle,
 * sortMap and metaDataBeans in matching order; showData then passes metaDataBeans to the page
 * adapter and rebuilds the tabs, while showView or showEmptyView switches the visible widgets. The
 * collapse button, the tab clicks and followOrder all read or change the shared metaDataBeans
 * lists, so page index, tab index and list index must stay aligned. setData may be called before
 * the view exists, and onViewCreated then shows whatever was already prepared.
 */
package com.ld.sport.ui.sport

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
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
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.ChatRoomFollowOrderEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.adapter.FbLeagueOnlinePageAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.ViewPagerHelper
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observable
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

class FBSportDetailsBetFragment : Fragment() {
    private lateinit var leagueOnlinePageAdapter: FbLeagueOnlinePageAdapter  // ViewPager2的适配器

    /**
     * Counts calls to renderingData; the first 20 entries of the "all" page are kept in full only
     * on the second call, when this is still 1.
     */
    private var isOpen10MatchEvent = 0

    /**
     * Tab labels; index i labels the category whose code is sortTitle[i].
     */
    private var titles = arrayListOf<String>() // 玩法名称栏列表
    private var allDatalist = arrayListOf<MgEntity>() // 赛事列表
    private var mCommonNavigator: CommonNavigator? = null // 玩法名称栏导航

    /**
     * Category codes parallel to titles; the empty code is the "all" category that receives every
     * entry.
     */
    private var sortTitle = arrayListOf<String>() // 排序的价格类型
    private val sortMap = HashMap<String, ArrayList<MgEntity>>(12) // 根据数据返回 -> 根据类型进行分类进行存储
    /**
     * One list per surviving category in tab order, so page n of the pager and tab n both read
     * metaDataBeans[n].
     */
    private val metaDataBeans = arrayListOf<ArrayList<MgEntity>?>() // 集合 -> 包含 sortMap 所有的类型

    /**
     * Match the current data belongs to; followOrder needs it to build bet data and the page
     * adapter receives it with every refresh.
     */
    private var matchEventBean: MatchEventBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fb_sport_details_bet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded so a recreated view does not register the same instance twice; onDestroy removes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        leagueOnlinePageAdapter = FbLeagueOnlinePageAdapter(requireActivity())
        requireView().findViewById<ViewPager2>(R.id.view_pager_2).adapter = leagueOnlinePageAdapter
        // Reads ViewPager2's private mRecyclerView field through reflection; if the field cannot
        // be found or read the exception is swallowed and the default over-scroll effect stays.
        try {
            // Reflect the RecyclerView inside the ViewPager2
            val recyclerView = requireView().findViewById<ViewPager2>(R.id.view_pager_2).javaClass.getDeclaredField("mRecyclerView")
            recyclerView.isAccessible = true
            // Obtain the RecyclerView component
            val mRecyclerView = recyclerView.get(requireView().findViewById(R.id.view_pager_2))
            // Set the sliding mode of RecyclerView to OVER_SCROLL_NEVER, which means no over-scroll
            (mRecyclerView as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }catch (e:Exception){}
        initListener()
        initMagicindicator()
        // Shows any data that setData delivered before the view existed. Until then the pages get
        // no list: renderingData fills metaDataBeans asynchronously, and pages laid out from it
        // before the match is known would have no match to show.
        if (matchEventBean != null) showData() //显示当前数据
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).setOnClickListener {
            if(!NoDoubleClickUtils.isFastClick()) {
                if (metaDataBeans.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // The pager's current page indexes metaDataBeans directly, which holds because the
                // adapter was given this same list.
                val metaDataBean = metaDataBeans.get(requireView().findViewById<ViewPager2>(R.id.view_pager_2).currentItem)!!
                if (metaDataBean.isEmpty()) return@setOnClickListener
                try {
                    // Constants.isAllExpandable is a shared flag, so the toggle starts from
                    // whatever state another screen left it in; rotation 180 marks the collapsed
                    // state and 0 the expanded one.
                    if (Constants.isAllExpandable) {
                        Constants.isAllExpandable = false
                        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).rotation = 180f
                        collapseAll()
                    } else {
                        requireView().findViewById<ImageView>(R.id.btn_collapsed_all).rotation = 0f
                        Constants.isAllExpandable = true
                        expandAll()
                    }
                    requireView().findViewById<ViewPager2>(R.id.view_pager_2).currentItem
                    // The whole category set is pushed again so every page redraws with the new
                    // expand state.
                    leagueOnlinePageAdapter.setData(metaDataBeans, matchEventBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initMagicindicator() {
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator!!.isSkimOver = true
        mCommonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val mTabTextView: View = LayoutInflater.from(context).inflate(R.layout.layout_sport_detail_bet_title, null)
                commonPagerTitleView.setContentView(mTabTextView)
                val tvTitle = mTabTextView.findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv_title)
                tvTitle.text = titles[index]
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.isSelected = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.isSelected = false
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                // Tapping a tab first expands everything, then shortens that page from position 20
                // on: plain entries are removed and headers are kept collapsed and recorded in
                // Constants.fbCollapsedOrExpandList. After a removal i-- and i++ cancel out, so
                // the entry that slid into slot i is checked next. For example, with a child at
                // 20, a header at 21 and a child at 22, the list ends with 21 entries and the
                // header at position 20. The same MgEntity objects sit in several category lists,
                // so the collapsed state shows on other pages too.
                commonPagerTitleView.setOnClickListener {
                    expandAll()
                    val metaDataBean = metaDataBeans.get(index)!!
                    // 从第20项起只保留标题，并将其折叠
                    var i = 20
                    while (i < metaDataBean.size) {
                        if (!metaDataBean[i].isTitle) {
                            metaDataBean.removeAt(i--)
                        } else {
                            // 将折叠栏隐藏
                            metaDataBean[i].setExpandable(false)
                            metaDataBean[i].childBean.setExpandable(false)
                            Constants.fbCollapsedOrExpandList.add(metaDataBean[i])
                        }
                        i++
                    }
                    // Jumps straight to the page without a smooth scroll animation.
                    requireView().findViewById<ViewPager2>(R.id.view_pager_2).setCurrentItem(index, false)
                }
                return commonPagerTitleView
            }

            // A line indicator is configured here, but returning null leaves the tab strip without
            // one.
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 10F
                indicator.setColors(Color.parseColor(Constants.overallColor))
                indicator.mode = 1
                return null //不显示指示器
            }
        })
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
        // Links the tab strip to the pager so that swiping and tab selection follow each other.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById(R.id.view_pager_2))
    }

    /**
     * Needs the fragment to be attached, because requireActivity is called when subscribing. Both
     * schedulers are the main thread, so renderingData and the callbacks run there in order.
     */
    fun setData(item: LeagueEntity,matchEventBean: MatchEventBean) {
        Observable.create<LeagueEntity> { e ->//创建被观察者
            try {
                // renderingData throws when the league list is empty, which leads here and then to
                // onError, so both paths end on the empty view.
                renderingData(item,matchEventBean)
                e.onNext(item)
                e.onComplete()
            } catch (ex: Exception) {
                ex.printStackTrace()
                e.onError(ex)
                // showEmptyView posts to the UI thread, so it can be called from any thread.
                showEmptyView()
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ErrorHandleSubscriber<LeagueEntity>(RxErrorHandler.newInstance(requireActivity()), false) {


            override fun onError(t: Throwable) {
                super.onError(t)
                showEmptyView()
            }

            override fun onNext(leagueDetailsDataE: LeagueEntity) {
                // An empty category set shows the empty view instead of empty pages.
                if (metaDataBeans.isNullOrEmpty()) {
                    showEmptyView()
                    return
                }
                showData()
                showView()
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Either part may not exist yet when data arrives before onViewCreated; onViewCreated calls
     * this again once both are ready.
     */
    private fun showData() {
        if(::leagueOnlinePageAdapter.isInitialized){
            leagueOnlinePageAdapter.setData(metaDataBeans, matchEventBean)
        }
        if (mCommonNavigator != null) {
            // Rebuilds the tab views from titles, whose size and order match metaDataBeans.
            mCommonNavigator!!.notifyDataSetChanged()
        }
    }

    private fun renderingData(leagueDetailsDataE: LeagueEntity?, matchEventBean: MatchEventBean) {
        // Serializes renderingData calls, which run on the main thread scheduler.
        synchronized(this) {
            this.matchEventBean = matchEventBean
            // A null entity keeps the previous categories and only runs the trimming step below.
            if (leagueDetailsDataE != null) {
                if (!titles.isNullOrEmpty()) {
                    titles.clear() // 名称栏
                    allDatalist.clear()
                }
                if (!sortTitle.isNullOrEmpty()) {
                    sortTitle.clear() // 排序的价格类型
                    sortMap.clear() // 根据数据返回 -> 根据类型进行分类进行存储
                }
                // getLeagueList turns the raw market data into the flat entry list used for every
                // category; an empty result is treated as "no data".
                val mgData = leagueDetailsDataE.mg
                val leagueList =FbSportDataHandleManager.getLeagueList(mgData, leagueDetailsDataE.id)
                if (leagueList.isNullOrEmpty()) throw IllegalArgumentException()


                titles.add(LanguageManager.getString(R.string.all))
                titles.add(LanguageManager.getString(R.string.popular))
                // ballId "3" selects a different handicap/size label; Html.fromHtml turns the
                // resource's markup into plain text.
                titles.add(Html.fromHtml(if (matchEventBean.ballId == "3") LanguageManager.getString(R.string.handicap_size_bk) else LanguageManager.getString(R.string.handicap_size)).toString())
                titles.add(LanguageManager.getString(R.string.bodan))
                titles.add(LanguageManager.getString(R.string.goal))
                titles.add(LanguageManager.getString(R.string.penalty_cards))
                titles.add(LanguageManager.getString(R.string.halftime))
                titles.add(LanguageManager.getString(R.string.corner_kick))
                titles.add(LanguageManager.getString(R.string.fifteen_minute))
                titles.add(LanguageManager.getString(R.string.other))
                titles.add(LanguageManager.getString(R.string.period))
                titles.add(LanguageManager.getString(R.string.saiju))
                titles.add(LanguageManager.getString(R.string.saipan))
                titles.add(LanguageManager.getString(R.string.special_bets))
                // The 14 codes line up one to one with the 14 titles added above, and both lists
                // are trimmed together below.
                sortTitle.add("")
                sortTitle.add("p")
                sortTitle.add("h")
                sortTitle.add("cs")
                sortTitle.add("s")
                sortTitle.add("b")
                sortTitle.add("f")
                sortTitle.add("c")
                sortTitle.add("t")
                sortTitle.add("o")
                sortTitle.add("q")
                sortTitle.add("j")
                sortTitle.add("set")
                sortTitle.add("i")
                //初始化sortMap
                for (k in 0 until sortTitle.size) {
                    val metaDataBeanList = arrayListOf<MgEntity>()
                    sortMap[sortTitle[k]] = metaDataBeanList
                }
                // 初始化sortMap数据
                for (mg in leagueList.indices) {
                    sortForAdd(leagueList[mg])
                }
                // 删除没有数据的项
                for (i in sortTitle.indices.reversed()) {
                    val metaDataBeans = sortMap[sortTitle[i]]
                    if (metaDataBeans.isNullOrEmpty()) {
                        sortTitle.removeAt(i)
                        titles.removeAt(i)
                    }
                }
                // 如果已有旧的
                if (!metaDataBeans.isNullOrEmpty()) {
                    Constants.fbOriginalData.clear()
                    Constants.fbOriginalData.addAll(metaDataBeans)
                }
                // 当 metaDataBeans 有数据的时候，进行删除并更新
                metaDataBeans.clear()
                // 添加到 metaDataBeans 中
                (0 until sortTitle.size).forEach {
                    metaDataBeans.add(sortMap[sortTitle[it]])
                }

            }
            // The 0 branch only counts, so the trim below runs on the second call and never again;
            // both branches increment.
            if (isOpen10MatchEvent==1){
                // 判断数据是否为空 -> 将全部界面的数据进行隐藏
                if (!metaDataBeans.isNullOrEmpty()) {
                    var i = 20
                    // Same trim as the tab click, applied to page 0, the "all" category; that
                    // entry is non-null because every surviving code has a list in sortMap.
                    while (i < metaDataBeans[0]!!.size) {
                        if (!metaDataBeans[0]!![i].isTitle) {
                            metaDataBeans[0]!!.removeAt(i--)
                        } else {
                            metaDataBeans[0]!![i].setExpandable(false)
                            metaDataBeans[0]!![i].childBean.setExpandable(false)
                            Constants.fbCollapsedOrExpandList.add(metaDataBeans[0]!![i])
                        }
                        i++
                    }
                }
                isOpen10MatchEvent+=1
            }else{
                isOpen10MatchEvent+=1
            }

        }
    }

    /**
     * 通知适配器刷新数据
     */
    fun notifyDataSetChanged() {
        // leagueOnlinePageAdapter is lateinit, so this may only be called after onViewCreated has
        // run.
        leagueOnlinePageAdapter.notifyDataSetChanged()
    }

    /**
     * 折叠所有
     */
    private fun collapseAll() {
        // Passes every category list at once; the entries are shared between lists, so the state
        // changes on every page.
        FbSportDataHandleManager.collapseAll(metaDataBeans)
    }

    /**
     * 展开所有
     */
    private fun expandAll() {
        FbSportDataHandleManager.expandAll(metaDataBeans)
    }

    /**
     * 排序添加
     *
     * @param mgDataBean 比赛数据
     */
    private fun sortForAdd(mgDataBean: MgEntity) {
        // Every entry goes to the "all" list, plus one list per code in its tps; codes without a
        // key in sortMap are ignored, and a code repeated in tps adds the entry twice.
        sortMap[""]?.add(mgDataBean)//全部
        val tpsList = mgDataBean.tps
        if (tpsList != null && tpsList.isNotEmpty()) {
            for (i in tpsList.indices) {
                sortMap[tpsList[i]]?.add(mgDataBean)
            }
        }
    }

    fun showEmptyView() {
        // Posts to the UI thread and returns quietly when the view is already gone, since it is
        // called from the Rx callbacks.
        activity?.runOnUiThread {
            val root = view ?: return@runOnUiThread
            root.findViewById<ImageView>(R.id.btn_collapsed_all).visibility = View.GONE
            root.findViewById<View>(R.id.vertical_line).visibility = View.GONE
            root.findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
            root.findViewById<ViewPager2>(R.id.view_pager_2).visibility = View.GONE
            root.findViewById<LottieAnimationView>(R.id.emptyView).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
            root.findViewById<LottieAnimationView>(R.id.emptyView).playAnimation()
        }
    }

    /**
     * Reverses showEmptyView and stops the empty animation; the safe calls make it a no-op once
     * the view is destroyed.
     */
    fun showView() {
        activity?.runOnUiThread {
            view?.findViewById<ImageView>(R.id.btn_collapsed_all)?.visibility =
                View.VISIBLE
            view?.findViewById<View>(R.id.vertical_line)?.visibility = View.VISIBLE
            view?.findViewById<MagicIndicator>(R.id.magic_indicator)?.visibility = View.VISIBLE
            view?.findViewById<ViewPager2>(R.id.view_pager_2)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(R.id.emptyView)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.tv_no_data)?.visibility = View.GONE
            view?.findViewById<LottieAnimationView>(R.id.emptyView)?.cancelAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followOrder(message: ChatRoomFollowOrderEventMessage) {
        // Users who are not logged in get the login prompt and no bet is added.
        if(!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return
        // 遍历所有分类
        metaDataBeans.forEach {
            // 根据 message 去匹配对应的赔率
            it?.forEach { matchEvent ->
                val op = matchEvent.opList?.firstOrNull { re ->
                    re.gameId.toString() == message.gameId && re.ty == message.oddId
                } ?: return@forEach
                // Only the game id, displayed odds, name and the odd itself are filled in; the
                // other fields stay empty strings.
                val oddsBean = OddsBean(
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
                // Empty odds or zero in any of these text forms means the market is shut, so the
                // user gets a toast and the whole method returns.
                if (oddsBean.odds.isNullOrEmpty() || oddsBean.odds == "0" || oddsBean.odds == "0.00" || oddsBean.odds == "0.0") {
                    ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.bet_fail_handicap_shut_down))
                    return
                }
                // matchEventBean must already be set by setData. Returning after the first added
                // bet means a market listed under several categories is added only once.
                var data = FBSportLeagueMatchBeanFactory.getFBBetData(matchEventBean!!, oddsBean)
                FBSportLeagueMatchBeanFactory.addBetData(data)
                return
            }
        }
    }
}
