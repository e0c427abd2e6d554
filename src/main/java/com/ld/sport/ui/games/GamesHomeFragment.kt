/*
 * Shows the games home screen: a row of category tabs, a grid of game platforms grouped under
 * title rows, a header with a popular-games strip, a right-side drawer with settings and coin
 * selection, and a draggable share button. getData loads the platform menu, fills dtsList with an
 * "all" entry first, rebuilds the tabs when needed and turns the menus into typed list rows
 * through getGameItemData. getOtherData fills the popular strip for the current gameType. Tab
 * taps, expand or collapse taps and EventBus events for coin change, refresh, login and balance
 * all rebuild rows or reload through these two methods. initRecycler must run before getOtherData,
 * because getOtherData reads headView.
 */
package com.ld.sport.ui.games

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.RefreshSportOddsEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.RegisterActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.sponsor.SponsorActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter
import com.ld.sport.ui.widget.EmptyView
import com.luck.picture.lib.tools.SPUtils
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import kotlinx.android.synthetic.main.fragment_games_home.*

import kotlin.math.sqrt

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GamesHomeFragment : BaseFragment() {

    //菜单数据
    private val dtsList: ArrayList<Beans.AmusementGamePlateformMenuBean> = ArrayList()

    //区分图片获取
    private var imageUrlHost = ""

    //区分菜单类型
    private var gameType = "all"

    /**
     * Drives which tab looks selected through handlePageSelected. The tabs have no pager, so every
     * selection change in this fragment goes through this helper.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()

    /**
     * Main grid adapter. Its data mixes title rows (-99), platform cells (-100 and -101) and
     * expand or collapse buttons (-98 and -97), so any index into mAdapter.data must allow for all
     * of these kinds.
     */
    private var mAdapter: ThirdGamesHomeItemAdapter = ThirdGamesHomeItemAdapter()
    /**
     * Shown in the header's current list and filled by getOtherData. The hot and new adapters
     * below are attached to the header but are not filled anywhere in this fragment.
     */
    private var mCurrentAdapter: GamesHomeHotTitleAdapter = GamesHomeHotTitleAdapter()
    private var mHotAdapter: GamesHomeHotTitleAdapter = GamesHomeHotTitleAdapter()
    private var mNewAdapter: GamesHomeHotTitleAdapter = GamesHomeHotTitleAdapter()
    /**
     * Inflated once in initRecycler. getOtherData dereferences it with !!, so it must be set
     * before the first request returns.
     */
    private var headView: View? = null
    private var mCommonNavigator // Tab容器
            : CommonNavigator? = null

    //记录当前展开的数据
    private var openItemMap: HashMap<String, String> = HashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of the superclass call is discarded; this fragment's own layout is the one
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_games_home, container, false)
        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        right_coin.setOnSelectCoinListener {
        }
        right_coin.setTitleRightCoinView(right_title_view);
        initMagicIndicator()
        initRecycler()
        // While closed, the drawer cannot be swiped open; only the header taps below open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {
                // Unlocked while open so it can also be swiped shut. initSetting re-reads the
                // stored settings, so the marks are current on every opening.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                initSetting()
            }

            override fun onDrawerClosed(drawerView: View) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        // The avatar tap switches the drawer to the settings panel and toggles the drawer. The
        // coin tap below does the same for the coin list.
        right_title_view.headPicView?.setOnClickListener {
            right_coin.showSetting()
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.openDrawer(GravityCompat.END)
            } else {
                mDrawerLayout.closeDrawer(GravityCompat.END)
            }
        }
        right_title_view.headCoinView?.setOnClickListener {
            right_coin.showSelectedCoin()
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.openDrawer(GravityCompat.END)
                // Only when logged in does opening the coin list post AmountInMessage; a guest
                // gets the list with no balance request.
                if (AppSPUtils.getInstance().isLogin) {
                    EventBus.getDefault().post(AmountInMessage())
                }
            } else {
                mDrawerLayout.closeDrawer(GravityCompat.END)
            }
        }
        initSetting()

        // If a "gameType" argument is given, it picks the tab that getData selects on first load;
        // otherwise "all" stays.
        if (arguments?.getString("gameType") != null) {
            gameType = arguments?.getString("gameType") ?: "all"
        }
        getCoinData()
        // A guest sees the login and register bar; a logged-in user sees the avatar and coin
        // header. onEvent applies the same switch after login changes.
        if (AppSPUtils.getInstance().isLogin()) {
            rl_no_login.visibility = View.GONE
            right_title_view.visibility = View.VISIBLE
        } else {
            rl_no_login.visibility = View.VISIBLE
            right_title_view.visibility = View.GONE
        }
        tv_login.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    LoginActivity::class.java
                )
            )
        }
        tv_register.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    RegisterActivity::class.java
                )
            )
        }

        // Runs after the logo URLs are fetched. A URL containing "svg" in any case is decoded as a
        // PictureDrawable with SvgSoftwareLayerSetter; any other URL goes through Glide's normal
        // bitmap path. The day or night URL is picked from isDay().
        ImageUrlUtils.getLogoUrl(requireActivity()) {
            if (isDay()) {
                if (Constants.logoUrl.toLowerCase().contains("svg")) {
                    Glide.with(requireActivity()).`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter()).load(Constants.logoUrl)
                        .into(iv_logo)
                } else Glide.with(requireActivity()).load(Constants.logoUrl).into(iv_logo)
            } else {
                if (Constants.nightLogoUrl.toLowerCase().contains("svg")) {
                    Glide.with(requireActivity()).`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter()).load(Constants.nightLogoUrl)
                        .into(iv_logo)
                } else Glide.with(requireActivity()).load(Constants.nightLogoUrl).into(iv_logo)
            }

            Glide.with(requireActivity())
                .load(Constants.sponsorAvatar)
                .into(iv_sponsor)
        }
        ll_sponsor.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SponsorActivity::class.java))
        }
        // Visibility comes from Constants.isSponsor as read at this moment; it is not re-checked
        // later.
        ll_sponsor.visibility = if (Constants.isSponsor) View.VISIBLE else View.GONE


    }

    /**
     * Moves the view by the given delta and clamps its position inside the parent. For example,
     * with parent width 1080 and view width 200, x stays within 0..880, so a drag to x = 950 stops
     * at 880.
     */
    private fun moveViewBy(view: View, dx: Float, dy: Float) {
        // 更新视图位置
        val parent = view.parent as View
        val newX = view.x + dx
        val newY = view.y + dy

        // 限制在父容器范围内
        val maxX = (parent.width - view.width).toFloat()
        val maxY = (parent.height - view.height).toFloat()
        view.x = newX.coerceIn(0f, maxX)
        view.y = newY.coerceIn(0f, maxY)
    }

    /**
     * Slides the share button to the nearer side over 300 ms. With parent width 1080 and button
     * width 200, rightEdgeStart is 880 and the threshold is 440: x = 300 snaps to 0, and x = 500
     * snaps to 880.
     */
    private fun snapToEdge() {
        // 获取父容器（屏幕容器）
        val parent = ll_share.parent as View
        val screenWidth = parent.width
        val rightEdgeStart = screenWidth - ll_share.width

        // 动画吸附到左或右边缘
        if (ll_share.x < rightEdgeStart / 2) {
            // 吸附到左边缘
            ll_share.animate().x(0f).setDuration(300).start()
        } else {
            // 吸附到右边缘
            ll_share.animate().x(rightEdgeStart.toFloat()).setDuration(300).start()
        }
    }

    /**
     * Raw screen coordinates of the last point applied to the drag. During ACTION_MOVE they stay
     * at the touch-down point until dragging starts.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Holds a millisecond timestamp set in onResume and selectCoin. Inside selectCoin it briefly
     * holds the elapsed time since the previous coin event instead.
     */
    private var lastTime = 0L
    /**
     * The platform's scaled touch slop in pixels, read in initSetting. A gesture must exceed it
     * before it counts as a drag.
     */
    private var touchSlop = 0
    private var isDragging = false
    private var initialMotionX = 0f
    private var initialMotionY = 0f

    /**
     * Called from onViewCreated and again on each drawer opening. It refreshes every selection
     * mark from stored values and binds each listener again, replacing the earlier ones.
     */
    fun initSetting() {
        resetView()
        // An empty or missing "accept_odds_change" value means "accept any odds change". Any
        // non-empty value means "do not accept". The two click handlers below store "" or the key
        // itself to switch between them.
        if (AppSPUtils.getInstance().getString("accept_odds_change").isNullOrEmpty()) {
            iv_auto_any_receive.setImageResource(R.drawable.icon_setting_select2)
            iv_no_receive.setImageResource(R.drawable.ic_unselect)
        } else {
            iv_auto_any_receive.setImageResource(R.drawable.ic_unselect)
            iv_no_receive.setImageResource(R.drawable.icon_setting_select2)
        }

        auto_any_receive.setOnClickListener {
            AppSPUtils.getInstance().put("accept_odds_change", "")
            iv_auto_any_receive.setImageResource(R.drawable.icon_setting_select2)
            iv_no_receive.setImageResource(R.drawable.ic_unselect)
        }
        no_receive.setOnClickListener {
            AppSPUtils.getInstance().put("accept_odds_change", "accept_odds_change")
            iv_auto_any_receive.setImageResource(R.drawable.ic_unselect)
            iv_no_receive.setImageResource(R.drawable.icon_setting_select2)
        }

        // "2" is the European option and "1" is the other handicap option. The stored value and
        // Constants.handicap change together, and RefreshSportOddsEventMessage tells odds screens
        // to redraw.
        europe.setOnClickListener {
            AppSPUtils.getInstance().put("handicap", "2")
            Constants.handicap = "2"
            EventBus.getDefault().post(RefreshSportOddsEventMessage())
            resetView()
        }
        hongkongpan.setOnClickListener {
            AppSPUtils.getInstance().put("handicap", "1")
            Constants.handicap = "1"
            EventBus.getDefault().post(RefreshSportOddsEventMessage())
            resetView()
        }
        ll_me.setOnClickListener {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END)
            }
            (requireActivity() as MainActivity).switchFragment(4)
        }

        // Vibration defaults to on when nothing is stored. The toggle below reads the current
        // value and stores its negation, then shows the icon for the new state.
        if (AppSPUtils.getInstance().getBoolean("vibration", true)) {
            iv_vibration.setImageResource(R.drawable.icon_setting_open)
        } else {
            iv_vibration.setImageResource(R.drawable.icon_setting_close)
        }
        iv_vibration.setOnClickListener {
            val isVibration = AppSPUtils.getInstance().getBoolean("vibration", true)
            AppSPUtils.getInstance().put("vibration", !isVibration)
            if (!isVibration) {
                iv_vibration.setImageResource(R.drawable.icon_setting_open)
            } else {
                iv_vibration.setImageResource(R.drawable.icon_setting_close)
            }
        }

        ll_daytime.setOnClickListener {
            // Each mode option acts only when that mode is not already set. It stores "1", "2" or
            // "3" under "nightMode" and applies the mode app-wide, which AppCompat may follow by
            // recreating running activities.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                SPUtils.getInstance().put("nightMode", "1")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                iv_daytime.setImageResource(R.drawable.icon_setting_select2)
                iv_at_night.setImageResource(R.drawable.ic_unselect)
                iv__auto.setImageResource(R.drawable.ic_unselect)
            }
        }
        ll_at_night.setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                SPUtils.getInstance().put("nightMode", "2")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                iv_daytime.setImageResource(R.drawable.ic_unselect)
                iv__auto.setImageResource(R.drawable.ic_unselect)
                iv_at_night.setImageResource(R.drawable.icon_setting_select2)
            }
        }
        ll_auto.setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                SPUtils.getInstance().put("nightMode", "3")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                iv_daytime.setImageResource(R.drawable.ic_unselect)
                iv_at_night.setImageResource(R.drawable.ic_unselect)
                iv__auto.setImageResource(R.drawable.icon_setting_select2)
            }
        }
        // Marks the option that matches the current mode. MODE_NIGHT_UNSPECIFIED is shown as the
        // automatic option. Any other mode matches no branch and leaves the marks unchanged.
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                iv_daytime.setImageResource(R.drawable.icon_setting_select2)
                iv_at_night.setImageResource(R.drawable.ic_unselect)
                iv__auto.setImageResource(R.drawable.ic_unselect)
            }

            AppCompatDelegate.MODE_NIGHT_YES -> {

                iv_daytime.setImageResource(R.drawable.ic_unselect)
                iv__auto.setImageResource(R.drawable.ic_unselect)
                iv_at_night.setImageResource(R.drawable.icon_setting_select2)
            }

            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> {
                iv_daytime.setImageResource(R.drawable.ic_unselect)
                iv_at_night.setImageResource(R.drawable.ic_unselect)
                iv__auto.setImageResource(R.drawable.icon_setting_select2)
            }
        }
        // The share button appears only when Constants.isShareIsShowGame is set. Its close icon
        // only hides it for this view, and the next initSetting call applies the flag again.
        ll_share.visibility = if (Constants.isShareIsShowGame) View.VISIBLE else View.GONE
        iv_share.setOnClickListener {
            ShareQrCodeDialog().show(childFragmentManager, "")
        }
        iv_share_close.setOnClickListener {
            ll_share.visibility = View.GONE
        }
        touchSlop = ViewConfiguration.get(iv_share.context).scaledTouchSlop
        // One listener handles both tap and drag. ACTION_DOWN returns true so the later events of
        // the gesture arrive here. ACTION_UP turns a gesture that never passed the slop into
        // performClick, which fires the dialog listener above.
        iv_share.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                    initialMotionX = event.rawX
                    initialMotionY = event.rawY
                    isDragging = false
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY

                    // 检测是否为拖动（移动距离超过阈值）
                    if (!isDragging && sqrt((dx * dx + dy * dy).toDouble()) > touchSlop) {
                        isDragging = true
                    }
                    if (isDragging) {
                        // Each move is applied to the whole ll_share container, not just the icon,
                        // so the close button moves with it. After that, only the step since the
                        // last event is applied.
                        val floatView = requireView().findViewById<View>(R.id.ll_share)
                        moveViewBy(floatView, dx, dy)
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    true
                }

                MotionEvent.ACTION_UP -> {
                    if (!isDragging) {
                        v.performClick()
                    } else {
                        // After a drag the container always settles on the left or right edge.
                        snapToEdge()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Syncs Constants.handicap with the stored "handicap" value and updates its two marks.
     * Anything other than "2", including "1", selects the second option. Nothing stored means "2".
     */
    private fun resetView() {
        val isHandicap =
            AppSPUtils.getInstance().getString("handicap", "2") == "2"
        if (isHandicap) {
            Constants.handicap = "2"
            iv_europe.setImageResource(R.drawable.icon_setting_select2)
            iv_hongkongpan.setImageResource(R.drawable.ic_unselect)
        } else {
            Constants.handicap = "1"
            iv_europe.setImageResource(R.drawable.ic_unselect)
            iv_hongkongpan.setImageResource(R.drawable.icon_setting_select2)
        }
    }

    /**
     * The first onResume uses this to load both the menu and the popular list; later resumes
     * refresh only the popular list. selectCoin ignores coin changes until it is false.
     */
    private var isFirst = true
    private fun initRecycler() {
        rlv.adapter = mAdapter
        // Keeps the header shown even while the empty view replaces an empty list.
        mAdapter.headerWithEmptyEnable = true
        rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Adapter positions include the header at 0 and the footer after the data, so data
                // index = position - 1. The check below skips the header and the footer.
                val position = parent.getChildAdapterPosition(view) // item position


                // The cast requires the RecyclerView to use a GridLayoutManager.
                val params = view.layoutParams as GridLayoutManager.LayoutParams

                if (position <= 0 || position > mAdapter.data.size) return
                val spanIndex: Int = params.spanIndex //item column
                // 标题条目(-99)不设置间距
                if (mAdapter.data[position - 1].itemType != -99) {
                    outRect.bottom = (CommonUtil.dip2px(context, 10f))
                    if (mAdapter.data[position - 1].itemType == -101) {
                        outRect.left = (CommonUtil.dip2px(context, 10f))
                        outRect.right = (CommonUtil.dip2px(context, 10f))
                    } else {
                        if (spanIndex == 0) {
                            outRect.left = (CommonUtil.dip2px(context, 10f))
                            outRect.right = (CommonUtil.dip2px(context, 5f))
                        } else {
                            outRect.right = (CommonUtil.dip2px(context, 10f))
                            outRect.left = (CommonUtil.dip2px(context, 5f))
                        }
                    }
                }
                LogUtil.i("childAdapterPosition:${position}spanIndex:${spanIndex}")
            }
        })
        // The header holds the current, hot and new lists plus their "view all" links. It is
        // attached once and kept across every setNewInstance, so it survives list rebuilds.
        headView = View.inflate(context, R.layout.layout_games_item_head, null)
        headView!!.findViewById<RecyclerView>(R.id.rlv_current).adapter = mCurrentAdapter
        headView!!.findViewById<RecyclerView>(com.kcaacdd.gcvc.R.id.rlv_hot).adapter = mHotAdapter
        headView!!.findViewById<RecyclerView>(R.id.rlv_new).adapter = mNewAdapter
        mAdapter.addHeaderView(headView!!)
        val footView: View = View.inflate(context, R.layout.layout_foot_space, null)
        mAdapter.addFooterView(footView)
        headView?.findViewById<View>(R.id.tv_current_all)?.setOnClickListener {
            // Passes the whole dtsList, including the "all" entry at index 0.
            AllCurrentGameActivity.startAllCurrentGameActivity(requireActivity(), dtsList)
        }
        headView?.findViewById<View>(R.id.tv_hot_all)?.setOnClickListener {
            // "1" opens the hot list and "2" opens the new list, both for the current gameType.
            AllHotAndNewGameActivity.startAllHotAndNewGameActivity(
                requireActivity(),
                gameType,
                "1",
                dtsList
            )
        }
        headView?.findViewById<View>(R.id.tv_new_all)?.setOnClickListener {
            AllHotAndNewGameActivity.startAllHotAndNewGameActivity(
                requireActivity(),
                gameType,
                "2",
                dtsList
            )
        }

        // Only the expand or collapse button (ll_load_more) reacts. Its row is the copy of a menu
        // bean made in getGameItemData, so the cast to the menu bean type holds.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val persent = mAdapter.data[position]
            if (view.id == R.id.ll_load_more) {
                //加载更多-->展开/收起
                persent as Beans.AmusementGamePlateformMenuBean
                // Toggles the group's key in openItemMap first, so the check below sees the new
                // state: a missing key means the group was just collapsed.
                if (openItemMap[persent.gameType].isNullOrEmpty()) {
                    openItemMap[persent.gameType] = "data"
                } else openItemMap.remove(persent.gameType)
                val list: ArrayList<MultiItemEntity> = ArrayList()
                // Index 0 of dtsList is the "all" entry, which has no platforms, so it is left out
                // when rows are rebuilt.
                val subList = dtsList.subList(1, dtsList.size)
                if (openItemMap[persent.gameType].isNullOrEmpty()) {
                    // The collapse removes only the extra cells just above the button. With 7
                    // platforms, 7 - 3 = 4 rows are removed and 3 remain. With 8 platforms, 8 - 4
                    // = 4 are removed and 4 remain. That matches what getGameItemData shows when
                    // collapsed.
                    var index = persent.plateformList.size
                    index = if (index % 2 == 0) index - 4 else index - 3

                    val subItemList = mAdapter.data.subList(position - index, position)
                    mAdapter.data.removeAll(subItemList)
                    // Turns this button row back into the expand type in place, with no full
                    // rebuild.
                    persent.itemMultiType = -98
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Expanding rebuilds the whole "all" list, so this group now lists every
                    // platform and ends with a -97 button.
                    list.addAll(getGameItemData(subList))
                    mAdapter.setNewInstance(list)
                }
            }
        }
    }

    /**
     * Creates a new navigator and adapter each time it is called. getData calls it again when the
     * number of tabs no longer matches dtsList.
     */
    private fun initMagicIndicator() {

        // 装载容器
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows dtsList at the time the navigator asks, so
                // notifyDataSetChanged on the navigator is needed after dtsList changes.
                return dtsList.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {

                val commonPagerTitleView = CommonPagerTitleView(context)
                val view: View
                // Menu type "4" uses its own title layout. Every other type shares
                // layout_game_title.
                if (dtsList[index].gameType == "4")
                    view =
                        LayoutInflater.from(context).inflate(R.layout.layout_game_title_4, null)
                else
                    view =
                        LayoutInflater.from(context).inflate(R.layout.layout_game_title, null)

                commonPagerTitleView.setContentView(view)
                val tvTitle = view.findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv_title)
                val ivSelect = view.findViewById<View>(R.id.iv_select)
                val iv = view.findViewById<LottieAnimationView>(com.kcaacdd.gcvc.R.id.iv)
                // Each tab loads a Lottie animation from an asset folder named after its gameType,
                // under lottie/menu or lottie/menu-night depending on isDay().
                if (isDay()) {
                    iv.imageAssetsFolder = "lottie/menu/${dtsList[index].gameType}/images/"
                    iv.setAnimation("lottie/menu/${dtsList[index].gameType}/data.json")
                } else {
                    iv.imageAssetsFolder = "lottie/menu-night/${dtsList[index].gameType}/images/"
                    iv.setAnimation("lottie/menu-night/${dtsList[index].gameType}/data.json")
                }

                tvTitle.text = dtsList[index].name
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = true
                            ivSelect.visibility = View.VISIBLE
                            // The selected tab plays its animation. On deselect it is cancelled
                            // and rewound to progress 0, so the next selection starts from the
                            // beginning.
                            iv.playAnimation()
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = false
                            ivSelect.visibility = View.INVISIBLE
                            iv.cancelAnimation()
                            iv.progress = 0f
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
                // A tap selects the tab and rebuilds the grid. Index 0 shows every group in
                // collapsed or expanded form through getGameItemData. Any other index shows only
                // that menu's title and all its platforms, with no button. The choice is then
                // saved and the popular strip reloaded.
                commonPagerTitleView.setOnClickListener {
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    gameType = if (index > 0) dtsList[index].gameType else "all"
                    val list: java.util.ArrayList<MultiItemEntity> = java.util.ArrayList()
                    if (index == 0) {
                        val subList = dtsList.subList(1, dtsList.size)
                        list.addAll(getGameItemData(subList))
                    } else {
                        val model = dtsList[index]
                        // Marks the menu bean itself as a title row. The bean lives in dtsList, so
                        // this changes the shared object, not a copy.
                        model!!.itemMultiType = -99
                        list.add(model)
                        val size = model.plateformList.size
                        if (size > 0) {
                            for (i in 0 until size) {
                                val bean: Beans.AmusementGamePlateformMenuBean =
                                    Beans.AmusementGamePlateformMenuBean(
                                        "",
                                        "",
                                        "",
                                        ArrayList(),
                                        model.plateformList[i]
                                    )
                                // With an odd platform count, the first cell spans the whole row
                                // so the rest fill two columns. With 5 platforms, one full row is
                                // followed by 2 + 2 cells.
                                if (model.plateformList.size % 2 != 0 && i == 0) {
                                    bean.itemMultiType = -101
                                } else bean.itemMultiType = -100
                                list.add(bean)
                            }
                        }
                    }
                    mAdapter.setNewInstance(list)
                    SPUtils.getInstance().put("main_game_gametype", gameType)
                    getOtherData()
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator is drawn; the selected tab shows its own iv_select view and title
                // state instead.
                return null
            }
        }
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator?.setSkimOver(true)
        mCommonNavigator?.setAdapter(commonNavigatorAdapter)
        magic_indicator_more.navigator = mCommonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator_more)
    }


    /**
     * Requests popular games for the current gameType, with "all" and "1" as the other arguments.
     * On error or an empty popularList, the header's current section and its list are hidden.
     * Otherwise they are shown, and the adapter gets the image host before its data.
     */
    private fun getOtherData() {
        val observable = TicketControllerLoader.getInstance().queryPopularGame(
            gameType,
            "all", "1"
        )
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        observable.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
            rxErrorHandler
        ) {
            override fun onComplete() {}
            override fun onError(t: Throwable) {
                super.onError(t)
                headView!!.findViewById<View>(R.id.ll_current).visibility = View.GONE
                headView!!.findViewById<View>(R.id.rlv_current).visibility = View.GONE
            }

            override fun onNext(data: Beans.AmusementGameBean) {
                if (data.popularList.isNullOrEmpty()) {
                    headView!!.findViewById<View>(R.id.ll_current).visibility = View.GONE
                    headView!!.findViewById<View>(R.id.rlv_current).visibility = View.GONE
                } else {
                    headView!!.findViewById<View>(R.id.ll_current).visibility = View.VISIBLE
                    headView!!.findViewById<View>(R.id.rlv_current).visibility = View.VISIBLE
                    // The image host is set before the data, so the rows bound after
                    // setNewInstance can build full image URLs.
                    mCurrentAdapter.imgServerUrl = data.imgServerUrl
                    mCurrentAdapter.setNewInstance(data.popularList.toMutableList())
                }
            }
        })
    }

    /**
     * Loads the platform menu and rebuilds every piece of state that depends on it: background
     * URLs, dtsList, the tab row if it changed, the selected tab and the grid rows.
     */
    private fun getData() {
        val observable = TicketControllerLoader.getInstance().queryPlatformMenu()
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        observable.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(
            rxErrorHandler
        ) {
            override fun onComplete() {}

            override fun onError(t: Throwable) {
                super.onError(t)
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onNext(data: Beans.AmusementGameBean) {
                imageUrlHost = data.imgServerUrl
                mAdapter.imgServerUrl = data.imgServerUrl// 获取图片地址
                // Caches the four background URLs of each menu by gameType in the shared Constants
                // map. Later loads overwrite entries with the same gameType.
                for (bean in data.menu) {
                    Constants.plateformBgUrlMaps.put(
                        bean.gameType, Beans.PlateformBgUrlBean(
                            bean.smallLightUrl,
                            bean.longLightUrl,
                            bean.smallDarkUrl,
                            bean.longDarkUrl
                        )
                    )
                }
                imageUrlHost = data.imgServerUrl
                mAdapter.imgServerUrl = data.imgServerUrl// 获取图片地址
                val list: List<Beans.AmusementGamePlateformMenuBean> = ArrayList()
                for (o in data.menu) {
                    // Menus with no platforms get no tab and no rows.
                    if (!o.plateformList.isNullOrEmpty()) {
                        (list as java.util.ArrayList).add(o)
                    }
                }
                dtsList.clear()
                dtsList.addAll(list)
                // Inserts the "all" entry at index 0, so every tab index equals its dtsList index.
                dtsList.add(
                    0, Beans.AmusementGamePlateformMenuBean(
                        LanguageManager.getString(R.string.all),
                        "all",
                        "",
                        ArrayList()
                    )
                )
                val list1 = java.util.ArrayList<MultiItemEntity>()
                // Restores the tab for gameType. An unknown value falls back to 0, and choosing 0
                // resets gameType to "all", so a category that no longer exists becomes the "all"
                // view.
                var i = dtsList.indexOfFirst { bean ->
                    bean.gameType == gameType
                }
                if (i == -1)
                    i = 0
                if (i == 0) {
                    list1.addAll(getGameItemData(list))
                    gameType = "all"
                    mFragmentContainerHelper_ballid.handlePageSelected(0)
                } else {
                    val model: Beans.AmusementGamePlateformMenuBean = dtsList[i]
                    model!!.itemMultiType = -99
                    list1.add(model)
                    val size = model.plateformList.size
                    if (size > 0) {
                        for (j in 0 until size) {
                            val bean: Beans.AmusementGamePlateformMenuBean =
                                Beans.AmusementGamePlateformMenuBean(
                                    "", "",
                                    "", ArrayList(), model.plateformList[j]
                                )
                            if (model.plateformList.size % 2 != 0 && j == 0) {
                                bean.itemMultiType = -101
                            } else bean.itemMultiType = -100
                            list1.add(bean)
                        }
                    }
                    mFragmentContainerHelper_ballid.handlePageSelected(i)
                }
                SPUtils.getInstance().put("main_game_gametype", gameType)
                var isEqualCurrent = false
                // Compares the second tab's shown title with the new dtsList[1] as a cheap check
                // for a changed tab order.
                val title = mCommonNavigator?.getPagerTitleView(1)
                if (title != null) {
                    val tv = (title as CommonPagerTitleView).findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv_title)
                    val name = tv.text.toString()
                    isEqualCurrent = name == dtsList[1].name
                }
                // This local hides the isFirst field, which is left unchanged here. It is true
                // when the navigator already shows as many tabs as dtsList has; otherwise the
                // navigator is built again and tab i is reselected.
                val isFirst =
                    mCommonNavigator?.titleContainer?.childCount == dtsList.size
                if (!isFirst) {
                    mFragmentContainerHelper_ballid.handlePageSelected(0)
                    isEqualCurrent = true
                    initMagicIndicator()
                    mCommonNavigator?.notifyDataSetChanged()
                    mFragmentContainerHelper_ballid.handlePageSelected(i)

                }
                // Same tab count but a different second title: the existing navigator is refreshed
                // and tab i is reselected.
                if (!isEqualCurrent) {
                    mCommonNavigator?.notifyDataSetChanged()
                    mFragmentContainerHelper_ballid.handlePageSelected(i)
                }
                mAdapter.setNewInstance(list1)

                // Set after the data so the empty view appears only when the list is empty.
                // headerWithEmptyEnable keeps the header visible alongside it.
                mAdapter.setEmptyView(getEmptyView())
            }
        })
    }

    /**
     * The empty view calls onRefresh directly when tapped, which reloads both the menu and the
     * popular list.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(context)
        emptyView.setOnClickListener {
            onRefresh(GameRefreshEventMessage())
        }
        return emptyView
    }

    /**
     * 多布局菜单
     * 条目类型：-99 标题，-100 普通条目，-101 整行条目，-98 展开按钮，-97 收起按钮
     */
    private fun getGameItemData(list: List<Beans.AmusementGamePlateformMenuBean>): java.util.ArrayList<MultiItemEntity> {
        // For each menu, rows are added in this order: the menu itself as a title, then its cells,
        // then a button if it has more than 4 platforms. A collapsed group shows 4 cells when its
        // count is even and 3 when odd. For example, 7 collapsed platforms give a title, one
        // full-row cell, two cells and a -98 button.
        val list1 = java.util.ArrayList<MultiItemEntity>()
        for (j in list.indices) {
            val model = list[j]
            list1.add(model)
            // The type is set on the menu bean stored in dtsList, not on a copy.
            model!!.itemMultiType = -99
            var index = model.plateformList.size

            if (index <= 4 || openItemMap[model.gameType] != null) {
            } else {
                index = if (index % 2 == 0) 4 else 3
            }
            if (index > 0) {
                for (i in 0 until index) {
                    val bean: Beans.AmusementGamePlateformMenuBean =
                        Beans.AmusementGamePlateformMenuBean(
                            "",
                            "",
                            "",
                            ArrayList(),
                            model.plateformList[i]
                        )
                    // The odd test uses the full platform count, not the number shown. That still
                    // holds when collapsed, since an odd count always shows 3 cells.
                    if (model.plateformList.size % 2 != 0 && i == 0) {
                        bean.itemMultiType = -101
                    } else bean.itemMultiType = -100
                    list1.add(bean)
                }
            }
            if (model.plateformList.size > 4) {
                // The button row is a copy, so giving it its own type leaves the title row's -99
                // unchanged. The click handler receives this copy.
                val bean = model.copy()
                if (openItemMap[model.gameType] == null)
                    bean.itemMultiType = -98
                else bean.itemMultiType = -97
                list1.add(bean)
            }
        }
        return list1
    }

    private fun getCoinData() {
        // The coin list arrives through a callback and is passed to right_coin when it is ready.
        SelectCoinUtils.getCoinData(requireActivity()) {
            right_coin.setCoinData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Avatar choices are stored as 1-based strings, with "1" as the default. "3" loads
        // Constants.img_array[2].
        if (view?.findViewById<View>(R.id.right_title_view) != null
            && AppSPUtils.getInstance().isLogin()
        )
            Glide.with(requireActivity())
                .load(
                    Constants.img_array[AppSPUtils.getInstance().getString("user_avatar", "1")
                        .toInt() - 1]
                )
                .into(right_title_view.headPicView!!)
        // The first resume loads the menu and the popular list and starts the timer used by
        // selectCoin. Later resumes refresh only the popular list.
        if (isFirst) {
            lastTime = System.currentTimeMillis()
            isFirst = false
            getData()
            getOtherData()
        } else {
            getOtherData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        right_coin.setTrcvData()
        right_coin.notifyDataSetChanged()
        // Throttles reloads. lastTime first becomes the time since the previous coin event or
        // first resume. A reload happens only if this fragment is visible, resumed and past its
        // first load, and more than 1000 ms have passed. Events 400 ms apart reload once.
        lastTime = System.currentTimeMillis() - lastTime
        if (this.isVisible && this.isResumed && !isFirst) {
            if (lastTime > 1000) {
                getData()
                getOtherData()
            }
        }
        // Always restarts the timer, so skipped events also push the next reload back.
        lastTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, the avatar is reloaded. A "gameType" argument, if present, is applied
        // again and both lists are reloaded, which brings back the argument's tab. The avatar
        // check here tests for a stored value rather than for login.
        if (!hidden) {
            if (view?.findViewById<View>(R.id.right_title_view) != null
                && !AppSPUtils.getInstance().getString("user_avatar", "1").isNullOrEmpty()
            )
                Glide.with(requireActivity())
                    .load(
                        Constants.img_array
                        [AppSPUtils.getInstance().getString("user_avatar", "1").toInt() - 1]
                    )
                    .into(right_title_view.headPicView!!)
            if (arguments?.getString("gameType") != null) {
                gameType = arguments?.getString("gameType") ?: "all"

                getData()
                getOtherData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(coin: GameRefreshEventMessage) {
        getData()
        getOtherData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage) {
        // Refetches the coin list the same way getCoinData does.
        SelectCoinUtils.getCoinData(requireActivity()) {
            right_coin.setCoinData(it)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: LoginEventMessage) {
        if (AppSPUtils.getInstance().isLogin()) {
            rl_no_login.visibility = View.GONE
            right_title_view.visibility = View.VISIBLE
        } else {
            rl_no_login.visibility = View.VISIBLE
            right_title_view.visibility = View.GONE
        }
        getCoinData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

}
