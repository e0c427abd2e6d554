/*
 * Shows the games of one category in a grid, with a row of platform tabs above a row of game-kind
 * tabs, and can route any platform entry to the right screen. getTitleData loads the platform menu
 * into dtsList, with an "all" entry added at index 0, and chooses the type tab list. getData loads
 * the games for the selected type tab, keyed by gameType and serviceType, into the adapter and
 * into mData, which the search box filters on the device. Platform taps, the platform popup and
 * coin events reload these lists. Collection taps call the collect API and keep the shared
 * Constants.collectionGameIds in step.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GamePostBean
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.OpenIMGameEventMessage
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.blockchain_game.BlockchainLotteryActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_game_type.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * The selection state is spread over gameType, serviceType, currentType and typeTitle. Every path
 * that changes a platform updates all four before it calls getData, because getData reads them to
 * build its request.
 */
class GameTypeActivity : BaseDrawerActivity() {
    override fun getLayoutId(): Int = R.layout.activity_game_type
    /**
     * Index into typeTitle of the selected type tab. It can point past a shorter list after a
     * platform switch, so getData clamps it.
     */
    internal var currentType = 0
    /**
     * Last platform menu reply. The title click does nothing while it is null, and the popup is
     * built from its menu.
     */
    private var data: Beans.AmusementGameBean? = null
    private var mCommonNavigator: CommonNavigator? = null
    private var mCommonNavigatorType: CommonNavigator? = null
    private var subscribe: Disposable? = null
    /**
     * Platform tabs: the plateformList of the menu group that matches gameType, with the "all"
     * entry at index 0. The platform navigator's getCount and the popup both read this same list.
     */
    private val dtsList = ArrayList<Beans.AmusementGamePlateformListBean>()
    /**
     * Titles the type navigator shows. It is swapped by reference between typeTitle1 and
     * typeTitle2, and getData picks its query by comparing these localized strings.
     */
    private var typeTitle = ArrayList<String>()
    /**
     * Three tabs used while serviceType is "all". There is no All tab here, so index 3 exists only
     * in typeTitle2.
     */
    private var typeTitle1 = arrayListOf(
        LanguageManager.getString(R.string.popular_game),
        LanguageManager.getString(R.string.new_game1), LanguageManager.getString(R.string.my_collection)
    )
    /**
     * Four tabs with a leading All tab, used while a single platform is selected.
     */
    private var typeTitle2 = arrayListOf(
        LanguageManager.getString(R.string.all),
        LanguageManager.getString(R.string.popular_game),
        LanguageManager.getString(R.string.new_game1), LanguageManager.getString(R.string.my_collection)
    )
    /**
     * Prefix joined to the relative icon paths in dtsList. It stays empty until the first menu
     * reply arrives.
     */
    private var imageUrlHost = ""
    /**
     * Sent with every list query. getTitleData also uses it to find the menu group whose platforms
     * become the tabs.
     */
    internal var gameType = ""
    /**
     * Sent with every list query. "all" means the first platform tab is selected.
     */
    internal var serviceType = "all"
    /**
     * Neither indicator has a pager, so handlePageSelected on these helpers is how a tab's
     * selected look moves. This one drives the platform row.
     */
    internal val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    /**
     * Drives the selected look of the type tab row.
     */
    internal val mFragmentContainerHelper_ballid_type = FragmentContainerHelper()

    private var mAdapter = GameTypeAdapter()
    /**
     * Unfiltered copy of the last loaded list. search always filters this copy, never the
     * adapter's current data.
     */
    private var mData = ArrayList<Beans.AmusementGamePlateformListBean>()
    /**
     * True until the first CoinBean event. onResume loads only while it is true, and selectCoin
     * reloads only once it is false, so from then on reloads come from coin events.
     */
    private var isFirst = true
    /**
     * The GAME_DATA extra is required: its gameType and serviceType set up the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The head picture is always hidden. When the user is logged out, the whole trcv view is
        // hidden and a customer service button takes its place.
        trcv.headPicView?.visibility = View.GONE
        if (!AppSPUtils.getInstance().isLogin()) {
            trcv.visibility = View.GONE
            iv_right_left.visibility = View.VISIBLE
            iv_right_left.setImageResource(R.drawable.icon_customer_service)
            iv_right_left.setOnClickListener {
                startActivity(
                    Intent(
                        this@GameTypeActivity,
                        CustomerServiceActivity::class.java
                    )
                )
            }
        }
        // Both navigators are attached here, before any reply arrives. The notify and
        // handlePageSelected calls in getTitleData and getData then reach indicators that exist.
        initMagicIndicator()
        initMagicIndicatorType()
        val bean = intent.getSerializableExtra(GAME_DATA) as Beans.AmusementGamePlateformListBean
        gameType = bean.gameType
        serviceType = bean.serviceType
        // The type tabs for this platform until the platform menu answers: onResume reads them.
        typeTitle = if (serviceType == "all") typeTitle1 else typeTitle2
        rlv.adapter = mAdapter
        // Guards against adding the spacing decoration more than once.
        if (rlv.itemDecorationCount == 0) {
            rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Positions 0 and 1 make up the first row and get a 10dp top margin. Even
                    // positions get a 2dp right margin and odd ones a 2dp left margin. For
                    // example, items 4 and 5 sit in one row with 4dp between them, which assumes
                    // two columns.
                    if (position <= 1) {
                        outRect.top = CommonUtil.dip2px(this@GameTypeActivity, 10f)
                    }
                    outRect.bottom = CommonUtil.dip2px(this@GameTypeActivity, 10f)
                    if (position % 2 == 0) {
                        outRect.right = CommonUtil.dip2px(this@GameTypeActivity, 2f)
                    } else {
                        outRect.left = CommonUtil.dip2px(this@GameTypeActivity, 2f)
                    }
                }
            })
        }
        // Heart tap toggles the collection state. It needs a login (the dialog is shown otherwise)
        // and ignores fast repeat clicks.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            when (view.id) {
                R.id.iv_collection -> {
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@GameTypeActivity)) {
                        return@setOnItemChildClickListener
                    }
                    if (NoDoubleClickUtils.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    // "1" asks to add and "2" asks to remove. The choice depends on whether the
                    // cached ids already hold this item's collectionGameId, while the request
                    // itself is keyed by serviceType and gameId.
                    var s = "1"
                    if (Constants.collectionGameIds.contains(bean.collectionGameId)) {
                        s = "2"
                    }
                    collention(bean.serviceType, bean.gameId?:"", s)

                }
            }
        }
        // The drawer from the base class is kept closed on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Both branches load the menu and the list. A logged-in user also refreshes the collection
        // ids. The three requests run without any order, so getData may run with the typeTitle
        // chosen in onCreate before getTitleData replaces it.
        if (isFirst) {
            if (AppSPUtils.getInstance().isLogin()) {
                getCollentionGameId()
                getTitleData()
                getData(currentType)
            } else {
                getTitleData()
                getData(currentType)
            }
        }

    }

    /**
     * Wires the search bar, which swaps ll_other for ll_search, and the title popup.
     */
    private fun initListener() {
        iv_search.setOnClickListener {
            ll_search.visibility = View.VISIBLE
            ll_other.visibility = View.GONE
        }
        // Cancel hides the bar and puts the full list back. setText("") also fires onTextChanged,
        // which calls search(""), and that does the same.
        tv_cancle.setOnClickListener {
            ll_search.visibility = View.GONE
            ll_other.visibility = View.VISIBLE
            et_search.setText("")
            mAdapter.setNewInstance(mData)
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Filters on every keystroke, so the IME search action below only repeats the filter.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                search(s.toString())
            }
        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val s = et_search.text.toString()
                    // Returning false for empty text lets the IME handle the action itself.
                    if (s.isEmpty()) return false
                    search(s)
                    return true
                }
                return false
            }
        })
        // Opens the platform popup below tl_title. The arrow turns 180 degrees while the popup is
        // open and turns back on dismiss.
        ll_title.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (data == null) return@setOnClickListener
            iv_arrow.rotation = 180f
            val list = ArrayList<Beans.AmusementGamePlateformMenuBean>()
            // Only menu groups with at least one platform whose isChildren is "1" are offered. A
            // group whose items are "2" and "1" is kept; a group with only "2" items is dropped.
            data?.menu?.forEach {
                var hasFla = false
                for (item in it.plateformList) {
                    hasFla = hasFla || item.isChildren == "1"
                }
                if (hasFla) {
                    list.add(it)
                }
            }
            val gameSelectGameTypePlatformWopupwindow =
                GameSelectGameTypePlatformWopupwindow(
                    this,
                    imageUrlHost,
                    gameType,
                    serviceType,
                    list,
                    dtsList
                ) { pGameType: String, pPSserviceType: String ->
                    gameType = pGameType
                    serviceType = pPSserviceType
                    currentType = 0
                    typeTitle = if (serviceType == "all") typeTitle1 else typeTitle2
                    mCommonNavigatorType?.notifyDataSetChanged()
                    mFragmentContainerHelper_ballid.handlePageSelected(0)
                    mFragmentContainerHelper_ballid_type.handlePageSelected(0)
                    getTitleData()
                    getData(currentType)
                }
            // The popup's mask starts 90dp below the top, so the header above it stays uncovered.
            gameSelectGameTypePlatformWopupwindow.setMaskOffsetY(
                SizeUtils.dp2px(
                    this,
                    90f
                )
            )
            gameSelectGameTypePlatformWopupwindow.setOnDismissListener(object :
                BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    iv_arrow.rotation = 0f
                }
            })
            gameSelectGameTypePlatformWopupwindow.showPopupWindow(tl_title)
        }
    }


    /**
     * Case-insensitive substring match on name over mData. An empty query shows mData whole. For
     * example, "ro" matches "Roulette" and "Baccarat Pro".
     */
    private fun search(search: String) {
        if (search.isEmpty()) {
            mAdapter.setNewInstance(mData)
        } else {
            val list = ArrayList<Beans.AmusementGamePlateformListBean>()
            mData.forEach {
                if (it.name.toLowerCase().contains(search.toLowerCase())) {
                    list.add(it)
                }
            }
            mAdapter.setNewInstance(list)
        }
    }

    /**
     * Platform tab row. getCount reads dtsList.size, so the row is empty until getTitleData fills
     * the list and calls notifyDataSetChanged.
     */
    private fun initMagicIndicator() {

        val commonNavigator = CommonNavigator(this)
        mCommonNavigator = commonNavigator
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dtsList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val titleView =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_title, null)
                commonPagerTitleView.setContentView(titleView)
                val tvTitle = titleView.findViewById<TextView>(R.id.tv_title)
                val iv = titleView.findViewById<ImageView>(R.id.iv)
                val ivSelect = titleView.findViewById<ImageView>(R.id.iv_select)
                // Index 0 is the "all" entry, which has no icon path, so it gets a local drawable.
                // The other tabs load imageUrlHost plus menuUrl, or plus blackMenuUrl when isDay()
                // is false.
                if (index==0){
                    iv.setImageResource(R.drawable.icon_game_all_new)
                }else{
                    if (isDay()) {
                        Glide.with(this@GameTypeActivity).load(imageUrlHost + dtsList[index].menuUrl)
                            .placeholder(R.drawable.ledong_icon).into(iv)
                    } else {
                        Glide.with(this@GameTypeActivity).load(imageUrlHost + dtsList[index].blackMenuUrl)
                            .placeholder(R.drawable.ledong_icon).into(iv)
                    }
                }
                tvTitle.text = dtsList[index].name
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(this@GameTypeActivity.resources.getColor(R.color.white))
                        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_8)
                        ivSelect.visibility = View.VISIBLE
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(this@GameTypeActivity.resources.getColor(R.color.color_333333_919191))
                        tvTitle.setBackgroundResource(0)
                        ivSelect.visibility = View.GONE
                    }

                    override fun onLeave(
                        index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                    ) {
                    }
                }
                // A platform whose isChildren is "2" fails the "1" test in startGameTypeActivity,
                // so it launches that game directly instead of selecting a tab.
                commonPagerTitleView.setOnClickListener {
                    val bean = dtsList[index]
                    if (bean.isChildren == "2") {
                        startGameTypeActivity(
                            this@GameTypeActivity,
                            bean
                        )
                    } else {
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                        // Tab 0 switches to the "all" service and the three-tab list; any other
                        // tab switches to its serviceType and the four-tab list. Only the list is
                        // reloaded, and currentType is kept. For example, currentType 3 (My
                        // collection in the four-tab list) followed by a tap on tab 0 makes
                        // getData clamp the index to 0.
                        if (index == 0) {
                            serviceType = "all"
                            typeTitle = typeTitle1
                        } else {
                            typeTitle = typeTitle2
                            serviceType = bean.serviceType
                        }
                        mCommonNavigatorType?.notifyDataSetChanged()
                        getData(currentType)
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magic_indicator_more.navigator = commonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator_more)
    }

    /**
     * Type tab row. Its count and titles follow whatever list typeTitle currently refers to, so
     * notifyDataSetChanged must follow every swap.
     */
    private fun initMagicIndicatorType() {
        val commonNavigator = CommonNavigator(this)
        mCommonNavigatorType = commonNavigator
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return typeTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val titleView =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.setContentView(titleView)


                val tvTitle = titleView.findViewById<TextView>(R.id.tv_title)

                tvTitle.text = typeTitle[index]
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
                        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_10_stork)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(this@GameTypeActivity.resources.getColor(R.color.color_333333_919191))
                        tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_10)
                    }

                    override fun onLeave(
                        index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                    ) {
                    }
                }
                commonPagerTitleView.setOnClickListener {
                    val name = typeTitle[index]
                    // The My collection tab needs a login. If the login dialog is shown instead,
                    // neither the selection nor currentType changes.
                    if (name == LanguageManager.getString(R.string.my_collection)) {
                        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this@GameTypeActivity)) {
                            return@setOnClickListener
                        }
                    }

                    mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                    currentType = index
                    getData(index)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magic_indicator_type.navigator = commonNavigator
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(magic_indicator_type)
    }

    /**
     * Loads the platform menu. The reply sets data and imageUrlHost, the title, dtsList and
     * typeTitle, and it refreshes both rows. It does not call getData itself.
     */
    internal fun getTitleData() {
        val subscriber = object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
            RxErrorHandler.newInstance(this)
        ) {
            override fun onNext(t: Beans.AmusementGameBean) {
                data = t
                imageUrlHost = t.imgServerUrl
                // The group whose gameType matches supplies the title and platforms. If none
                // matches, the title is empty and dtsList holds only the "all" entry.
                val find =  t.menu.find { it.gameType == gameType }
                val title = find?.name?:""
                setTitleText(title)
                iv_arrow.visibility = View.VISIBLE
                dtsList.clear()
                dtsList.addAll(find?.plateformList?: ArrayList())
                // The "all" tab: serviceType "all" and the localized All name, with every other
                // field empty.
                var defaults = Beans.AmusementGamePlateformListBean(
                    "all",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    LanguageManager.getString(R.string.all),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
                dtsList.add(0, defaults)
                // Finds the current serviceType among the tabs. "all" gives 0 and the three-tab
                // list. Any other result gives the four-tab list, including -1 when nothing
                // matches, and that -1 is passed to handlePageSelected unchanged.
                val indexOfFirst = dtsList.indexOfFirst { it.serviceType == serviceType }
                typeTitle = if (indexOfFirst == 0) {
                    typeTitle1
                } else {
                    typeTitle2
                }
                // Both rows are rebuilt, because dtsList and typeTitle may both have changed.
                mCommonNavigator?.notifyDataSetChanged()
                mCommonNavigatorType?.notifyDataSetChanged()
                mFragmentContainerHelper_ballid.handlePageSelected(indexOfFirst)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }
        }
        TicketControllerLoader.getInstance().queryPlatformMenu().subscribe(subscriber)
    }

    /**
     * Loads the games for one type tab. Disposing the previous request first means a late reply
     * from an older tab or platform cannot overwrite this one.
     */
    internal fun getData(index: Int) {
        subscribe?.dispose()
        var ticketMainLiveListFlowable: Observable<Beans.AmusementGameBean>? = null

        var indext =index
        // typeTitle can shrink from four entries to three when the platform changes. Here an index
        // of 3 becomes 0 and the indicator and currentType are moved to match.
        if (indext>=typeTitle.size) {
            indext=0
            currentType = 0
            mFragmentContainerHelper_ballid_type.handlePageSelected(0)
        }
        // The request is picked by the tab's localized title, not by its index. A title that
        // matches no branch leaves the observable null, and then no request is made.
        val title=typeTitle[indext]
        when (title) {
            LanguageManager.getString(R.string.popular_game) -> {
                ticketMainLiveListFlowable =
                    TicketControllerLoader.getInstance().queryPopularGame(gameType,serviceType, "2")
            }
            LanguageManager.getString(R.string.all) -> {
                ticketMainLiveListFlowable =
                    TicketControllerLoader.getInstance().queryGameList(serviceType)
            }
            LanguageManager.getString(R.string.hot) -> {
                ticketMainLiveListFlowable =
                    TicketControllerLoader.getInstance().queryHotGame(gameType,serviceType)
            }
            LanguageManager.getString(R.string.current) -> {
                ticketMainLiveListFlowable =
                    TicketControllerLoader.getInstance().queryLastGame(gameType,serviceType)
            }
            LanguageManager.getString(R.string.new_game1) -> {
                ticketMainLiveListFlowable =
                    TicketControllerLoader.getInstance().queryNewGame(gameType,serviceType)
            }
            LanguageManager.getString(R.string.my_collection) -> {
                ticketMainLiveListFlowable =
                    TicketControllerLoader.getInstance().queryCollectGame(gameType,serviceType)
            }

        }
        ticketMainLiveListFlowable?.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
            RxErrorHandler.newInstance(this)
        ) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Kept so the next getData call can cancel this request.
                subscribe = d
            }

            // Reads the reply field that belongs to the same title the request was chosen by. A
            // missing field gives the adapter a null list.
            override fun onNext(data: Beans.AmusementGameBean) {
                mAdapter.imgServerUrl=data.imgServerUrl
                when (title) {
                    LanguageManager.getString(R.string.all) -> {
                        mAdapter.setNewInstance(data.gameList?.toMutableList())
                    }
                    LanguageManager.getString(R.string.hot) -> {
                        mAdapter.setNewInstance(data.hot?.toMutableList())
                    }
                    LanguageManager.getString(R.string.current) -> {
                        mAdapter.setNewInstance(data.last?.toMutableList())
                    }
                    LanguageManager.getString(R.string.new_game1) -> {
                        mAdapter.setNewInstance(data.newGame?.toMutableList())
                    }
                    LanguageManager.getString(R.string.my_collection) -> {
                        mAdapter.setNewInstance(data.collect?.toMutableList())
                    }
                    LanguageManager.getString(R.string.popular_game) -> {
                        mAdapter.setNewInstance(data.popularList?.toMutableList())
                    }
                }
                // mData is refreshed from the new data, and then the current query is applied
                // again. An open search therefore stays filtered after a reload.
                mData.clear()
                mData.addAll(mAdapter.data)
                search(et_search.text.toString())
                // The empty view's tap retries the tab in currentType.
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }
        })
    }


    /**
     * When the screen comes back after being stopped, a logged-in user's collection ids are
     * fetched again, so the hearts reflect changes made elsewhere.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppSPUtils.getInstance().isLogin()) {
            getCollentionGameId()
        }
    }

    /**
     * Sends the add or remove request. On reply, the item is looked up in the adapter's current
     * data by serviceType and gameId. If a reload or a filter has removed it by then, the cached
     * ids are left unchanged.
     */
    private fun collention(serviceType:String,gameId: String, addOrDel: String) {
        TicketControllerLoader.getInstance().collectGame(serviceType,gameId, addOrDel)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(
                RxErrorHandler.newInstance(this)
            ) {
                override fun onNext(response: BaseResponse<Any>) {
                    // "1" adds the game to the cached collection ids, anything else removes it
                    val bean = mAdapter.data.firstOrNull {
                        it.serviceType == serviceType && (it.gameId ?: "") == gameId
                    }
                    val collectionGameId = bean?.collectionGameId
                    if (collectionGameId != null) {
                        if (addOrDel == "1") {
                            Constants.collectionGameIds.add(collectionGameId)
                        } else {
                            Constants.collectionGameIds.remove(collectionGameId)
                        }
                    }
                    // Redraws the rows so each heart reads the updated cached ids.
                    mAdapter.notifyDataSetChanged()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The first CoinBean event only clears isFirst. Each later event reloads the menu and the
     * current tab's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(event: CoinBean) {
        super.selectCoin(event)
        if (!isFirst) {
            getTitleData()
            getData(currentType)
        }
        isFirst = false
    }

    /**
     * Fetches the user's collection ids, which the adapter's hearts and the add-or-remove choice
     * both read.
     */
    private fun getCollentionGameId() {
        val subscriber = object : ErrorHandleSubscriber<MutableList<String>>(
            RxErrorHandler.newInstance(this)
        ) {
            override fun onNext(t: MutableList<String>) {
                // The reply replaces the cached ids, even when it is empty.
                Constants.collectionGameIds.clear()
                Constants.collectionGameIds.addAll(t)
                mAdapter.notifyDataSetChanged()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }
        }
        TicketControllerLoader.getInstance().queryCollectGameID().subscribe(subscriber)
    }

    /**
     * A logged-in user's exit posts AmountInMessage on the default EventBus after the activity
     * finishes.
     */
    override fun finish() {
        super.finish()
        if (AppSPUtils.getInstance().isLogin()) {
            EventBus.getDefault().post(AmountInMessage())
        }
    }

    /**
     * A new EmptyView is built on every load.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        emptyView.setOnClickListener {
            getData(currentType)
        }
        return emptyView
    }

    companion object {
        /**
         * Intent extra key for the Serializable platform bean that onCreate reads.
         */
        val GAME_DATA = "game_data"

        /**
         * 游戏类型跳转
         * @param context 上下文
         * @param data 数据正常会有子类
         */
        fun startGameTypeActivity(context: Context, data: Beans.AmusementGamePlateformListBean,isTourist:Boolean =false) {
            // A platform with children opens this screen, unless the caller is a tourist, and its
            // gameType is stored under "main_game_gametype". Every other entry is routed by
            // serviceType.
            if (data.isChildren == "1"&&!isTourist) {
                SPUtils.getInstance().put("main_game_gametype", data.gameType)
                val intent = Intent(
                    context,
                    GameTypeActivity::class.java
                )
                intent.putExtra(GAME_DATA, data)
                context.startActivity(intent)
            } else {
                // "9g_us": asks openGame for a session. tourist is "1" only when the user is
                // logged out.
                if (data.serviceType=="9g_us"){
                    val bean = GamePostBean()
                    bean.type = "2"
                    bean.tourist = if (AppSPUtils.getInstance().isLogin()) {
                        ""
                    } else {
                        "1"
                    }
                    bean.serviceType=data.serviceType
                    bean.kindId= data.gameId ?:""
                    TicketControllerLoader.getInstance().openGame(bean).subscribe(object : ErrorHandleSubscriber<GameUrlBean>(
                        RxErrorHandler.newInstance(context)
                    ) {
                        override fun onNext(gameUrlBean: GameUrlBean) {
                            // Any code other than 200 only shows the server's message.
                            if (gameUrlBean.code == 200) {

                                // Logged out: the tourist token, account and id are stored, the
                                // push URL is set, the Retrofit base URL is replaced and the
                                // socket client is started. All of this happens before usdtZf is
                                // requested below.
                                if (!AppSPUtils.getInstance().isLogin()) {
                                    AppSPUtils.getInstance().commitput(
                                        "tourist_sport_token",
                                        gameUrlBean.data.token
                                    )
                                    AppSPUtils.getInstance().commitput(
                                        "tourist_user_account",
                                        gameUrlBean.data.account
                                    )
                                    AppSPUtils.getInstance().commitput(
                                        "tourist_sport_id",
                                        gameUrlBean.data.id
                                    )
                                    Constants.sport_ws_url = gameUrlBean.data.pushServerAddress
                                    RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(
                                        SP9GRetrofitServiceManager.getInstance(),
                                        gameUrlBean.data.apiServerAddress
                                    )
                                    Sport188WSClientServer.getSIntance().init()
                                }
                                SP9GSportLoader.getInstance().usdtZf()
                                    .subscribe(object : ErrorHandleSubscriber<List<BtcIncreaseBean>>(
                                        RxErrorHandler.newInstance(context)
                                    ) {
                                        override fun onNext(btcIncreaseBeans: List<BtcIncreaseBean>) {
                                            // gameType is stored even when the list is empty,
                                            // before any early return.
                                            SPUtils.getInstance().put("main_game_gametype", data.gameType)
                                            if (btcIncreaseBeans.size==0) {
                                                return
                                            }
                                            // The first entry whose name equals the platform name
                                            // opens the lottery screen. No match ends the flow
                                            // silently.
                                            val bean =
                                                btcIncreaseBeans.firstOrNull { it.name == data.name }
                                                    ?: return
                                            val type = bean.type
                                            val name = bean.name
                                            BlockchainLotteryActivity.startBlockchainLotteryActivity(
                                                context, type, name, bean.toFixed
                                            )
                                        }

                                        override fun onError(t: Throwable) {
                                            super.onError(t)
                                        }

                                        override fun onComplete() {
                                        }
                                    })
                            } else {
                                ToastUtils.s(context, gameUrlBean.message)
                            }
                        }

                        override fun onComplete() {

                        }

                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                        }
                    })
                }else if (data.serviceType == "fb_sp1") {
                    // Posts its open message only when Constants.isFb is set, and otherwise does
                    // nothing. The "im_sb1" branch below does the same with Constants.isIM.
                    if (Constants.isFb) {
                        val e = OpenGameEventMessage()
                        e.isFB = true
                        EventBus.getDefault().post(e)
                    }
                } else if (data.serviceType == "im_sb1") {
                    if (Constants.isIM) {
                        EventBus.getDefault().post(OpenIMGameEventMessage())
                    }
                } else {
                    // The maintenance window is read from defendStart and defendEnd without
                    // seconds, and now is read with seconds. A game counts as under maintenance
                    // only when now lies strictly inside the window. For example, start 10:00, end
                    // 12:00 and now 11:00:00 shows the toast.
                    val date2TimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.defendEnd?:"", "yyyy-MM-dd HH:mm")
                    val nowTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.now?:"", "yyyy-MM-dd HH:mm:ss")
                    val startTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.defendStart?:"", "yyyy-MM-dd HH:mm")
                    val s = if (nowTimeStamp < date2TimeStamp && nowTimeStamp > startTimeStamp) {
                        String.format(
                            LanguageManager.getString(R.string.under_maintenance),
                            data.name
                        )
                    } else {
                        // A tourist launch passes the bean's isTourist value and needs no login.
                        if (isTourist){
                            context.run {
                                GameWebActivity.startGameWebActivity(
                                    this,
                                    data.serviceType,
                                    data.gameId ?: "",
                                    data.isTourist,
                                    data.bigType?:"",
                                    data.singleWallet == "2",
                                    data.gameType,
                                    data.name
                                )
                            }
                       }else{
                            // A logged-in launch needs a FragmentActivity context for the login
                            // dialog. If the dialog is shown instead, nothing opens and no toast
                            // appears.
                            if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
                                return
                            } else {
                                GameWebActivity.startGameWebActivity(
                                    context,
                                    data.serviceType,
                                    data.gameId ?: "",
                                    "",
                                    data.bigType?:"",
                                    data.singleWallet == "2",
                                    data.gameType,
                                    data.name
                                )
                            }
                       }
                        // A started game returns here, so the toast below shows only during
                        // maintenance.
                        return
                    }
                    ToastUtils.s(context, s)
                }
            }
        }

    }


}
