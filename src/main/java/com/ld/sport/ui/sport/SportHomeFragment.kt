/*
 * Hosts the sport home screen: it shows one of two child sport fragments in a container, a login
 * and register bar or the user's title view depending on login state, and an end-side drawer for
 * coin choice and display settings. onViewCreated wires all views once, registers on the EventBus
 * and picks the first child from Constants.fbImSort. Later EventBus messages for login, coin,
 * balance, time zone and sport switch update the same views until onDestroyView unregisters.
 * Settings are shared through Constants and AppSPUtils preferences: the drawer is drawn from them
 * and its click handlers write back to them. A floating share button can be dragged inside its
 * parent and snaps to the nearer side edge on release.
 */
package com.ld.sport.ui.sport

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.RefreshSportOddsEventMessage
import com.ld.sport.http.eventbus.SwitchSportEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.imsport.SportIMFragment
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.RegisterActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity
import com.ld.sport.ui.me.sponsor.SponsorActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.ld.sport.ui.widget.TitleRightCoinView
import com.luck.picture.lib.tools.SPUtils
import com.sunfusheng.marqueeview.MarqueeView

import kotlin.math.sqrt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every view is looked up through requireView(), so each method here must run only while the
 * fragment's view exists.
 */
class SportHomeFragment : BaseFragment() {

    /**
     * Placeholder that is never added, so the first switchFragment call has something to hide
     * before a real child becomes current.
     */
    private var currentFragment: Fragment = Fragment()
    /**
     * Both children are created once and kept, so switching reuses the same instances:
     * switchFragment adds each on first use and afterwards only hides or shows it.
     */
    private var fbFragment = SportFBFragment()     // FB体育页面
    private var imFragment = SportIMFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is ignored; the screen's view is the inflated
        // fragment_sport_home layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_sport_home, container, false)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods below only
        // run while requireView() can return a view.
        EventBus.getDefault().register(this)
        // Locked closed so a swipe cannot open the drawer; only the head taps below open it. The
        // listener unlocks it once open so it can be swiped shut, and locks it again on close.
        requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                // Runs on every open so the radio marks match the current preferences and night
                // mode, which may have changed since the last open.
                initSetting()
            }
            override fun onDrawerClosed(drawerView: View) {
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
            override fun onDrawerStateChanged(newState: Int) {}
        })
        // headPicView is nullable, so the listener is only attached when the title view has one. A
        // tap switches the drawer panel to settings, then toggles the drawer.
        requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).headPicView?.let {
            it.setOnClickListener {
                requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).showSetting()
                if (!requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(Gravity.END)) {
                    requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.END)
                } else {
                    requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.END)
                }
            }
        }

        // A tap switches the drawer panel to coin selection. AmountInMessage is posted only when
        // the drawer is being opened and the user is logged in; closing posts nothing.
        requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).headCoinView?.let {
            it.setOnClickListener {
                requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).showSelectedCoin()
                if (!requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(Gravity.END)) {
                    requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.END)
                    if (AppSPUtils.getInstance().isLogin) {
                        EventBus.getDefault().post(AmountInMessage())
                    }
                } else {
                    requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.END)
                }
            }
        }

        // Constants.isIMSport is kept in step with the shown child here and in the
        // SwitchSportEventMessage handler. Any value other than "fb_sp1" selects imFragment.
        if (Constants.fbImSort == "fb_sp1") {
            switchFragment(fbFragment)
            Constants.isIMSport = false
        } else {
            switchFragment(imFragment)
            Constants.isIMSport = true
        }
        // The listener body is empty, so picking a coin triggers no extra work in this fragment.
        requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setOnSelectCoinListener { }
        // Links the drawer's coin view to the title bar's coin view.
        requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setTitleRightCoinView(requireView().findViewById<TitleRightCoinView>(R.id.right_title_view))

        // initSetting draws the drawer synchronously, while getCoinData and initNotice finish
        // later through callbacks that check the view again.
        initSetting()
        getCoinData()
        initNotice()
        // Exactly one of rl_no_login and right_title_view is visible; onEvent(LoginEventMessage)
        // repeats this same switch when login state changes.
        if (AppSPUtils.getInstance().isLogin) {//已登录
            initUserInfo()
            requireView().findViewById<RelativeLayout>(R.id.rl_no_login).visibility = View.GONE
            requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_no_login).visibility = View.VISIBLE
            requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener {
            // Throttles repeated taps so one tap opens at most one login screen.
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val intent2Login = Intent(requireActivity(), LoginActivity::class.java)
            startActivity(intent2Login)
        }

        requireView().findViewById<TextView>(R.id.tv_register).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val intent2Register = Intent(requireActivity(), RegisterActivity::class.java)
            startActivity(intent2Register)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_sponsor).setOnClickListener {
            // The shake comes before the fast-click check, so even a throttled tap still shakes.
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val intent2Sponsor = Intent(requireActivity(), SponsorActivity::class.java)
            startActivity(intent2Sponsor)
        }

        // Runs after the logo URL is ready. The theme color resource is compared with white: if
        // color_ffffff_000000 resolves to white the day logo is loaded, otherwise the night logo.
        ImageUrlUtils.getLogoUrl(requireActivity()) {
            val tempColor = resources.getColor(
                R.color.color_ffffff_000000)
            val targetColor = Color.parseColor("#ffffff") // #ffffff
            if (tempColor == targetColor) {
                // A URL containing "svg" anywhere, in any case, is decoded as a PictureDrawable
                // with SvgSoftwareLayerSetter; any other URL loads as an ordinary drawable.
                if (Constants.logoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.logoUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                } else {
                    Glide.with(requireActivity())
                        .asDrawable()
                        .load(Constants.logoUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                }
            } else {
                if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.nightLogoUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                } else {
                    Glide.with(requireActivity())
                        .asDrawable()
                        .load(Constants.nightLogoUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                }
            }


            // The sponsor avatar is loaded whatever the theme.
            Glide.with(requireActivity())
                .asDrawable()
                .load(Constants.sponsorAvatar)
                .into(requireView().findViewById<ImageView>(R.id.iv_sponsor))
        }
        initLanguageView()
       
        // Closing the notice bar uses the bg_ffffff_15_bottom background, while an empty or failed
        // notice load in initNotice uses bg_ffffff_10_bottom.
        requireView().findViewById<ImageView>(R.id.iv_close_notice).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.ll_horseracelamp).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.ll_top).setBackgroundResource(R.drawable.bg_ffffff_15_bottom)
        }

        // Constants.isSponsor and Constants.isShareIsShowTy are read only here, so later changes
        // to them do not show until the view is created again.
        requireView().findViewById<LinearLayout>(R.id.ll_sponsor).visibility = if (Constants.isSponsor) {
            View.VISIBLE
        } else {
            View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.ll_share).visibility = if (Constants.isShareIsShowTy) {
            View.VISIBLE
        } else {
            View.GONE
        }

        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            ShareQrCodeDialog().show(childFragmentManager, "")
        }
        requireView().findViewById<ImageView>(R.id.iv_share_close).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.ll_share).visibility = View.GONE
        }
        // Must be set before any touch arrives, because ACTION_MOVE compares the drag distance
        // against it.
        touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        // 设置拖动监听
        requireView().findViewById<ImageView>(R.id.iv_share).setOnTouchListener { v, event ->
            when (event.actionMasked) {
                // A new touch clears isDragging, so every gesture starts out as a possible click.
                MotionEvent.ACTION_DOWN -> {
                    // 记录初始触摸位置
                    lastX = event.rawX
                    lastY = event.rawY
                    initialMotionX = lastX
                    initialMotionY = lastY
                    isDragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    // 计算移动距离
                    val deltaX = event.rawX - lastX
                    // Deltas use raw screen coordinates, so moving the container does not shift
                    // the reference point.
                    val deltaY = event.rawY - lastY

                    // 判断是否已经移动超过阈值（防误触）
                    if (!isDragging) {
                        // lastX and lastY are not updated until dragging starts, so this distance
                        // is measured from the down point. With touchSlop 8, moves to (3,4) and
                        // then (6,8) give 5 and then 10, so dragging starts on the second move and
                        // the whole (6,8) is applied.
                        val distance = sqrt(deltaX * deltaX + deltaY * deltaY)
                        isDragging = distance > touchSlop
                    }

                    if (isDragging) {
                        // 移动容器
                        moveViewBy(requireView().findViewById<View>(R.id.ll_share), deltaX, deltaY)
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                }

                // An up without dragging calls performClick, which runs iv_share's click listener
                // and opens ShareQrCodeDialog. ACTION_CANCEL falls to the else branch, so a
                // cancelled drag does not snap.
                MotionEvent.ACTION_UP -> {
                    if (!isDragging) {
                        // 如果没有拖动，触发点击事件
                        v.performClick()
                    } else {
                        // 如果正在拖动，让容器自动吸附到左边或右边
                        snapToEdge()
                    }
                }

                else -> return@setOnTouchListener false
            }
            // Returning true consumes the down event, so this view keeps getting the move and up
            // events of the gesture.
            true
        }
    }
    /**
     * 让容器吸附到左边或右边
     */
    private fun snapToEdge() {
        // Only x is animated; the vertical position from the drag is kept. The midpoint uses
        // integer division: with parent width 1080 and view width 200, maxX is 880 and the cut is
        // 440, so a view at x 500 slides to 880.
        val parent = requireView().findViewById<LinearLayout>(R.id.ll_share).parent as View
        val view = requireView().findViewById<LinearLayout>(R.id.ll_share)
        val maxX = parent.width - view.width

        if (view.x < maxX / 2) {
            // 靠近左边
            view.animate().x(0f).setDuration(300).start()
        } else {
            // 靠近右边
            view.animate().x(maxX.toFloat()).setDuration(300).start()
        }
    }


    /**
     * 移动容器
     */
    private fun moveViewBy(view: View, deltaX: Float, deltaY: Float) {
        // Clamps the new position so the view stays inside its parent. With parent 1080 wide and
        // view 200 wide, x 850 plus delta 50 gives 900, which is clamped to 880. This assumes the
        // view fits in the parent: if it is larger, the max is negative and coerceIn throws.
        val parent = view.parent as View
        var newX = view.x + deltaX
        var newY = view.y + deltaY

        // 限制容器在父布局范围内
        val maxX = (parent.width - view.width).toFloat()
        val maxY = (parent.height - view.height).toFloat()

        newX = newX.coerceIn(0f, maxX)
        newY = newY.coerceIn(0f, maxY)

        view.x = newX
        view.y = newY
    }
    /**
     * Joins the two stored strings with a space. Also called by the ModityTimeZoneEventMessage
     * handler.
     */
    fun initLanguageView() {
        requireView().findViewById<TextView>(R.id.tv_time_zone).text =
            AppSPUtils.getInstance().getString("TIME_ZONE") + " " + AppSPUtils.getInstance().getString("timezone_gmt")
    }


    /**
     * Draws the drawer's current selections and binds its click handlers. setOnClickListener
     * replaces any earlier listener, so calling this on every drawer open does not stack handlers.
     */
    fun initSetting() {
        resetView()
        // A missing or empty accept_odds_change marks "accept any" (auto_any_receive); the stored
        // value "accept_odds_change" marks no_receive.
        val isAccept = AppSPUtils.getInstance().getString("accept_odds_change").isNullOrEmpty()

        if (isAccept) {
            requireView().findViewById<ImageView>(R.id.iv_auto_any_receive)
                .setImageResource(R.drawable.icon_setting_select2)
            requireView().findViewById<ImageView>(R.id.iv_no_receive).setImageResource(R.drawable.ic_unselect)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_auto_any_receive).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv_no_receive)
                .setImageResource(R.drawable.icon_setting_select2)
        }
        //赔率刷新
        requireView().findViewById<TextView>(R.id.auto_any_receive).setOnClickListener {
            AppSPUtils.getInstance().put("accept_odds_change", "")
            requireView().findViewById<ImageView>(R.id.iv_auto_any_receive)
                .setImageResource(R.drawable.icon_setting_select2)
            requireView().findViewById<ImageView>(R.id.iv_no_receive).setImageResource(R.drawable.ic_unselect)
        }
        requireView().findViewById<TextView>(R.id.no_receive).setOnClickListener {
            AppSPUtils.getInstance().put("accept_odds_change", "accept_odds_change")
            requireView().findViewById<ImageView>(R.id.iv_auto_any_receive).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv_no_receive)
                .setImageResource(R.drawable.icon_setting_select2)
        }

        // Handicap "2" is the europe choice and "1" is hongkongpan. The preference and
        // Constants.handicap change together, RefreshSportOddsEventMessage asks odds views to
        // redraw, and resetView moves the check mark.
        requireView().findViewById<TextView>(R.id.europe).setOnClickListener {
            AppSPUtils.getInstance().put("handicap", "2")
            Constants.handicap = "2"
            EventBus.getDefault().post(RefreshSportOddsEventMessage())
            resetView()
        }

        requireView().findViewById<TextView>(R.id.hongkongpan).setOnClickListener {
            AppSPUtils.getInstance().put("handicap", "1")
            Constants.handicap = "1"
            EventBus.getDefault().post(RefreshSportOddsEventMessage())
            resetView()
        }
        //我的
        requireView().findViewById< LinearLayout>(R.id.ll_me).setOnClickListener {
            if (requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(Gravity.END)){
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.END)
            }
            (requireActivity() as MainActivity).switchFragment(4)
        }

        //震动
        if (AppSPUtils.getInstance().getBoolean("vibration", true)) {
            requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_open)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_close)
        }
        requireView().findViewById<ImageView>(R.id.iv_vibration).setOnClickListener {
            // Writes the opposite of the stored value and shows the icon for the new value: stored
            // true becomes false and shows the closed icon.
            val vibration = AppSPUtils.getInstance().getBoolean("vibration", true)
            AppSPUtils.getInstance().put("vibration", !vibration)
            if (!vibration) {
                requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_open)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_close)
            }
        }
        //日间 夜间 自动
        requireView().findViewById<LinearLayout>(R.id.ll_daytime).setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                SPUtils.getInstance().put("nightMode", AppCompatDelegate.MODE_NIGHT_NO.toString())
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                requireView().findViewById<ImageView>(R.id.iv_daytime).setImageResource(R.drawable.icon_setting_select2)
                requireView().findViewById<ImageView>(R.id.iv_at_night).setImageResource(R.drawable.ic_unselect)
                requireView().findViewById<ImageView>(R.id.iv__auto).setImageResource(R.drawable.ic_unselect)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_at_night).setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                SPUtils.getInstance().put("nightMode", AppCompatDelegate.MODE_NIGHT_YES.toString())
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                requireView().findViewById<ImageView>(R.id.iv_daytime).setImageResource(R.drawable.ic_unselect)
                requireView().findViewById<ImageView>(R.id.iv_at_night).setImageResource(R.drawable.icon_setting_select2)
                requireView().findViewById<ImageView>(R.id.iv__auto).setImageResource(R.drawable.ic_unselect)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_auto).setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                SPUtils.getInstance().put("nightMode", "3")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                requireView().findViewById<ImageView>(R.id.iv_daytime).setImageResource(R.drawable.ic_unselect)
                requireView().findViewById<ImageView>(R.id.iv_at_night).setImageResource(R.drawable.ic_unselect)
                requireView().findViewById<ImageView>(R.id.iv__auto).setImageResource(R.drawable.icon_setting_select2)
            }
        }


        // Marks the current mode. MODE_NIGHT_UNSPECIFIED is shown as auto; any other mode leaves
        // the three icons as they were.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            requireView().findViewById<ImageView>(R.id.iv_daytime).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv__auto).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv_at_night).setImageResource(R.drawable.icon_setting_select2)
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            requireView().findViewById<ImageView>(R.id.iv_daytime).setImageResource(R.drawable.icon_setting_select2)
            requireView().findViewById<ImageView>(R.id.iv_at_night).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv__auto).setImageResource(R.drawable.ic_unselect)
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            requireView().findViewById<ImageView>(R.id.iv_daytime).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv_at_night).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv__auto).setImageResource(R.drawable.icon_setting_select2)
        }

    }


    /**
     * Fetches the user details, saves them before checking the view so stored user info updates
     * even after the view is gone, and may open the password dialog. The avatar index is the
     * stored user_avatar number minus one, so the default "1" loads Constants.img_array[0].
     */
    private fun initUserInfo() {
        val observable = TicketControllerLoader.getInstance().queryUserDetails()
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        observable.subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}

            @SuppressLint("CheckResult")
            override fun onNext(baseResponse: UserInfoDetailsBean) {
                AppSPUtils.getInstance().saveUserInfo(baseResponse)
                if (view == null) return
                if (baseResponse.isUpdatePW) {
                    ModifyPasswordFragmentDialog {
                    }.show(childFragmentManager, "")
                }

                Glide.with(requireActivity())
                    .load(
                        Constants.img_array[AppSPUtils.getInstance().getString("user_avatar", "1").toInt() - 1]
                    )
                    .into(requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).headPicView!!)
            }
        })
    }


    /**
     * Any stored handicap other than "2" is treated as "1", and an unset value counts as "2".
     * Constants.handicap is also written, so this brings the constant in line with the stored
     * preference.
     */
    private fun resetView() {
        if (AppSPUtils.getInstance().getString("handicap", "2") == "2") {
            Constants.handicap = "2"
            requireView().findViewById<ImageView>(R.id.iv_europe).setImageResource(R.drawable.icon_setting_select2)
            requireView().findViewById<ImageView>(R.id.iv_hongkongpan).setImageResource(R.drawable.ic_unselect)
        } else {
            Constants.handicap = "1"
            requireView().findViewById<ImageView>(R.id.iv_europe).setImageResource(R.drawable.ic_unselect)
            requireView().findViewById<ImageView>(R.id.iv_hongkongpan).setImageResource(R.drawable.icon_setting_select2)
        }
    }
    /**
     * Reloads the avatar whenever the fragment resumes, so a changed user_avatar shows up. The
     * title view check skips this when there is no view.
     */
    override fun onResume() {
        super.onResume()
        if (view?.findViewById<TitleRightCoinView>(R.id.right_title_view)!=null){
        if (!AppSPUtils.getInstance().getString("user_avatar", "1").isNullOrEmpty()) {
            Glide.with(requireActivity())
                .load(
                    Constants.img_array[AppSPUtils.getInstance().getString("user_avatar", "1").toInt() - 1]
                )
                .into(requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).headPicView!!)
        }
                }
    }


    /**
     * 滚动公告
     */
    @SuppressLint("CheckResult")
    private fun initNotice() {
        // The argument "1" is passed to the notice query unchanged.
        val observable = TicketControllerLoader.getInstance().queryMemberNoticeList("1")
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        observable.subscribe(object : ErrorHandleSubscriber<List<InboxBean>>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                // With no view, only the base error handling runs.
                if (view == null) return super.onError(t)
                requireView().findViewById<LinearLayout>(R.id.ll_horseracelamp).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.ll_top).setBackgroundResource(R.drawable.bg_ffffff_10_bottom)
                super.onError(t)
            }

            override fun onComplete() {}
            override fun onNext(baseResponse: List<InboxBean>) {
                if (view == null) return
                // Turns each brief into one marquee line: a null brief becomes empty, the
                // two-character text backslash-n and "<br>" become spaces, and "</br>" is removed,
                // so "A<br>B</br>" becomes "A B". Empty lines are still added, so there is one
                // line per notice.
                if (baseResponse.size > 0) {
                    val lamplists: MutableList<String> = ArrayList()
                    for (i in baseResponse.indices) {
                        var lamp = baseResponse[i].brief ?: ""
                        if (!TextUtils.isEmpty(lamp)) {
                            if (lamp.contains("\\n")) {
                                lamp = lamp.replace("\\n", " ")
                            }
                            if (lamp.contains("<br>")) {
                                lamp = lamp.replace("<br>", " ")
                            }
                            if (lamp.contains("</br>")) {
                                lamp = lamp.replace("</br>", "")
                            }
                        }
                        lamplists.add(lamp)
                    }
                    requireView().findViewById<MarqueeView>(R.id.tv_horseracelamp).startWithList(lamplists)
                    // Tapping any line opens MessageCenterActivity with index 1, whatever position
                    // was tapped.
                    requireView().findViewById<MarqueeView>(R.id.tv_horseracelamp).setOnItemClickListener { position, textView ->
                        val intent2Horseracelamp = Intent(
                            requireActivity(),
                            MessageCenterActivity::class.java
                        )
                        intent2Horseracelamp.putExtra("index", 1)
                        startActivity(intent2Horseracelamp)
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_horseracelamp).visibility = View.GONE
                    requireView().findViewById<FrameLayout>(R.id.ll_top).setBackgroundResource(R.drawable.bg_ffffff_10_bottom)
                }

            }
        })
    }

    /**
     * When the fragment is shown again the avatar is reloaded, as in onResume. The hidden flag is
     * then passed on by hand so the current child also learns of the change.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (view?.findViewById<TitleRightCoinView>(R.id.right_title_view)!=null){
            if (!AppSPUtils.getInstance().getString("user_avatar", "1").isNullOrEmpty()) {
                Glide.with(requireActivity())
                    .load(
                        Constants.img_array[AppSPUtils.getInstance().getString("user_avatar", "1").toInt() - 1]
                    )
                    .into(requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).headPicView!!)
            }
                    }
        }
        currentFragment.onHiddenChanged(hidden)
    }

    /**
     * 管理主页面两个Fragment的切换
     */
    fun switchFragment(fragment: Fragment) {
        Constants.betList.clear()


        val transaction = childFragmentManager.beginTransaction()
        if (!fragment.isAdded) {
            transaction.hide(currentFragment)
                .add(com.kcaacdd.gcvc.R.id.container, fragment, "$fragment")
        } else {
            transaction.hide(currentFragment).show(fragment)
        }

        currentFragment = fragment
        // Caps the shown child at RESUMED. commit() is asynchronous, so the change takes effect
        // later on the main thread.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        transaction.commit()
    }

    /**
     * Forwards only to fbFragment; imFragment is not refreshed here.
     */
    fun refresh() {
        fbFragment.refresh()
    }

    /**
     * Touch state for the share button's drag listener, reset on every ACTION_DOWN.
     */
    private var initialMotionX = 0f
    private var initialMotionY = 0f
    private var isDragging = false
    private var lastX = 0f
    private var lastY = 0f
    private var touchSlop = 0

    /**
     * The coin data arrives through a callback, so the view is checked again before the drawer's
     * coin view is filled.
     */
    private fun getCoinData() {
        SelectCoinUtils.getCoinData(requireActivity()) {
            if (view == null) return@getCoinData
            requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setCoinData(it)
        }
    }
    /**
     * Redraws the drawer's coin view whenever a CoinBean is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean?) {
        requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setTrcvData()
        requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).notifyDataSetChanged()
    }

    /**
     * Fetches the coin data again, as getCoinData does, whenever a balance refresh is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage?) {

        SelectCoinUtils.getCoinData(requireActivity()) {
            if (view == null) return@getCoinData
            requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setCoinData(it)
        }
    }
    /**
     * EventBus picks a handler by parameter type, so this and the next method, though they share a
     * name, receive different messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage?) {
        initLanguageView()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(message: SwitchSportEventMessage) {
        // Index 0 shows fbFragment and 1 shows imFragment; other values are ignored and leave
        // Constants.isIMSport unchanged.
        when (message.index) {
            0 -> {
                Constants.isIMSport = false
                // fb体育
                switchFragment(fbFragment)
            }
            1 -> {
                Constants.isIMSport = true
                // im体育
                switchFragment(imFragment)
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEventMessage) {
        getCoinData()
        if (AppSPUtils.getInstance().isLogin) {//已登录
            initUserInfo()
            requireView().findViewById<RelativeLayout>(R.id.rl_no_login).visibility = View.GONE
            requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_no_login).visibility = View.VISIBLE
            requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).visibility = View.GONE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters as the view goes away; if the view is created again, onViewCreated registers
        // again.
        EventBus.getDefault().unregister(this)
    }
}
