/*
 * Shows the user's third-party game bet orders for a chosen date range, with totals above a paged,
 * pull-to-refresh list. onCreate first builds default ranges from the server day in Constant.time,
 * or from the device clock. It then lets intent extras replace the range, service type, title and
 * selected tab, and wires the list, the refresh layout and four range tabs. Every load goes
 * through doRequest, which fills one reused request bean from the current range and page and, on
 * response, either replaces or extends data_list and the adapter. A tab click, a pull-down or a
 * load-more only changes startTime, endTime, currentPage and the running win/loss total before
 * calling doRequest, so these fields must be set before each request.
 */
package com.ld.sport.ui.betorder.gameorder

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.QueryOrderOwnListRequestBean
import com.ld.sport.http.bean.QueryOrderOwnListResponseWrpperBean
import com.ld.sport.http.bean.TicketOrderBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.layout_game_bet_info_activity.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Registers itself as refreshLayout's refresh and load-more listener in initView; onClick only
 * reacts to back_img.
 */
class GameBetInfoActivity : BaseCustomerServiceActivity(), View.OnClickListener,OnRefreshListener,OnLoadMoreListener {
    var gameBetInfoListAdapter: GameBetInfoListAdapter? = null
    private var requestBean: QueryOrderOwnListRequestBean? = null
    /**
     * Running sum of realAmount over every page loaded since the last refresh or tab click, so
     * pages summing to 3 and then 4 show 7; onRefresh and tab clicks reset it to 0.
     */
    var win_or_lose_amount = 0f
    /**
     * 1-based page sent to the server; reset to 1 for a fresh load and advanced by onLoadMore.
     */
    private var currentPage = 1
    /**
     * Page size, passed to setPageCount as text.
     */
    private val countPage = "10"
    /**
     * Mirrors the adapter's rows; only its emptiness decides between the empty view and the list.
     */
    val data_list: MutableList<TicketOrderBean> = arrayListOf()
    /**
     * Last second of the current day, the server day when known, used as endTime by every tab
     * except yesterday.
     */
    private var final_deadline = ""
    private var title = ""
    private  var day = ""
    private var startTime =""
    private var endTime =""
    /**
     * Yesterday as yyyy-MM-dd without a time, kept so the yesterday tab can build its end bound.
     */
    private var yesterday = ""
    /**
     * Tab highlighted once the indicator is laid out; comes from the intent and follows tab
     * clicks.
     */
    private var selectIndex = 0
    private var serviceType = ""
    /**
     * Start bounds by tab index, each at 00:00:00: 0 today, 1 yesterday, 2 seven days back, 3
     * thirty days back; filled once by initData.
     */
    private var date = arrayListOf<String>()

    /**
     * initData must run before initView so that the intent extras read in initView replace its
     * default range.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView later calls setTitleText again with the intent's title.
        setTitleText(LanguageManager.getString(R.string.order_details))
        initData()
        initView()
        initListener()
        initMagicindicator()
        doRequest(isRefresh = true)
    }

    private fun initView() {
        // Each extra replaces the value computed in initData; a missing string extra becomes an
        // empty string and a missing index selects tab 0.
        if (intent != null) {
            startTime = intent.getStringExtra("startTime") ?: ""
            endTime  = intent.getStringExtra("endTime") ?: ""
            serviceType  = intent.getStringExtra("serviceType") ?: ""
            title  = intent.getStringExtra("title") ?: ""
            day  = intent.getStringExtra("day") ?: ""
            selectIndex = intent.getIntExtra("index", 0)
        }
        tv_betting_count_desc.text = LanguageManager.getString(R.string.bet_slip)+":"
        tv_betting_flow_desc.text = LanguageManager.getString(R.string.win_or_lose_text)
        tv_valid_code_desc.text = LanguageManager.getString(R.string.effective_coding)+":"
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Gives each row 10dp left, right and bottom spacing, converted to pixels for this
                // screen.
                outRect.set(SizeUtils.dp2px(this@GameBetInfoActivity, 10f), 0, SizeUtils.dp2px(this@GameBetInfoActivity, 10f), SizeUtils.dp2px(this@GameBetInfoActivity, 10f))
            }
        })
        setTitleText(title)
        // Load-more triggers automatically only when the list overfills the screen, and the footer
        // stops following the content once no more data is reported.
        refreshLayout.setFooterHeight(40f)
        refreshLayout.isNestedScrollingEnabled = true
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        gameBetInfoListAdapter = GameBetInfoListAdapter(R.layout.layout_game_bet_info_list_adapter)
        recyclerView.adapter = gameBetInfoListAdapter
        tv_day.text = day
    }

    private fun initData() {
        // Starts as the device's current time and is replaced by the server day when Constant.time
        // parses.
        var date = Date()
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var today = simpleDateFormat.format(Date(System.currentTimeMillis()))
        // Only the first 10 characters, the yyyy-MM-dd part, are parsed; on a ParseException both
        // date and today keep the device clock.
        if(!TextUtils.isEmpty(Constant.time)){
            try {
                date.time = simpleDateFormat.parse(Constant.time.substring(0,10)).time
                today = Constant.time.substring(0,10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // The subtraction yields a Double, which DateFormat.format accepts as a millisecond
        // Number; with date at midnight of day D, 86,400,000 ms back formats as day D-1.
        val timeDay = simpleDateFormat.format(date.time - 1.0 * 24 * 3600 * 1000)
        yesterday = timeDay
        // Seven and thirty days back give the start days of the two longer tabs.
        val timeZ = simpleDateFormat.format(date.time - 7.0 * 24 * 3600 * 1000)
        val time30 = simpleDateFormat.format(date.time - 30.0 * 24 * 3600 * 1000)
        // The explicit this is needed because the local date above shadows the field.
        this.date.apply {
            add("$today 00:00:00")
            add("$yesterday 00:00:00")
            add("$timeZ 00:00:00")
            add("$time30 00:00:00") }
        // Defaults to the today tab, from its first second to its last.
        startTime = this.date[0]
        endTime = "$today 23:59:59"
        final_deadline = "$today 23:59:59"
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs across the full width in proportion to getTitleWeight.
        commonNavigator.isSkimOver = true
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.normalColor = ResourcesCompat.getColor(resources,R.color.color_333333_ffffff,null)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)

                // A click sets the tab's range, ending at yesterday 23:59:59 for tab 1 and at
                // final_deadline otherwise, then restarts paging and the win/loss sum before
                // requesting page 1; tab 2, for example, asks from seven days back at 00:00:00
                // through today 23:59:59.
                simplePagerTitleView.setOnClickListener { view ->
                    endTime = if (index == 1) {
                        "$yesterday 23:59:59"
                    } else {
                        final_deadline //当前时间天末位
                    }

                    startTime = date[index]
                    selectIndex = index
                    win_or_lose_amount = 0f
                    currentPage=1
                    doRequest(isRefresh = true)
                    // Moves the indicator to the clicked tab; the list itself is reloaded by
                    // doRequest.
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    tv_day.text = titles[index]
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setLineHeight(10f)
                indicator.mode = 1
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                // Tabs 2 and 3 take 1.3 times the width of tabs 0 and 1.
                return if (index in arrayOf(0, 1)) 1f else if (index == 2 || index == 3) 1.3f else 1.0f
            }
        }
        magic_indicator.navigator = commonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator)
        // Posted so that the intent's tab is selected after the indicator has been laid out.
        magic_indicator.post { mFragmentContainerHelper_ballid.handlePageSelected(selectIndex) }
    }

    /**
     * Property initializers run at construction, so this helper and titles exist before onCreate
     * even though they are declared below the methods that use them.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    /**
     * Order must match the date list so that a tab index picks both its title and its start bound.
     */
    var titles: ArrayList<String?> = arrayListOf(
        LanguageManager.getString(R.string.today),
        LanguageManager.getString(R.string.yestoday),
        LanguageManager.getString(R.string.nearly_seven_days),
        LanguageManager.getString(R.string.nearly_thirty_days)
    )
    /**
     * Reassigned with the same pattern in initData.
     */
    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    //刷新订单数据
    private fun doRequest(isRefresh: Boolean) {
        // The bean is created once and reused; every call overwrites range, page, size and service
        // type, and currencyType is read from the same intent each time.
        if (requestBean == null) {
            requestBean = QueryOrderOwnListRequestBean()
        }
        requestBean!!.setEndTime(endTime)
        requestBean!!.setStartTime(startTime)
        requestBean!!.setPage(currentPage.toString())
        requestBean!!.setPageCount(countPage)
        requestBean!!.setServiceType(serviceType)
        // currencyType is set only when the intent provides a non-empty value.
        val paramString = intent.getStringExtra("currencyType")
        if(!TextUtils.isEmpty(paramString)){
            requestBean!!.setCurrencyType(paramString)
        }
        TicketControllerLoader.getInstance().queryThreeOrderList(requestBean)
            .subscribe(object : ErrorHandleSubscriber<QueryOrderOwnListResponseWrpperBean>(RxErrorHandler.newInstance(this)){
                // When sum is null the response changes nothing, and only onComplete then ends the
                // refresh or load-more.
                override fun onNext(responseBean: QueryOrderOwnListResponseWrpperBean) {
                    //加载第三方订单数据
                    if(responseBean.sum != null){
                        // Adds this page's realAmount values to the running total instead of
                        // replacing it, so after load-more the figure covers every loaded page.
                        for (index in responseBean.list.indices) {
                            win_or_lose_amount += responseBean.list[index].realAmount.toFloat()
                        }
                        // Count and valid bet amount come directly from the server's sum and show
                        // 0 when empty, unlike win/loss, which is summed locally.
                        tv_betting_count.text = (if(TextUtils.isEmpty(responseBean.sum.cnt)){"0"}else{responseBean.sum.cnt})+LanguageManager.getString(R.string.unit_deal)
                        tv_valid_code.text = if(TextUtils.isEmpty(responseBean.sum.validBetAmount)){"0"}else{responseBean.sum.validBetAmount.removeZero()}
                        tv_betting_flow.text = win_or_lose_amount.toString().removeZero()
                        // A refresh replaces both data_list and the adapter's rows; a load-more
                        // appends, and an empty page tells refreshLayout there is no more data.
                        if (isRefresh) {
                            data_list.clear()
                            data_list.addAll(responseBean.list)
                            gameBetInfoListAdapter?.setNewInstance(responseBean.list)
                        } else {
                            if (responseBean.list.isEmpty()) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                data_list.addAll(responseBean.list)
                                gameBetInfoListAdapter?.addData(responseBean.list)
                            }
                        }
                        // The empty view and load-more follow data_list as a whole, not the latest
                        // page.
                        if (data_list.isEmpty()) {
                            empty_data_view.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                            refreshLayout.setEnableLoadMore(false)
                        } else {
                            empty_data_view.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            refreshLayout.setEnableLoadMore(true)
                        }
                    }
                }

                // Ends whichever animation isRefresh started and applies the same view toggling as
                // onNext, so rows already loaded stay visible after a failed call.
                override fun onError(t: Throwable) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh()
                    } else {
                        refreshLayout.finishLoadMore()
                        currentPage--
                    }
                    if (data_list.isEmpty()) {
                        empty_data_view.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        refreshLayout.setEnableLoadMore(false)
                    } else {
                        empty_data_view.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        refreshLayout.setEnableLoadMore(true)
                    }
                    // The base subscriber's handling runs only after the layout has been restored.
                    super.onError(t)
                }

                // Stops the spinner started by a pull-down or a load-more.
                override fun onComplete() {
                    if (isRefresh) {
                        refreshLayout.finishRefresh()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

            })
    }

    private fun initListener() {
    }

    /**
     * Finishes the activity for back_img and ignores every other id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
            else -> {}
        }
    }

    /**
     * Layout whose views the synthetic imports above reference.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_game_bet_info_activity
    }

    //下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-down resets paging and the running total and shows zeros until the response
        // arrives.
        currentPage = 1
        win_or_lose_amount=0f
        tv_betting_count.text = "0"+LanguageManager.getString(R.string.unit_deal)
        tv_valid_code.text = "0"
        tv_betting_flow.text = win_or_lose_amount.toString()
        doRequest(true)
    }

    //加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request. A failed load-more rolls it back.
        currentPage++
        doRequest(false)
    }
}
