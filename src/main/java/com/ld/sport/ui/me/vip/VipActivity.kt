/*
 * Drives the VIP screen: it sets up a tab strip and a fragment pager that share `list`, tints
 * three progress bars, then requests the VIP summary and the user details in parallel. When the
 * VIP response succeeds, `list` is refilled and both adapters are notified, the current level page
 * is preselected, and the reward buttons, bet/deposit/relegation texts and progress markers are
 * filled in. The response is also kept in `data`, which the sign, week and month click handlers
 * check before calling scratchCard with "3", "7" or "8". A coin change received through selectCoin
 * runs both requests again.
 */
package com.ld.sport.ui.me.vip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.ld.sport.ui.widget.RightSelectCoinView
import com.luck.picture.lib.tools.ToastUtils

import de.hdodenhof.circleimageview.CircleImageView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipActivity : BaseCoinDrawerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<RightSelectCoinView>(R.id.rscv).setNotAll()
        // The indicator and pager must be set up before queryVip is called, because its success
        // handler calls notifyDataSetChanged on both.
        initMagicIndicator()
        initViewPager()
        findViewById<CircleImageView>(R.id.iv_personal_info)
            .borderColor = Color.parseColor(Constants.overallColor)
        findViewById<TextView>(R.id.tv_right_right)
            .text = LanguageManager.getString(R.string.points_rule)
        findViewById<TextView>(R.id.tv_right_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right_right).setOnClickListener {
            this@VipActivity.startActivity(Intent(this@VipActivity,VipPointsRuleActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_details).setOnClickListener {
            this@VipActivity.startActivity(Intent(this@VipActivity, VIPDetailsActivity::class.java))
        }
        // Each of the three bars gets its own mutated progress layer tinted with
        // Constants.overallColor before any progress value is set.
        val progressBarView = findViewById<ProgressBar>(R.id.progressBar)
        setProgressBarBackground(progressBarView)
        val progressBarView1 = findViewById<ProgressBar>(R.id.progressBar1)
        setProgressBarBackground(progressBarView1)
        val progressBarView2 = findViewById<ProgressBar>(R.id.progressBar2)
        setProgressBarBackground(progressBarView2)

        // Both requests are asynchronous, and the screen content is filled in only in their onNext
        // callbacks. Until the VIP response arrives, `data` stays null and the reward buttons do
        // nothing.
        queryVip()
        queryDetail()
        initListener()
        SelectCoinUtils.getCoinData(this)
    }


    /**
     * Avatar drawables indexed by `avatar - 1`, so avatar 1 maps to touxiang1. The last four
     * entries repeat the first four, giving 16 slots, and an avatar outside 1..16 throws an index
     * error.
     */
    private val img_array = intArrayOf(
        R.drawable.touxiang1, R.drawable.touxiang2,
        R.drawable.touxiang3, R.drawable.touxiang4,
        R.drawable.touxiang5, R.drawable.touxiang6,
        R.drawable.touxiang7, R.drawable.touxiang8,
        R.drawable.touxiang9, R.drawable.touxiang10,
        R.drawable.touxiang11, R.drawable.touxiang12,
        R.drawable.touxiang1, R.drawable.touxiang2,
        R.drawable.touxiang3, R.drawable.touxiang4
    )

    /**
     * Expects the bar's progress drawable to be a LayerDrawable whose progress layer is a
     * ScaleDrawable wrapping a GradientDrawable. Any other shape makes the `as` casts throw.
     * mutate() keeps the colour change from spreading to other bars that share the same drawable
     * state.
     */
    private fun setProgressBarBackground(progressView: ProgressBar) {
        val progressDrawable = progressView.progressDrawable
        val layerDrawable = progressDrawable as? LayerDrawable
        val progressLayer = layerDrawable?.findDrawableByLayerId(android.R.id.progress)?.mutate() as ScaleDrawable
        val gradientDrawable = progressLayer.drawable as GradientDrawable

        // 设置自定义颜色
        gradientDrawable.setColor(Color.parseColor(Constants.overallColor))


        // From Lollipop on, the whole tinted layer stack is set back on the bar. Below that, only
        // the progress layer is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressView.progressDrawable = layerDrawable
        } else {
            progressView.progressDrawable = progressLayer
        }
    }
    /**
     * Registers the tips popup and the three reward handlers. The reward handlers read `data` when
     * clicked, not when registered, so they always see the latest VIP response.
     */
    fun initListener() {
        findViewById<LinearLayout>(R.id.ll_up_level_tips).setOnClickListener { view ->
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // A new popup and content view are built on every accepted click; nothing is reused
            // between clicks.
            val mPopupWindow = PopupWindow(this)
            val contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user_num, null)


            // The tag comes from queryVip: "2" when vipStatus is not "1", and "1" otherwise. Tag
            // "2" shows the up-level text. Tag "1", or no tag because data has not arrived yet,
            // shows the suspend text.
            if (view.tag != null && view.tag.toString() == "2") {
                contentView.findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv).text =
                    String.format(LanguageManager.getString(R.string.up_level_tips_me))
            } else {
                contentView.findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv).text =
                    String.format(LanguageManager.getString(R.string.suspend_level_tips))
            }

            mPopupWindow.contentView = contentView

            mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // 设置背景颜色
            mPopupWindow.setBackgroundDrawable(ColorDrawable(0x00000000.toInt()))
            //设置外部是否可点击
            mPopupWindow.isOutsideTouchable = true
            //设置是否获取焦点
            mPopupWindow.isFocusable = true
            //显示在某个View的下方
            mPopupWindow.showAsDropDown(view, 0, 0)
        }
        findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            val data = this@VipActivity.data ?: return@setOnClickListener
            // Checks both the server flag and the button text. After a successful scratchCard("3")
            // only the text changes and `data` is not reloaded, so the text is what stops a second
            // claim in the same session.
            if (!data.isUseSign() && findViewById<TextView>(R.id.tv_sign).text != LanguageManager.getString(R.string.already_sign)) {
                scratchCard("3")
            } else
                ToastUtils.s(this@VipActivity, LanguageManager.getString(R.string.already_sign_tips))
        }
        findViewById<TextView>(R.id.tv_week).setOnClickListener {
            val data = this@VipActivity.data ?: return@setOnClickListener
            // Order matters: the "not eligible" toast takes priority over "already received", and
            // only an eligible, unused week reward calls scratchCard("7"). After success the
            // button is hidden rather than `data` being updated.
            if (!data.isWeek()) {
                ToastUtils.s(this@VipActivity, LanguageManager.getString(R.string.not_receive_gift_money_tips))
            } else if (data.isUseWeek()) {
                ToastUtils.s(this@VipActivity, LanguageManager.getString(R.string.already_get_tips))
            } else {
                scratchCard("7")
            }
        }
        findViewById<TextView>(R.id.tv_month).setOnClickListener {
            val data = this@VipActivity.data ?: return@setOnClickListener
            // Same order as the week handler, with monthly flags and type "8".
            if (!data.isMonth()) {
                ToastUtils.s(this@VipActivity, LanguageManager.getString(R.string.not_get_month_gift_money_tips))
            } else if (data.isUseMonth()) {
                ToastUtils.s(this@VipActivity, LanguageManager.getString(R.string.already_get_tips))
            } else {
                scratchCard("8")
            }
        }
    }

    /**
     * Latest VIP response from queryVip, replaced on every success including after a coin change.
     * It is null until the first success.
     */
    private var data: UserVipBaen? = null
    /**
     * Builds one VipLevelFragment per entry of `list`, reading the list at the moment a page is
     * requested. After queryVip refills the list and notifies, pages are rebuilt with the new
     * level beans.
     */
    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewpager).adapter =
            object : androidx.fragment.app.FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): androidx.fragment.app.Fragment {
                    val bean = list[position]
                    return VipLevelFragment(bean)
                }

                override fun getCount(): Int {
                    return list.size
                }

                override fun destroyItem(
                    container: View,
                    position: Int,
                    `object`: Any
                ) {
                }

                override fun getItemPosition(`object`: Any): Int {
                    //返回POSITION_NONE，就会调用destroyItem方法销毁已创建的fragment，
                    //然后重新创建新的fragment，所以返回PagerAdapter.POSITION_NONE就可以解决fragment的刷新问题
                    return PagerAdapter.POSITION_NONE
                }
            }
    }

    /**
     * Builds the level tab strip from the same `list` as the pager, so tab index and page index
     * always refer to the same level.
     */
    private fun initMagicIndicator() {
        val navigator = CommonNavigator(this)
        // Tabs keep their natural width instead of being stretched to fill the strip; scrolling
        // positions the selected tab at a quarter of the strip width.
        navigator.scrollPivotX = 0.25f
        navigator.isAdjustMode = false
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                // Each title is the level's vipName, coloured with overallColor when selected.
                simplePagerTitleView.text = list[index].vipName
                simplePagerTitleView.setNormalColor(resources.getColor(R.color.color_333333_ffffff))
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize = 12f
                // Tapping a title moves the pager to that index. The opposite direction, pager to
                // tabs, comes from ViewPagerHelper.bind below.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewpager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed 30dp lineWidth instead of matching
                // the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px((context), 30.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator_more).navigator = navigator
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator_more),
            findViewById<ViewPager>(R.id.viewpager)
        )//绑定事件
    }

    //领取签到奖励
    private fun scratchCard(type: String) {
        // Claims a reward of the given type. "3" is sign-in, "7" is weekly and "8" is monthly, as
        // called by the click handlers. Errors go only to the base ErrorHandleSubscriber, leaving
        // the buttons unchanged so the user can try again.
        val observable = TicketControllerLoader.getInstance().scratchCard(type)
        val handler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(handler) {
            override fun onNext(t: BaseResponse<Any>) {
                // For "3" and "8" the toast shows the server's remark; for "7" it shows a fixed
                // local success string.
                ToastUtils.s(
                    this@VipActivity,
                    if (type == "3" || type == "8")
                        t.remark  //签到和每月领取金额成功
                    else
                        LanguageManager.getString(R.string.receive_success) //周领取金额成功
                )
                // Only the button is updated; `data` keeps its old flags until the next queryVip.
                if (type == "3") {
                    findViewById<TextView>(R.id.tv_sign).text = LanguageManager.getString(R.string.already_sign)
                } else if (type == "7") {
                    findViewById<TextView>(R.id.tv_week).visibility = View.GONE
                } else if (type == "8") {
                    findViewById<TextView>(R.id.tv_month).visibility = View.GONE
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)

            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Shared backing list for the tab navigator and the pager adapter. It is cleared and refilled
     * in place, so both adapters keep pointing at the same object.
     */
    var list: ArrayList<UserVipBaen.VipLevelBean> = arrayListOf()
    private fun queryVip() {
        val observable = TicketControllerLoader.getInstance().queryVip()
        val handler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(handler) {
            override fun onNext(t: BaseResponse<UserVipBaen>) {
                val levels = t.data.list
                for (x in levels) {
                    // Stores every level's name in Constants.vipName under the level number as a
                    // string, e.g. level 3 under "3".
                    Constants.vipName.put(x.vipLevel.toString(), x.vipName)
                }
                val dp = Constants.getShowDecimalFormat(Constants.getToFixed())
                data = t.data
                val bean = t.data
                // Looks up the entry whose vipLevel equals the user's level. If none matches, it
                // falls back to the first entry, which throws on an empty list.
                val myBean = bean.list.firstOrNull { it.vipLevel == bean.vipLevel } ?: bean.list[0]
                // Targets are taken from index vipLevel, which is the next entry when levels are
                // numbered from 1 in list order. With 10 levels, vipLevel 3 reads index 3 (the
                // fourth entry), while vipLevel 10 reads index 9, so the top level is compared
                // with itself. vipLevel must be within 0..size.
                var nextBean =
                    bean.list[if (bean.vipLevel == bean.list.size) bean.vipLevel - 1 else bean.vipLevel]


                // The list is refilled before both adapters are notified, so neither reads a
                // half-updated list.
                list.clear()
                list.addAll(bean.list)
                findViewById<MagicIndicator>(R.id.magic_indicator_more).navigator.notifyDataSetChanged()
                findViewById<ViewPager>(R.id.viewpager).adapter?.notifyDataSetChanged()
                // Preselects the user's own level page, or the first page when no entry matches.
                val selectIndex = bean.list.indexOfFirst {
                    bean.vipLevel == it.vipLevel
                }
                findViewById<ViewPager>(R.id.viewpager).currentItem =
                    if (selectIndex == -1) 0 else selectIndex
                //1.可领周金额不为0时
                //2.当且仅当vipVo.weekSign为1时且vipVo.useWeek为0时才允许显示领取周礼金按钮
                findViewById<TextView>(R.id.tv_week).visibility =
                    if (bean.rWeekAmount.toFloat() == 0.0f || !bean.isWeek() || bean.isUseWeek()
                    ) View.GONE else View.VISIBLE
                // Visibility above hides the week button when the weekly amount is zero, the user
                // is not eligible, or the reward is already used.
                findViewById<TextView>(R.id.tv_week).text = LanguageManager.getString(R.string.week_gift)
                //3.当且仅当vipVo.monthSign为1并且vipVo.useMonth为0时才允许显示领取月礼金按钮，可领月的金额不为0时
                findViewById<TextView>(R.id.tv_month).visibility =
                    if (bean.rMonthAmount.toFloat() == 0.0f) View.GONE else if (!bean.isMonth() || bean.isUseMonth()) View.GONE else View.VISIBLE
                // The month button follows the same three conditions with the monthly amount and
                // flags.
                findViewById<TextView>(R.id.tv_month).text = LanguageManager.getString(R.string.month_gift)
                findViewById<TextView>(R.id.tv_sign).text = LanguageManager.getString(
                    if (bean.isUseSign()) R.string.already_sign else R.string.sign_in
                )
                // The scroll content is made visible only here, after a successful VIP response.
                findViewById<NestedScrollView>(R.id.nsv).visibility = View.VISIBLE
                //签到礼金为空或为0时隐藏签到按钮
                findViewById<TextView>(R.id.tv_sign).visibility =
                    if (bean.rSignAmount != null && bean.rSignAmount.toDouble() != 0.0) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tv_retain_level_condition).text =
                    LanguageManager.getString(R.string.up_level_tips)
                //保级信息（当月投注）使用Html.fromHtml()显示
                if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                    findViewById<TextView>(R.id.tv_tv_retain_level).text =
                        Html.fromHtml("<font color='#333333'>" + dp.format(bean.monthBetAmount.toDouble())
                            .removeZero() + "</font><font color='#999999'>" + "/" + dp.format(bean.relegationAmount.toDouble())
                            .removeZero() + "</font>")
                } else {
                    findViewById<TextView>(R.id.tv_tv_retain_level).text =
                        Html.fromHtml("<font color='#999999'>" + dp.format(bean.monthBetAmount.toDouble())
                            .removeZero() + "</font><font color='#999999'>" + "/" + dp.format(bean.relegationAmount.toDouble())
                            .removeZero() + "</font>")
                }


                //升级任务投注份值使用Html.fromHtml()显示
                findViewById<TextView>(R.id.tv_bet_level_tips).text =
                    LanguageManager.getString(R.string.now_betting_tow_tips)
                // Same colour rule; shows the user's total bet against the next level's bet
                // requirement taken from nextBean.
                if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                    findViewById<TextView>(R.id.tv_bet_amount_left).text =
                        Html.fromHtml("<font color='#333333'>" + dp.format(bean.betAmount.toDouble())
                            .removeZero() + "</font><font color='#999999'>" + "/" + dp.format(nextBean.betAmount.toDouble())
                            .removeZero() + "</font>")
                } else {
                    findViewById<TextView>(R.id.tv_bet_amount_left).text =
                        Html.fromHtml("<font color='#999999'>" + dp.format(bean.betAmount.toDouble())
                            .removeZero() + "</font><font color='#999999'>" + "/" + dp.format(nextBean.betAmount.toDouble())
                            .removeZero() + "</font>")
                }


                findViewById<TextView>(R.id.tv_depositAmount_tips).text =
                    LanguageManager.getString(R.string.level_deposit_me)
                // Same colour rule; shows the user's deposit against the next level's deposit
                // requirement.
                if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                    findViewById<TextView>(R.id.tv_depositAmount).text =
                        Html.fromHtml("<font color='#333333'>" + dp.format(bean.depositAmount.toDouble())
                            .removeZero() + "</font><font color='#999999'>" + "/" + dp.format(nextBean.depositAmount.toDouble())
                            .removeZero() + "</font>")
                } else {
                    findViewById<TextView>(R.id.tv_depositAmount).text =
                        Html.fromHtml("<font color='#999999'>" + dp.format(bean.depositAmount.toDouble())
                            .removeZero() + "</font><font color='#999999'>" + "/" + dp.format(nextBean.depositAmount.toDouble())
                            .removeZero() + "</font>")
                }

                // The level label uses the matched current level (myBean), not the next level.
                findViewById<TextView>(R.id.tv_vip_level).text = myBean.vipName
                findViewById<TextView>(R.id.tv_vip_level).visibility = View.VISIBLE

                // Percentages toward the next level. A bet of 500 against a target of 2000 gives
                // 500*100/2000 = 25.0. A zero target gives NaN (0/0) or Infinity (x/0), and
                // setProgress handles both cases.
                var progress1 =
                    bean.betAmount.toDouble() * 100 / nextBean.betAmount.toDouble()
                var progress2 =
                    bean.depositAmount.toDouble() * 100 / nextBean.depositAmount.toDouble()
                var progress3 = 0.0
                // vipStatus "1" shows the promotion-time label and tags the tips row "1". Any
                // other value shows the down-level label and tags it "2". progress3 is the same
                // monthly-bet-over-relegation ratio in both branches.
                val isK = bean.vipStatus == "1"
                if (isK) {
                    findViewById<TextView>(R.id.tv_bet_amount).text =
                        LanguageManager.getString(R.string.up_level_time) + ":" + bean.promotionTime
                    progress3 =
                        bean.monthBetAmount.toDouble() * 100 / bean.relegationAmount.toDouble()
                    findViewById<LinearLayout>(R.id.ll_up_level_tips).tag = "1"
                    findViewById<TextView>(R.id.tv_up_level).text =
                        LanguageManager.getString(R.string.level_betting_tow_tips)
                } else {
                    findViewById<TextView>(R.id.tv_bet_amount).text =
                        LanguageManager.getString(R.string.down_level_time) + ":" + bean.promotionTime
                    progress3 =
                        bean.monthBetAmount.toDouble() * 100 / bean.relegationAmount.toDouble()
                    findViewById<LinearLayout>(R.id.ll_up_level_tips).tag = "2"
                    findViewById<TextView>(R.id.tv_up_level).text =
                        LanguageManager.getString(R.string.level_experience_me)
                }

                // Pairing: bet ratio goes to progressBar, relegation ratio (progress3) to
                // progressBar1, and deposit ratio to progressBar2, each with its own marker row
                // and label.
                setProgress(
                    progress1,
                    findViewById<ProgressBar>(R.id.progressBar),
                    findViewById(R.id.ll_progress),
                    findViewById(R.id.tv_progress)
                )
                setProgress(
                    progress3,
                    findViewById<ProgressBar>(R.id.progressBar1),
                    findViewById(R.id.ll_progress1),
                    findViewById(R.id.tv_progress1)
                )
                setProgress(
                    progress2,
                    findViewById<ProgressBar>(R.id.progressBar2),
                    findViewById(R.id.ll_progress2),
                    findViewById(R.id.tv_progress2)
                )
                // At level 1, a 0/0 relegation ratio keeps the relegation marker hidden.
                if (t.data.vipLevel == 1 && "$progress3" == "NaN") {
                    findViewById<LinearLayout>(R.id.ll_progress1).visibility = View.INVISIBLE
                }
            }

            override fun onComplete() {
            }
        })

    }

    /**
     * Clamps the percentage and places a floating marker over the bar. NaN becomes 0, values above
     * 100 become 100, and values below 0.01 (including negatives) become 0. Any of these cases
     * hides the marker, but the bar and label are still set.
     */
    private fun setProgress(
        progress1: Double,
        pb: ProgressBar,
        ll: LinearLayout,
        tv: TextView
    ) {
        //特殊处理
        var isHide = false
        var progress1 = progress1
        if ("$progress1" == "NaN") {
            isHide = true
            progress1 = 0.0
        }
        if (progress1 > 100) {
            progress1 = 100.0
            isHide = true
        }
        if (progress1 < 0.01) {
            progress1 = 0.0
            isHide = true
        }
        //进度条
        if (isHide)
            ll.visibility = View.INVISIBLE
        else {
            ll.visibility = View.VISIBLE
            // The marker row must sit inside a FrameLayout for this cast to succeed.
            val layoutParams = ll.layoutParams as FrameLayout.LayoutParams


            // Uses the measured widths of the bar and the marker, so the position depends on both
            // having been laid out.
            val screenWidth = pb.width
            // The start margin centres the marker on the filled fraction, using the integer part
            // of the progress. With a 600px bar, progress 37.8 and an 80px marker: 600*37/100 - 40
            // = 182.
            layoutParams.marginStart = screenWidth * progress1.toInt() / 100 - ll.width / 2
            ll.layoutParams = layoutParams

        }
        // The bar takes the truncated value, so 37.8 draws as 37.
        pb.progress = progress1.toInt()
        // The label uses the clamped value with two-decimal formatting and removeZero. An
        // over-target ratio therefore reads 100%, and NaN reads 0%.
        tv.text = Constants.getDecimalFormat(2).format(progress1).removeZero() + "%"
    }

    /**
     * Loads the nickname and avatar for the header and saves the returned details through
     * AppSPUtils.
     */
    private fun queryDetail() {
        val observable = TicketControllerLoader.getInstance().queryUserDetails()
        val mErrorHandler = RxErrorHandler.newInstance(this)
        val subscriber =
            object : ErrorHandleSubscriber<UserInfoDetailsBean>(mErrorHandler) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(datas: UserInfoDetailsBean) {
                    findViewById<TextView>(R.id.tv_name).text = datas.nickName
                    AppSPUtils.getInstance().saveUserInfo(datas)
                    // The avatar number is used as a 1-based index into img_array.
                    Glide.with(this@VipActivity).load(img_array[datas.avatar - 1])
                        .into(findViewById<CircleImageView>(R.id.iv_personal_info))
                }

                override fun onComplete() {
                }
            }

        observable.subscribe(subscriber)
    }

    /**
     * Runs on the main thread via EventBus. After the base class handles the coin change, both
     * requests run again so the VIP figures and header are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        queryVip()
        queryDetail()
    }

    override fun getLayoutId() = R.layout.activity_vip

}
