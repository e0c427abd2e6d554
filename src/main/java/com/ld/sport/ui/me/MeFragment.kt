/*
 * Builds the account screen: it shows the guest or logged-in panels, the balance, VIP progress
 * bars and the unread-message count, and it routes taps on each row to other activities, most of
 * them gated by a login check. onViewCreated registers the fragment on EventBus, locks the drawer,
 * then runs initView, which sets visibility from the stored login state and flags, and
 * initListener, which wires every click. Network data comes from TicketControllerLoader
 * observables, fetched on onResume, on onHiddenChanged and on LoginEventMessage, and their onNext
 * handlers write straight into views. Toggle state is shared through AppSPUtils preferences
 * ("eye", "vibration", "isAutoBask") and static Constants (the selected coin and the VIP name
 * map). The EventBus handlers run on the main thread until onDestroy unregisters.
 */
package com.ld.sport.ui.me

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.BusinessAgentBean
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.PersonalInfoRequestBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.language.SelectLanguageActivity
import com.ld.sport.ui.language.SettingTimeZoneActivity
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.RegisterActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog
import com.ld.sport.ui.main.updata.CheckVersionDialogUtils
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ApplyCooperationActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyApplyActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyHomeActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyRejectActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.exchange.ExchangeActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity
import com.ld.sport.ui.me.personalinformation.PersonalInfoActivity
import com.ld.sport.ui.me.rebate.ReportFormActivity
import com.ld.sport.ui.me.rebate.SelfHelpRebateActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.me.sponsor.SponsorActivity
import com.ld.sport.ui.me.transactions.TransactionsRecordActivity
import com.ld.sport.ui.me.vip.VipActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observable

import me.leolin.shortcutbadger.ShortcutBadger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseFragment() {
    /**
     * Cleared by the first nonzero call to setBadgerNumer, so the notification and the launcher
     * badge are posted at most once per fragment instance; a zero count clears the badge whatever
     * this holds.
     */
    var isFirst = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated unattached (false) because the fragment manager adds the returned view to the
        // container itself; the super call's return value is ignored.
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The @Subscribe handlers below all call requireView(), so they depend on the view
        // existing from here until onDestroy unregisters.
        EventBus.getDefault().register(this)
        // Locking the drawer closed stops the end drawer from being opened by a swipe; the ll_coin
        // tap opens and closes it through code.
        requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initView()
        initListener()
    }

    /**
     * Re-reads the login state on every call, so the same method serves first display, the eye
     * toggle and both directions of LoginEventMessage (log in and log out).
     */
    private fun initView() {
        // Produces a label such as "V" followed by the installed versionName, read from this app's
        // own package info.
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "V" + requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
        if (AppSPUtils.getInstance().isLogin()) {
            requireView().findViewById<LinearLayout>(R.id.ll_logined).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_vip_logined).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_logout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_vip_level).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_to_login).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.ll_vip_no_login).visibility = View.GONE
            // A true "eye" flag means the balance is masked (selectCoin writes "******"), so
            // icon_me_eye1 is the unmasked state and icon_me_eye2 the masked one.
            if (!AppSPUtils.getInstance().getBoolean("eye")) {
                requireView().findViewById<ImageView>(R.id.iv_eye).setImageResource(R.drawable.icon_me_eye1)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_eye).setImageResource(R.drawable.icon_me_eye2)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_logined).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_logout).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.ll_vip_logined).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_to_login).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_vip_no_login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_vip_level).visibility = View.GONE
        }
        // The sponsor row and its divider are shown or hidden together, so no stray divider is
        // left when the row is gone.
        if (Constants.isSponsor) {
            requireView().findViewById<LinearLayout>(R.id.ll_sponsor).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_sponsor).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_sponsor).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_sponsor).visibility = View.GONE
        }

        // All three VIP bars are tinted here, before queryVip sets their values and label
        // positions.
        setProgressBarBackground(requireView().findViewById<ProgressBar>(R.id.progressBar))
        setProgressBarBackground(requireView().findViewById<ProgressBar>(R.id.progressBar1))
        setProgressBarBackground(requireView().findViewById<ProgressBar>(R.id.progressBar2))
        refreshMode()
    }

    /**
     * Tints the fill layer of a progress bar with Constants.overallColor. The layout must supply a
     * LayerDrawable whose android.R.id.progress layer is a ScaleDrawable wrapping a
     * GradientDrawable; the hard casts throw on any other shape.
     */
    private fun setProgressBarBackground(progressView: ProgressBar) {
        val progressDrawable = progressView.progressDrawable
        val layerDrawable = progressDrawable as? LayerDrawable
        // mutate() gives this bar its own copy of the layer's state, so recoloring it does not
        // also recolor other bars that share the same drawable resource.
        val progressLayer = layerDrawable?.findDrawableByLayerId(android.R.id.progress)?.mutate()
        val drawable = progressLayer as ScaleDrawable
        val mgradiengDrawable = drawable.drawable as GradientDrawable
        // parseColor expects a "#RRGGBB" or "#AARRGGBB" string and throws IllegalArgumentException
        // on anything else.
        mgradiengDrawable.setColor(Color.parseColor(Constants.overallColor))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The whole layer list is reassigned so the bar redraws with the recolored fill layer
            // in place.
            progressView.progressDrawable = layerDrawable
        } else {
            progressView.progressDrawable = drawable
        }
    }

    /**
     * Highlights one of the three theme segments. The selected one gets white text and the
     * bg_cb222f_12 background, and the other two get color_999999 text and no background.
     * FOLLOW_SYSTEM and UNSPECIFIED both count as "auto"; any other mode leaves the styles
     * untouched.
     */
    private fun refreshMode() {
        val mode = AppCompatDelegate.getDefaultNightMode()
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            requireView().findViewById<TextView>(R.id.tv_daytime).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_at_night).setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tv_auto).setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tv_daytime).setBackgroundResource(R.drawable.bg_cb222f_12)
            // A resource id of 0 removes the background.
            requireView().findViewById<TextView>(R.id.tv_at_night).setBackgroundResource(0)
            requireView().findViewById<TextView>(R.id.tv_auto).setBackgroundResource(0)
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            requireView().findViewById<TextView>(R.id.tv_daytime).setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tv_at_night).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_auto).setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tv_daytime).setBackgroundResource(0)
            requireView().findViewById<TextView>(R.id.tv_at_night).setBackgroundResource(R.drawable.bg_cb222f_12)
            requireView().findViewById<TextView>(R.id.tv_auto).setBackgroundResource(0)

        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ||
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        ) {
            requireView().findViewById<TextView>(R.id.tv_daytime).setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tv_at_night).setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tv_auto).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_daytime).setBackgroundResource(0)
            requireView().findViewById<TextView>(R.id.tv_at_night).setBackgroundResource(0)
            requireView().findViewById<TextView>(R.id.tv_auto).setBackgroundResource(R.drawable.bg_cb222f_12)
        }
    }

    private fun initListener() {
        // Both exchange rows follow one flag; ll_exchange also gets its own click handler below.
        if (Constants.isExchange) {
            requireView().findViewById<LinearLayout>(R.id.ll_exchange1).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_exchange).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_exchange1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_exchange).visibility = View.GONE
        }
        // Vibration defaults to on when the preference has never been written.
        if (AppSPUtils.getInstance().getBoolean("vibration", true)) {
            requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_open)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_close)
        }
        requireView().findViewById<TextView>(R.id.tv_daytime).setOnClickListener {
            // The shake runs before the fast-click check, so the feedback fires even on taps that
            // are then dropped.
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Does nothing when day mode is already active. Otherwise it stores "1" under
            // "nightMode" in SPUtils (a different store from AppSPUtils), switches the mode, and
            // refreshMode then reads the new default to move the highlight.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                SPUtils.getInstance().put("nightMode", "1")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_NO)
                refreshMode()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_at_night).setOnClickListener {
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Same flow as the day button, with the stored value "2" and MODE_NIGHT_YES.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                SPUtils.getInstance().put("nightMode", "2")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_YES)
                refreshMode()
            }

        }
        requireView().findViewById<TextView>(R.id.tv_auto).setOnClickListener {
            ShakeUtils.shake(requireActivity())

            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // "Auto" counts as already active for both FOLLOW_SYSTEM and UNSPECIFIED, the same
            // grouping refreshMode uses. Switching stores "3" and sets FOLLOW_SYSTEM.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM &&
                AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
            ) {
                SPUtils.getInstance().put("nightMode", "3")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                refreshMode()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_vibration).setOnClickListener {
            // Reads the current value (default true) and stores its negation. isOpen is the old
            // value, so !isOpen means the switch is now on. Only that direction shakes and shows
            // the open icon.
            val isOpen = AppSPUtils.getInstance().getBoolean("vibration", true)
            AppSPUtils.getInstance().put("vibration", !isOpen)
            if (!isOpen) {
                ShakeUtils.shake(requireActivity())
                requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_open)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_vibration).setImageResource(R.drawable.icon_setting_close)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_language).setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    SelectLanguageActivity::class.java
                )
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_sponsor).setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    SponsorActivity::class.java
                )
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_coin).setOnClickListener {
            // Refreshes the selection in the coin list before the drawer is shown, so it matches
            // Constants.seleceCoin.
            requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).showSelectedCoin()
            val mDrawerLayout = requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
            // Toggles the end drawer. AmountInMessage is posted only when opening and only for a
            // logged-in user; guests see the drawer without that post.
            if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
                if (AppSPUtils.getInstance().isLogin) {
                    EventBus.getDefault().post(AmountInMessage())
                }
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                    .openDrawer(Gravity.END)
            } else {
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                    .closeDrawer(Gravity.END)
            }

        }
        requireView().findViewById<ImageView>(R.id.iv_personal_info).setOnClickListener {
            // isLoginAndShowDialog returning false ends the handler, so guests never reach the
            // activity. The same guard opens most of the handlers below, and each one checks it
            // before the shake.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    PersonalInfoActivity::class.java
                )
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_report).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    ReportFormActivity::class.java
                )
            )

        }
        requireView().findViewById<LinearLayout>(R.id.ll_transaction_records).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    TransactionsRecordActivity::class.java
                )
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_deposit_withdrawals).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())

            startActivity(
                Intent(
                    requireActivity(),
                    DepositWithdrawalsActivity::class.java
                )
            )

        }
        requireView().findViewById<LinearLayout>(R.id.rl_invite_friends).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())

            startActivity(
                Intent(
                    requireActivity(),
                    InviteFriendsActivity::class.java
                )
            )
        }

        // Both this and tv_to_login (shown only to guests by initView) start LoginActivity.
        requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    LoginActivity::class.java
                )
            )
        }
        requireView().findViewById<TextView>(R.id.tv_to_login).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    LoginActivity::class.java
                )
            )
        }
        requireView().findViewById<TextView>(R.id.tv_register).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    RegisterActivity::class.java
                )
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_recharge).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            // Recharge and withdrawal open through the activities' own static starters, not a
            // plain Intent.
            RechargeListActivity.startRechargeListActivity(requireActivity())

        }
        requireView().findViewById<LinearLayout>(R.id.ll_withdrawal).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {

                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            WithdrawalListActivity.startWithdrawalListActivity(requireActivity())

        }
        requireView().findViewById<LinearLayout>(R.id.ll_rebate).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    SelfHelpRebateActivity::class.java
                )
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_exchange).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    ExchangeActivity::class.java
                )
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_safe_setting_layout)
            .setOnClickListener {
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                    return@setOnClickListener
                }
                ShakeUtils.shake(requireActivity())
                startActivity(
                    Intent(
                        requireActivity(),
                        SafeCenterActivity::class.java
                    )
                )
            }
        requireView().findViewById<LinearLayout>(R.id.ll_bussiness_cooperation)
            .setOnClickListener {
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                    return@setOnClickListener
                }
                ShakeUtils.shake(requireActivity())
                // After the login check, the destination depends on the server reply handled in
                // businessAgent.
                businessAgent()
            }
        requireView().findViewById<LinearLayout>(R.id.tv_vip_details).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    VipActivity::class.java
                )
            )
        }
        // The only effect is the login check itself, which prompts guests; a logged-in user's tap
        // does nothing here.
        requireView().findViewById<FrameLayout>(R.id.ll_vip_no_login).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
        }
        // The message center, customer service, help, match results and version check have no
        // login guard.
        requireView().findViewById<RelativeLayout>(R.id.inner_message).setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    MessageCenterActivity::class.java
                )
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_customer_service).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerServiceActivity::class.java
                )
            )
        }
        //帮助中心
        requireView().findViewById<LinearLayout>(R.id.ll_helper_center).setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerServiceActivity::class.java
                )
            )
        }
        //赛果查询
        requireView().findViewById<LinearLayout>(R.id.ll_match_result).setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(
                Intent(
                    requireActivity(),
                    MatchResultActivity::class.java
                )
            )
        }

        //检测版本
        requireView().findViewById<LinearLayout>(R.id.ll_updata).setOnClickListener {
            ShakeUtils.shake(requireActivity())
            // Without an update, UpdateTipsAction says so; the download and failure outcomes need
            // nothing here.
            CheckVersionDialogUtils.checkVersion(
                requireActivity(),
                childFragmentManager,
                UpdateTipsAction(this),
                NoOpActionOne,
                NoOpActionTwo
            )
        }
        //bind car
        requireView().findViewById<LinearLayout>(R.id.ll_bind_car).setOnClickListener {
            // Unlike the other guarded rows, this one shakes before the login check, so guests
            // also get the feedback.
            ShakeUtils.shake(requireActivity())
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            startActivity(
                Intent(
                    requireActivity(),
                    AccountManageActivity::class.java
                )
            )
        }
        //eye
        requireView().findViewById<ImageView>(R.id.iv_eye).setOnClickListener {
            // The flag (default false) is written first because selectCoin and initView both read
            // it. selectCoin re-renders or masks the balance, and initView swaps the eye icon.
            val isEye = !AppSPUtils.getInstance().getBoolean("eye", false)
            AppSPUtils.getInstance().put("eye", isEye)
            selectCoin(Constants.seleceCoin)
            initView()
        }
        //logout
        requireView().findViewById<LinearLayout>(R.id.ll_logout).setOnClickListener {
            // Confirming logs out through LogoutAction; its LoginEventMessage re-runs initView.
            val dialog = TipsFragmentDialog(
                LanguageManager.getString(R.string.logout_tips),
                "", "", LanguageManager.getString(R.string.confirm), LogoutAction(this)
            )
            dialog.setIvImageResource(R.drawable.icon_logout)
            dialog.setLeftViewVisibility(View.GONE)
            dialog.show(childFragmentManager, "")


        }
        //clear cache
        requireView().findViewById<LinearLayout>(R.id.ll_clean_cache).setOnClickListener {
            // The cancel text is passed but the left view is hidden below, so only the confirm
            // action, ClearCacheAction, is reachable.
            val dialog = TipsFragmentDialog(
                LanguageManager.getString(R.string.confirm_clean_cache),
                "",
                LanguageManager.getString(R.string.cancle),
                LanguageManager.getString(R.string.confirm),
                ClearCacheAction(this)
            )
            dialog.setLeftViewVisibility(View.GONE)
            dialog.show(childFragmentManager, "")

        }
        //分享二维码
        requireView().findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            // Opens the QR share dialog with no login check.
            ShareQrCodeDialog().show(childFragmentManager, "")
        }
        //自动晒单
        requireView().findViewById<ImageView>(R.id.iv_auto_bask).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            // Guests are stopped before autobask, which sends the change to the server.
            autobask()
        }
        //时区
        requireView().findViewById<LinearLayout>(R.id.ll_time_zone).setOnClickListener{
            // Uses the fragment's nullable context, not requireActivity(), to build the intent.
            startActivity(Intent(context, SettingTimeZoneActivity::class.java))
        }
        //level
        requireView().findViewById<LinearLayout>(R.id.ll_up_level_tips).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Builds a new popup on every accepted tap; the fast-click check prevents stacking
            // popups from rapid taps.
            val window = PopupWindow(requireActivity())
            val view =
                LayoutInflater.from(requireActivity()).inflate(R.layout.layout_popup_user_num, null)
            // The tag is set by queryVip: "2" when vipStatus is not "1", "1" otherwise. A "2"
            // shows up_level_tips_me, and "1" or no tag yet (before queryVip answers) shows
            // suspend_level_tips.
            if (it.tag != null && it.tag.toString() == "2"){
                // Formatting with no arguments still processes escapes, so "%%" in the resource
                // becomes "%", while a placeholder such as "%s" would throw
                // MissingFormatArgumentException.
                view.findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv).text =
                    java.lang.String.format(LanguageManager.getString(R.string.up_level_tips_me))
            }else{
                view.findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv).text =
                    java.lang.String.format(LanguageManager.getString(R.string.suspend_level_tips))
            }

            window.contentView = view
            window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A transparent background plus isOutsideTouchable lets taps outside dismiss the
            // popup, and isFocusable lets the back key close it.
            window.setBackgroundDrawable(ColorDrawable(0))
            window.isOutsideTouchable = true
            window.isFocusable = true
            // Anchored directly below the tapped row with no offset.
            window.showAsDropDown(it, 0, 0)
        }
        // Runs after all listeners are set: it applies the stored auto-bask icon and the time zone
        // and language labels.
        refreshAutoBask()
        initLanguageView()

    }

    /**
     * Chooses the business-cooperation screen from the server reply. With isCooperate "1",
     * cooperateStatus "1" opens the agency apply screen, "3" the reject screen, and "4" or "0" the
     * cooperation application; any other status opens nothing. Any other isCooperate value opens
     * BusinessAgencyHomeActivity.
     */
    private fun businessAgent() {
        val observable: Observable<BusinessAgentBean> =
            TicketControllerLoader.getInstance().queryIsCooperate()
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        observable.subscribe(object :
            ErrorHandleSubscriber<BusinessAgentBean>(rxErrorHandler) {
            override fun onNext(statusResponse: BusinessAgentBean) {
                if (statusResponse.getIsCooperate() == "1") {
                    when (statusResponse.getCooperateStatus()) {
                        "1" -> {
                            // All three status screens receive the same five contact fields from
                            // the reply in the same order: email, QQ, Skype, Telegram, WhatsApp.
                            BusinessAgencyApplyActivity.startBusinessAgencyApplyActivity(
                                requireContext(),
                                statusResponse.geteMail(),
                                statusResponse.getBusinessQq(),
                                statusResponse.getBusinessSkype(),
                                statusResponse.getTelegarm(),
                                statusResponse.getWhatsapp()
                            )
                        }

                        "3" -> {
                            BusinessAgencyRejectActivity.startBusinessAgencyRejectActivity(
                                requireContext(),
                                statusResponse.geteMail(),
                                statusResponse.getBusinessQq(),
                                statusResponse.getBusinessSkype(),
                                statusResponse.getTelegarm(),
                                statusResponse.getWhatsapp()
                            )
                        }

                        "4","0" -> {
                            ApplyCooperationActivity.startApplyCooperationActivity(
                                requireContext(),
                                statusResponse.geteMail(),
                                statusResponse.getBusinessQq(),
                                statusResponse.getBusinessSkype(),
                                statusResponse.getTelegarm(),
                                statusResponse.getWhatsapp()
                            )
                        }
                    }
                } else {
                    startActivity(Intent(activity, BusinessAgencyHomeActivity::class.java))
                }
            }

            override fun onComplete() {
                // The LodingUtils indicator is dismissed on both completion and error, so it
                // cannot stay up after the request ends.
                LodingUtils.dissmiss()
            }

            override fun onError(t: Throwable) {
                LodingUtils.dissmiss()
                // Falls back to toString() when the throwable has no message, so the toast never
                // gets null text.
                ToastUtils.s(requireActivity(), t.message ?: t.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when logged in and not hidden. A hidden fragment gets its refresh from
        // onHiddenChanged when it becomes visible instead.
        if (AppSPUtils.getInstance().isLogin && !isHidden) {
            setZhanneixTips()
            getBalance()
            queryDetail()
            queryVip()
        }
    }

    /**
     * Fetches VIP data and fills the three progress bars: bets toward the next level, monthly bets
     * toward the relegation amount, and deposits toward the next level. The vipStatus branch sets
     * the time label, the caption and the tag read by the level-tips popup.
     */
    private fun queryVip() {
        val observable: Observable<BaseResponse<UserVipBaen>> =
            TicketControllerLoader.getInstance().queryVip()
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(rxErrorHandler) {
            override fun onNext(userVipBaenBaseResponse: BaseResponse<UserVipBaen>) {
                // The shared VIP name map is filled before the view check, so it is updated even
                // when this view is already gone.
                for (i in userVipBaenBaseResponse.data.list) {
                    Constants.vipName[i.vipLevel.toString()] = i.vipName
                }
                if (view == null) return
                val baen = userVipBaenBaseResponse.data
                // Uses the entry whose vipLevel matches the user's and falls back to the first
                // entry, which assumes the list is non-empty.
                val currentVip = baen.list.find { it.vipLevel == baen.vipLevel }?: baen.list[0]
                // vipLevel is used directly as a list index, and a level equal to the list size
                // reads index size-1 instead of running past the end. Example: 10 entries with
                // vipLevel 3 gives index 3; vipLevel 10 gives index 9.
                val nextVip  = baen.list[if (baen.vipLevel == baen.list.size)baen.vipLevel - 1 else baen.vipLevel]
                requireView().findViewById<TextView>(R.id.tv_vip_level).text= currentVip.vipName
                // Percentages on a 0–100 scale. Example: betAmount 250 against a next-level
                // betAmount of 1000 gives 25.0. A zero target gives Infinity, or NaN when both are
                // zero, and setProgress clamps both cases.
                val betAmount =
                    (baen.betAmount.toDouble() * 100 / nextVip.betAmount.toDouble())
                val depositAmount =
                    (baen.depositAmount.toDouble() * 100 / nextVip.depositAmount.toDouble())
                var betAmount1 = 0.0
                // Both branches compute betAmount1 the same way. They differ only in the time
                // label (up_level_time or down_level_time), the popup tag ("1" or "2") and the
                // tv_up_level caption.
                if (baen.vipStatus == "1") {
                    requireView().findViewById<TextView>(R.id.tv_bet_amount_right).text =
                        LanguageManager.getString(R.string.up_level_time) + ":" + baen.promotionTime
                    betAmount1 = (baen.monthBetAmount.toDouble() * 100 / baen.relegationAmount.toDouble())
                    requireView().findViewById<LinearLayout>(R.id.ll_up_level_tips).tag = "1"
                    requireView().findViewById<TextView>(R.id.tv_up_level).text = LanguageManager.getString(R.string.level_betting_tow_tips)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_bet_amount_right).text =
                        LanguageManager.getString(R.string.down_level_time) + ":" + baen.promotionTime

                    betAmount1 = (baen.monthBetAmount.toDouble() * 100 / baen.relegationAmount.toDouble())
                    requireView().findViewById<LinearLayout>(R.id.ll_up_level_tips).tag = "2"
                    requireView().findViewById<TextView>(R.id.tv_up_level).text = LanguageManager.getString(R.string.level_experience_me)
                }
                val pb1 = requireView().findViewById<ProgressBar>(R.id.progressBar)
                val ll1 = requireView().findViewById<LinearLayout>(R.id.ll_progress)
                val tv1 = requireView().findViewById<TextView>(R.id.tv_progress)
                setProgress(betAmount, pb1, ll1, tv1)

                val pb2 = requireView().findViewById<ProgressBar>(R.id.progressBar1)
                val ll2 = requireView().findViewById<LinearLayout>(R.id.ll_progress1)
                val tv2 = requireView().findViewById<TextView>(R.id.tv_progress1)
                setProgress(betAmount1, pb2, ll2, tv2)

                val pb3 = requireView().findViewById<ProgressBar>(R.id.progressBar2)
                val ll3 = requireView().findViewById<LinearLayout>(R.id.ll_progress2)
                val tv3 = requireView().findViewById<TextView>(R.id.tv_progress2)
                setProgress(depositAmount, pb3, ll3, tv3)

                if (userVipBaenBaseResponse.data.vipLevel == 1) {
                    if (betAmount1.toString() == "NaN") {
                        requireView().findViewById<LinearLayout>(R.id.ll_progress1).visibility = View.INVISIBLE
                    }
                }

            }

            override fun onComplete() {

            }

        })
    }

    /**
     * Clamps a percentage, sets the bar and its text, and positions the floating label (ll) over
     * the fill point. NaN becomes 0, 100 or more becomes 100, and anything under 0.01 (negatives
     * included) becomes 0; any of these clamps hides the label instead of moving it.
     */
    private fun setProgress(
        progress: Double,
        progressBarView: ProgressBar,
        ll: LinearLayout,
        tv: TextView
    ) {
        var isInvisiableLinearLayout = false
        var progress1 = progress
        // Comparing the string form to "NaN" is the same test as isNaN(); it catches the 0/0
        // results from queryVip.
        if (progress1.toString() == "NaN") {
            progress1 = 0.0
            isInvisiableLinearLayout = true
        }
        if (progress1 >= 100) {
            progress1 = 100.0
            isInvisiableLinearLayout = true
        }
        // This check comes after the upper clamp, so negative infinity and tiny fractions both end
        // at 0 with the label hidden.
        if (progress1 < 0.01) {
            progress1 = 0.0
            isInvisiableLinearLayout = true
        }
        if (isInvisiableLinearLayout) {
            ll.visibility = View.INVISIBLE
        } else {
            ll.visibility = View.VISIBLE
            // The cast requires the label to sit inside a FrameLayout.
            val layoutParams = ll.layoutParams as FrameLayout.LayoutParams
            // Centers the label on the fill point. Example: a 600 px bar at 37.8% truncates to 37,
            // giving 222, and a label 80 px wide gives a margin of 222 − 40 = 182. Both widths
            // read 0 before the first layout pass.
            layoutParams.marginStart = progressBarView.width * progress1.toInt() / 100 - ll.width / 2
            ll.layoutParams = layoutParams
        }
        // The bar takes the integer part, while the text keeps two decimals of the clamped value.
        // A raw 150 shows as a full bar with a text of 100.
        progressBarView.progress = progress1.toInt()
        val betAmount1 = Constants.getDecimalFormat(2).format(progress1)
        tv.text = betAmount1.removeZero() + "%"

    }

    /**
     * Loads the user's profile. It sets the name and avatar, saves the details through AppSPUtils,
     * shows at most one forced prompt, and computes the number of whole days since registration.
     */
    private fun queryDetail() {
        val observable: Observable<UserInfoDetailsBean> =
            TicketControllerLoader.getInstance().queryUserDetails()
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        observable.subscribe(object :
            ErrorHandleSubscriber<UserInfoDetailsBean>(rxErrorHandler) {
            override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                if (view == null) return
                requireView().findViewById<TextView>(R.id.tv_name).text =
                    userInfoDetailsBean.nickName
                AppSPUtils.getInstance().saveUserInfo(userInfoDetailsBean)
                if (activity != null) {
                    // avatar is treated as 1-based: avatar 1 loads img_array[0]. The activity null
                    // check guards the Glide call once the fragment is detached.
                    Glide.with(activity!!).load(Constants.img_array[userInfoDetailsBean.avatar - 1])
                        .into(requireView().findViewById<ImageView>(R.id.iv_personal_info))
                }

                //弹框提示修改密码
                if (userInfoDetailsBean.isUpdatePW) {
                    val dialog: ModifyPasswordFragmentDialog =
                        ModifyPasswordFragmentDialog({ })
                    // Shown on the hosting activity's fragment manager, not childFragmentManager;
                    // this requires the context to be a FragmentActivity.
                    dialog.show((context as FragmentActivity).supportFragmentManager, "")
                } else if (userInfoDetailsBean.isBindPhone) {
                    val intent =
                        Intent(context, BindOrVerifyPhoneActivity::class.java)
                    intent.putExtra("isForceBind", true)
                    startActivity(intent)
                }
                val d1 =
                    FBSportLeagueMatchBeanFactory.date2TimeStamp(
                        userInfoDetailsBean.createTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                val d2 =
                    FBSportLeagueMatchBeanFactory.date2TimeStamp(
                        userInfoDetailsBean.currentTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                // Milliseconds divided by 86,400,000 and truncated. Example: timestamps 47 hours
                // apart give 1 day.
                val i = ((d2 - d1) / (1000 * 60 * 60 * 24)).toInt()
                requireView().findViewById<TextView>(R.id.tv_add_game_day).text =
                    String.format(LanguageManager.getString(R.string.add_game_day), i.toString())

            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })
    }

    /**
     * A stored "1" shows icon_setting_close; any other value, including unset, shows
     * icon_setting_open.
     */
    fun refreshAutoBask() {
        val isAutoBask = AppSPUtils.getInstance().getString("isAutoBask") == "1"
        if (isAutoBask) {
            requireView().findViewById<ImageView>(R.id.iv_auto_bask)
                .setImageResource(R.drawable.icon_setting_close)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_auto_bask)
                .setImageResource(R.drawable.icon_setting_open)
        }
    }

    fun initLanguageView() {
        // The time zone label is the stored "timezone_gmt" text as-is. The language label is
        // looked up from languageMap by the current language code, and a missing key gives a null,
        // empty label.
        requireView().findViewById<TextView>(R.id.tv_time_zone).text = AppSPUtils.getInstance().getString("timezone_gmt")
        requireView().findViewById<TextView>(R.id.tv_language).text =  LanguageUtil.languageMap[Constant.LANGUAGE]
    }

    /**
     * Flips the server setting between "1" and "2"; an unset preference counts as not "1", so the
     * first tap sends "1".
     */
    private fun autobask() {
        val isAutoBask = AppSPUtils.getInstance().getString("isAutoBask")
        if (isAutoBask == "1") {
            updateAutoBask("2")
        } else {
            updateAutoBask("1")
        }
    }

    private fun updateAutoBask(bask: String) {
        val personalInfoRequestBean = PersonalInfoRequestBean()
        personalInfoRequestBean.setIsAutoBask(bask)
        val observable =
            TicketControllerLoader.getInstance().updateBaseMember(personalInfoRequestBean)
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<*>>(rxErrorHandler) {
            override fun onNext(response: BaseResponse<*>) {
                // The preference and icon change only after the server answers in onNext, so a
                // failed request leaves the previous state showing.
                AppSPUtils.getInstance().put("isAutoBask", bask)
                refreshAutoBask()
            }

            override fun onComplete() {

            }
        })
    }

    private fun getBalance() {
        SelectCoinUtils.getCoinData(requireActivity()){
            // The fetched coin list goes to the drawer's coin view before the header is redrawn.
            requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setCoinData(it)
            // The header shows the chosen coin's new balance, as a coin pick would.
            selectCoin(Constants.seleceCoin)
        }
    }

    /**
     * Shows the unread count badge. A count of 100 or more reads "99+", and 99 or less shows the
     * number itself. Zero hides the badge, so "0" is never visible.
     */
    private fun setZhanneixTips() {
        val observable: Observable<BaseResponse<Int>> =
            TicketControllerLoader.getInstance().queryReadMessage()
        val rxErrorHandler = RxErrorHandler.newInstance(activity)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Int>>(rxErrorHandler) {
            override fun onNext(inboxBeans: BaseResponse<Int>) {
                // Skips the update when the response arrives after the view is gone.
                if (view == null) return
                if (inboxBeans.data >= 100) {
                    requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).text = "99+"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).text =
                        inboxBeans.data.toString()
                }
                if (inboxBeans.data != 0) {
                    requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_zhanneix_tips).visibility =
                        View.GONE

                }
            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {

                super.onError(t)
            }
        })
    }

    /**
     * A zero count clears the launcher badge on every call. A nonzero count does work only on the
     * first such call. On API 26 and above it creates a high-importance channel, posts a
     * notification that opens MessageCenterActivity, and applies the count as a badge; below API
     * 26 only isFirst changes.
     */
    fun setBadgerNumer(num: Int) {
        if (num == 0) {
            ShortcutBadger.removeCount(requireActivity())
            return
        }
        if (!isFirst) {
            return
        }
        isFirst = false
        // The channel id, name and description are all built from this prefix, so the channel id
        // used by the builder below must stay in step with it.
        val champlecode = "com.kcaacdd.gcvc"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                champlecode + "notification_channel",
                champlecode + "Notification",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = champlecode + "notification_channel"
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            val manager = ContextCompat.getSystemService(
                requireActivity(),
                NotificationManager::class.java
            )
            // With no NotificationManager, the safe calls skip both channel creation and the
            // notification, but the badge is still applied.
            manager?.createNotificationChannel(notificationChannel)
            val intent = Intent(requireActivity(), MessageCenterActivity::class.java)
            val pendingIntent =
                PendingIntent.getActivity(requireActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = NotificationCompat.Builder(requireActivity(), champlecode + "notification_channel")
                .setSmallIcon(R.drawable.icon_app)
                .setContentTitle(LanguageManager.getString(R.string.unread_message))
                .setContentText(LanguageManager.getString(R.string.unread_message_content))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            // The id is the current time modulo 10000, so it lies in 0–9999 and later
            // notifications usually do not replace earlier ones.
            manager?.notify((System.currentTimeMillis() % 10000).toInt(), builder.build())
            ShortcutBadger.applyCount(requireActivity(), num)
        }
    }


    /**
     * Called by EventBus for CoinBean posts and directly with Constants.seleceCoin.
     * SelectCoinUtils writes the balance and the currency icon first, and the mask is applied
     * after it so the mask wins when "eye" is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(bundle: CoinBean) {
        SelectCoinUtils.setViewData(requireActivity(),requireView().findViewById(R.id.tv_balance),requireView().findViewById(R.id.iv_currency),false)
        if (AppSPUtils.getInstance().getBoolean("eye")) {
            requireView().findViewById<TextView>(R.id.tv_balance).text = "******"
        }
        // Notifies the drawer's coin list so its selection matches the header.
        requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).notifyDataSetChanged()
    }

    /**
     * Same refresh as getBalance, run when another screen posts RefreshBlanceEventMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage) {
        SelectCoinUtils.getCoinData(requireActivity()){
            requireView().findViewById<RightChargeCashCoinView>(R.id.right_coin).setCoinData(it)
            selectCoin(Constants.seleceCoin)
        }
    }

    /**
     * A time zone change only re-renders the time zone and language labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        initLanguageView()

    }
    /**
     * Runs on both login and logout. initView switches the panels either way, but the data
     * requests and the AmountInMessage post happen only when logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: LoginEventMessage) {
        initView()
        if (AppSPUtils.getInstance().isLogin) {
            setZhanneixTips()
            getBalance()
            if (AppSPUtils.getInstance().isLogin) {
                EventBus.getDefault().post(AmountInMessage())
            }
            queryDetail()
            queryVip()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    fun toggleNightModeWithAnimation(newMode: Int) {
        // Applies the mode app-wide through AppCompatDelegate; the caller then runs refreshMode to
        // move the highlight.
        AppCompatDelegate.setDefaultNightMode(newMode)
    }
    fun startActivityWithEnterAnimation() {
        val intent = Intent(requireActivity(), MainActivity::class.java)
        startActivity(intent)
        // The transition is applied right after startActivity so the new screen slides in from the
        // right.
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun finishActivityWithExitAnimation() {
        requireActivity().finish()
        // Uses the reverse slides of startActivityWithEnterAnimation, applied right after finish.
        requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible while logged in. It refreshes the balance,
        // posts AmountInMessage and reloads details; the VIP bars and unread count wait for the
        // next resume or login event.
        if (!hidden && AppSPUtils.getInstance().isLogin){
            getBalance()
            if (AppSPUtils.getInstance().isLogin) {
                EventBus.getDefault().post(AmountInMessage())
            }
            queryDetail()
        }
    }
}
