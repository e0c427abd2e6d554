/*
 * Hosts the app's five-tab bottom navigation: one fixed list of fragments is swapped in a single
 * container with hide/show transactions, and the chosen tab's Lottie icon plays. On creation it
 * registers with EventBus, builds the tab, animation and fragment lists (all three share one
 * index), then starts TicketControllerLoader requests that fill static fields in Constants and
 * Constant, such as feature flags, FB and IM tokens and server lines, plus SPUtils values. Two
 * self-reposting runnables on one handler poll the server: every 15 s for config, tokens and red
 * rain, every 60 s for push notices. EventBus subscribers let other screens switch tabs, show
 * toasts and dialogs, refresh tokens after login and restart this activity. onDestroy stops the
 * polls and unregisters.
 */
package com.ld.sport.ui.main

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.http.Beans
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GetTokenRequestBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.RedRainEventMessage
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.bean.fb.TokenWrapperEntity
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AutoSizeEventMessage
import com.ld.sport.http.eventbus.BalanceChangedTips
import com.ld.sport.http.eventbus.BetOrderEventMessage
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage
import com.ld.sport.http.eventbus.FBSystemMaintaimMessageBus
import com.ld.sport.http.eventbus.IMSystemMaintaimMessageBus
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.OpenIMGameEventMessage
import com.ld.sport.http.eventbus.OrdinaryTipsEventMessage
import com.ld.sport.http.eventbus.OutGameEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.ReLoginFBSportEventMessage
import com.ld.sport.http.eventbus.ReLoginIMSportEventMessage
import com.ld.sport.http.eventbus.Reconnect188SocketEventMessage
import com.ld.sport.http.eventbus.ShowNoticeEventMessage
import com.ld.sport.http.eventbus.ShowStationLetterEventMessage
import com.ld.sport.http.eventbus.SportInPlayNumEventMessage
import com.ld.sport.http.eventbus.SwitchSportEventMessage
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus
import com.ld.sport.http.imbean.ImToken
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderParentFragment
import com.ld.sport.ui.games.GameWebActivity
import com.ld.sport.ui.games.GamesHomeFragment
import com.ld.sport.ui.imsport.IMCollectionActivity
import com.ld.sport.ui.imsport.IMLeagueMatchScreenActivity
import com.ld.sport.ui.imsport.IMSearchMatchActivity
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.imsport.IMSportMatchDetailsActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.main.maindialogs.NoticeFragmetnDialog
import com.ld.sport.ui.main.maindialogs.NoticeSingleJob
import com.ld.sport.ui.main.notification.NotificationJobService
import com.ld.sport.ui.main.updata.CheckVersionDialogUtils
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import com.ld.sport.ui.maintain.MaintainActivity
import com.ld.sport.ui.me.MeFragment
import com.ld.sport.ui.me.invite.HotlineBean
import com.ld.sport.ui.preferential.PreferentialParentFragment
import com.ld.sport.ui.sport.FBCollectionActivity
import com.ld.sport.ui.sport.FBLeagueMatchScreenActivity
import com.ld.sport.ui.sport.FBSearchMatchActivity
import com.ld.sport.ui.sport.FBSportChampionActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.FBSportMatchDetailsActivity
import com.ld.sport.ui.sport.SportHomeFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.BaseTools
import com.ld.sport.ui.utils.GetFbLineUrl
import com.ld.sport.ui.utils.GetIMLineUrl
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.ld.sport.ui.utils.StatusUtils
import com.ld.sport.ui.widget.ChangeToast
import com.ld.sport.ui.widget.FBErrorFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.disposables.Disposable

import java.util.ArrayList

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import me.jessyan.autosize.AutoSize

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tab indices 0 to 4 map, in this order, to PreferentialParentFragment, GamesHomeFragment,
 * SportHomeFragment, FBBetOrderParentFragment and MeFragment. rlList, animList and fragments must
 * stay in that same order, because each is read with the same index.
 */
class MainActivity : BaseActivity() {
    /**
     * Assigned to supportFragmentManager near the end of onCreate. switchFragment dereferences it
     * with !!, so no tab switch may run before that assignment.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Starts at 0, so the first switch to tab 0 with isBreak true would return early. onResume
     * avoids this by switching to tab 2 first.
     */
    private var currentIndex = 0
    /**
     * Holds the subscription of the latest IM token request. getImToken disposes it before it
     * checks whether a new request is needed, so an older in-flight response can no longer
     * overwrite the IM fields in Constants.
     */
    private var imTokenDisposable: Disposable? = null
    /**
     * False until the first onResume has restored the saved tab. After that, later resumes leave
     * the current tab alone.
     */
    var isFirst = false
    private var rlList: ArrayList<LinearLayout> = arrayListOf()
    private val fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * A placeholder that is never added to the container. The first switchFragment hides it and
     * replaces it with a real tab fragment.
     */
    private var currentFragment: Fragment = Fragment()
    private var animList: ArrayList<LottieAnimationView> = arrayListOf()

    /**
     * The order matters here: EventBus registration and the view lists come first, then the
     * fragment list and listeners, and only then the fragment manager. Network start-up work runs
     * only on a fresh launch. VIP or free-chat setup and the two polls start on every creation.
     */
    @SuppressLint("ForegroundServiceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The bundle is emptied before super, so fragments from a previous instance are not
        // restored and the new instances created below are the only ones shown. The bundle object
        // itself stays non-null, so on recreation the fresh-launch block below is skipped.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EventBus.getDefault().register(this)
        StatusUtils.init(this)
        queryHotLine()
        // Adding order fixes the tab index: ll_home is 0 and ll_me is 4.
        rlList.add(findViewById(R.id.ll_home))
        rlList.add(findViewById(R.id.ll_game))
        rlList.add(findViewById(R.id.ll_play))
        rlList.add(findViewById(R.id.ll_bet))
        rlList.add(findViewById(R.id.ll_me))

        animList.add(findViewById(R.id.lav1))
        animList.add(findViewById(R.id.lav2))
        animList.add(findViewById(R.id.lav3))
        animList.add(findViewById(R.id.lav4))
        animList.add(findViewById(R.id.lav5))
        // Must run after animList is filled, because it loops over that list.
        initAnim()

        // fragments[2] must stay a SportHomeFragment, because the in-play click listener casts it
        // to that type.
        fragments.add(PreferentialParentFragment())
        fragments.add(GamesHomeFragment())
        fragments.add(SportHomeFragment())
        fragments.add(FBBetOrderParentFragment())
        fragments.add(MeFragment())
        initLinstener()
        fragmentManager = supportFragmentManager
        // Runs only on a fresh launch. It transfers balance and opens items for logged-in users,
        // fetches both sport tokens, sends outGame, and starts the user-detail popup flow 100 ms
        // later on the main thread.
        if (savedInstanceState == null) {
            amountInAll()
            if (AppSPUtils.getInstance().isLogin()) {
                openItem()
            }
            getFbToken()
            getImToken()
            // Called directly rather than posted, so the outGame request goes out at once. The
            // handler itself does nothing when the user is logged out.
            onEvent(OutGameEventMessage())
            findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
                startPopJob()
            }, 100)
        }
        // Logged-in users get queryVip, which always ends in get9GSPToken. Logged-out users get
        // chatFree instead.
        if (AppSPUtils.getInstance().isLogin()) {
            queryVip()
        } else {
            chatFree()
        }
        // Both polls first run 10 s after creation. Each one then reposts itself; onDestroy
        // removes them.
        handler.postDelayed(runnable, 10000)
        handler.postDelayed(notificationRunnable, 10000)
        // The country currency lookup runs only for logged-out users, and only when
        // Constants.isSelectCoin is set.
        if (!AppSPUtils.getInstance().isLogin()) {
            if (Constants.isSelectCoin) {
                currency()
            }
        }
    }

    /**
     * Walks every field of the generated R.string class, resolves each id to its text for the
     * current locale and logs it. Only names on the list below are collected into a map, which
     * Gson then turns into a JSON object keyed by resource name.
     */
    private fun readStringResources() {
        val resources: Resources = this.resources
        val fields = R.string::class.java.fields
        val stringDataMap = mutableMapOf<String, String>()

        for (field in fields) {
            try {
                // R.string fields are static ints, so getInt(null) needs no instance.
                // IllegalAccessException is caught per field, so one unreadable field does not end
                // the loop.
                val id = field.getInt(null)
                val name = field.name
                val value = resources.getString(id)
                if (
                    arrayListOf(
                        "recharge_auditing_success",
                        "withdrawal_auditing_success",
                        "pickerview_day",
                        "pickerview_hours",
                        "pickerview_minutes",
                        "pickerview_month",
                        "pickerview_seconds",
                        "pickerview_year",
                        "fb_error",
                        "im_sport",
                        "odds_change", "sign_tips", "video_tips"

                    ).contains(name)
                )
                    stringDataMap[name] = value
                Log.d("StringResource", "Name: $name, Value: $value")
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        // The resulting JSON string has entries only for listed names that exist in R.string.
        Gson().toJson(stringDataMap)


    }


    /**
     * Calls only super and does not call setIntent, so getIntent keeps returning the intent that
     * first created this activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Chooses each tab's Lottie asset folder by index. The folder names come from list in tab
     * order. Tab 2 uses the subfolder "1" by day and "1a" by night; other tabs use the base folder
     * by day and "1a" by night. Example: index 3 at night loads lottie/betorder/1a/data.json, and
     * index 2 by day loads lottie/inplay/1/data.json.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initAnim() {
        for ((index, lottie) in animList.withIndex()) {
            val list = arrayListOf(
                "preferential",
                "amusement",
                "inplay",
                "betorder",
                "my"
            )
            if (index == 2) {
                if (isDay()) {
                    lottie.imageAssetsFolder = "lottie/${list[index]}/1/images/"
                    lottie.setAnimation("lottie/${list[index]}/1/data.json")
                } else {
                    lottie.imageAssetsFolder = "lottie/${list[index]}/1a/images/"
                    lottie.setAnimation("lottie/${list[index]}/1a/data.json")

                }
            } else {
                if (isDay()) {
                    lottie.imageAssetsFolder = "lottie/${list[index]}/images/"
                    lottie.setAnimation("lottie/${list[index]}/data.json")
                } else {
                    lottie.imageAssetsFolder = "lottie/${list[index]}/1a/images/"
                    lottie.setAnimation("lottie/${list[index]}/1a/data.json")
                }
            }
            // Each animation is reset to its first frame and only plays when its tab is selected
            // in startLottieAnim.
            lottie.progress = 0f
        }
    }


    /**
     * Only on the first resume is the tab saved by switchFragment under main_index restored, with
     * a default of 2. The bet-order tab (3) is never restored directly and becomes 2. Later
     * resumes only refresh the AutoSize density and the visibility flag.
     */
    override fun onResume() {
        super.onResume()
        // Recomputes the global AutoSize density on every resume, and again on an
        // AutoSizeEventMessage.
        AutoSize.autoConvertDensityOfGlobal(this)
        if (!isFirst) {
            var index = SPUtils.getInstance().getInt("main_index", 2)
            // Forcing tab 2 first makes currentIndex 2. The follow-up switch then runs even for
            // tab 0, and isBreak false makes it run again when the saved tab is 2 itself.
            switchFragment(2)
            if (index == 3) {
                index = 2
            }
            // After the first launch this key holds "all", because it is written below. Example:
            // saved index 1 with key "all" calls switchFragment(1, "all"), which hands "all" to
            // the games fragment as its gameType argument.
            val gameType = SPUtils.getInstance().getString("main_game_gametype")
            if (index == 1) {
                if (!gameType.isNullOrEmpty()) {
                    switchFragment(index, gameType)
                } else {
                    switchFragment(index, isBreak = false)
                }
            } else {
                switchFragment(index, isBreak = false)
            }
            SPUtils.getInstance().put("main_game_gametype", "all")
            isFirst = true
        }
        // Read by the language-change handler to choose between a restart animation and
        // recreate().
        isActivityVisible = true
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
        // Stores Constant.CURRENCY_TYPE under currency_type. onDestroy does the same.
        SPUtils.getInstance().put("currency_type", Constant.CURRENCY_TYPE)
    }

    /**
     * Country, currency and language lookup for logged-out users. The response is handled entirely
     * by currencyObserver.
     */
    private fun currency() {
        TicketControllerLoader.getInstance()
            .queryCountryCurrencyLanguage()
            .subscribe(currencyObserver(RxErrorHandler.newInstance(this)))
    }

    /**
     * Logged-in only. It fetches user details, then either forces phone binding or runs
     * startPopJobOnNext in a main-thread coroutine. In both cases it stores the casino flag and
     * the line lists.
     */
    private fun startPopJob() {
        if (!AppSPUtils.getInstance().isLogin()) {
            return
        }
        TicketControllerLoader.getInstance()
            .queryUserDetails()
            .subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(this)) {
                    override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                        // When isBindPhone is true, BindOrVerifyPhoneActivity opens with
                        // isForceBind, and the popup coroutine is not started.
                        if (userInfoDetailsBean.isBindPhone ) {
                            startActivity(Intent(this@MainActivity, BindOrVerifyPhoneActivity::class.java).apply {
                                putExtra("isForceBind", true)
                            })
                        } else {
                            MainScope().launch {
                                startPopJobOnNext(context = this@MainActivity, data = userInfoDetailsBean)
                            }
                        }
                        // The games tab click listener reads Constants.isCasino. Example: if
                        // isCasino comes back "0" while tab 1 is showing, the user is moved to tab
                        // 2.
                        Constants.isCasino = userInfoDetailsBean.isCasino
                        if (Constants.isCasino != "1" && currentIndex == 1) {
                            switchFragment(2)
                        }
                        // Skipped when ConstantsUrls.APPTYPE is "3". A null or empty list leaves
                        // the previously stored set unchanged.
                        if (!userInfoDetailsBean.appLineList.isNullOrEmpty() && ConstantsUrls.APPTYPE != "3") {
                            SPUtils.getInstance().put("vipLine", userInfoDetailsBean.appLineList.toHashSet())
                        }
                        if (!userInfoDetailsBean.h5LineList.isNullOrEmpty() && ConstantsUrls.APPTYPE != "3") {
                            SPUtils.getInstance().put("h5LineList", userInfoDetailsBean.h5LineList.toHashSet())
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onComplete() {}

                })
    }

    /**
     * Runs once at creation and then on every 15 s poll. It copies the server configuration into
     * static Constants fields and SPUtils, checks the app type, posts FB and IM maintenance
     * events, and may show the update dialog.
     */
    private fun queryHotLine() {
        TicketControllerLoader.getInstance()
            .queryHotline()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<HotlineBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(hotlineBeanBaseResponse: BaseResponse<HotlineBean>) {
                    // Most flags arrive as strings and become true only for exactly "1". Null
                    // names are stored as empty strings.
                    AppSPUtils.getInstance().put("isBrokerage", hotlineBeanBaseResponse.data.isBrokerage)
                    Constants.name188 = hotlineBeanBaseResponse.data.`_$188Name` ?: ""
                    Constants.nameFB = hotlineBeanBaseResponse.data.fbName ?: ""
                    Constants.nameIM = hotlineBeanBaseResponse.data.imysName ?: ""
                    Constants.isFb = hotlineBeanBaseResponse.data.isFB == "1"
                    Constants.isIM = hotlineBeanBaseResponse.data.isImys == "1"
                    // Constant.time is the server's current time. createJob later uses it as the
                    // "now" against which notice times are measured.
                    Constant.time = hotlineBeanBaseResponse.data.now
                    Constants.validAmountOdd = hotlineBeanBaseResponse.data.validAmountOdd
                    Constants.isSponsor = hotlineBeanBaseResponse.data.isSponsor == "1"
                    Constants.imgUrl = hotlineBeanBaseResponse.data.imgUrl
                    Constants.eurocup = hotlineBeanBaseResponse.data.eurocup == "1"
                    Constants.isExchange = hotlineBeanBaseResponse.data.isExchange == "1"
                    Constants.fbImSort = hotlineBeanBaseResponse.data.fbImSort
                    Constants.chatClose = hotlineBeanBaseResponse.data.chatClose
                    SPUtils.getInstance().put("color", hotlineBeanBaseResponse.data.skin)
                    // Runs on every poll, so a later change of appType on the server is picked up
                    // within one poll period.
                    checkApptype(hotlineBeanBaseResponse.data.appType)
                    // An FB maintenance event is posted on every poll. Outside maintenance it
                    // carries three empty strings instead of the start and end times; IM
                    // maintenance below works the same way.
                    if (hotlineBeanBaseResponse.data.isFbDefend == "1") {
                        EventBus.getDefault().post(
                            FBSystemMaintaimMessageBus(
                                hotlineBeanBaseResponse.data.isFbDefend,
                                hotlineBeanBaseResponse.data.fbDefendStart,
                                hotlineBeanBaseResponse.data.fbDefendEnd
                            )
                        )
                    } else {
                        EventBus.getDefault().post(FBSystemMaintaimMessageBus("", "", ""))
                    }
                    if (hotlineBeanBaseResponse.data.isImysDefend == "1") {
                        EventBus.getDefault().post(
                            IMSystemMaintaimMessageBus(
                                hotlineBeanBaseResponse.data.isImysDefend,
                                hotlineBeanBaseResponse.data.imysStartTime,
                                hotlineBeanBaseResponse.data.imysEndTime
                            )
                        )
                    } else {
                        EventBus.getDefault().post(IMSystemMaintaimMessageBus("", "", ""))
                    }
                    // Any mismatch with the server version triggers the check, not only an older
                    // local one. Since this runs on every 15 s poll, isShowUpdateDialog makes it
                    // run once. The second callback sends the user to the maintenance screen with
                    // "update".
                    if (BaseTools.getVersionName() != hotlineBeanBaseResponse.data.version && !isShowUpdateDialog) {
                        isShowUpdateDialog = true
                        CheckVersionDialogUtils.checkVersion(this@MainActivity, supportFragmentManager, {
                        }, {
                            openActivity(this@MainActivity, MaintainActivity::class.java, {
                                putString("content", "update")
                            })
                        }, {
                        })
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}

            })
    }

    internal var isShowUpdateDialog = false
    /**
     * One handler carries both polling runnables, so removeCallbacksAndMessages(null) in onDestroy
     * stops them together.
     */
    private var handler = MainHandler()
    /**
     * The config poll. It refetches the hotline config and, for logged-in users, retries any FB or
     * IM token whose token or server address is still empty, then checks for red rain. It reposts
     * itself at the end, so with creation at t=0 it runs at about 10 s, 25 s, 40 s and so on.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            queryHotLine()
            if (AppSPUtils.getInstance().isLogin()) {
                if (Constants.fbToken.isNullOrEmpty() || Constants.fbApiServerAddress.isNullOrEmpty()) {
                    getFbToken()
                }
                if (Constants.imToken.isNullOrEmpty() || Constants.imUrl.isNullOrEmpty()) {
                    getImToken()
                }
                queryTimeRedRain()
            }
            handler.postDelayed(this, 15000)
        }
    }
    /**
     * The notice poll. It runs about 10 s after creation and then every 60 s, for example at 10 s,
     * 70 s and 130 s.
     */
    private var notificationRunnable: Runnable = object : Runnable {
        override fun run() {
            queryPushNotifications()
            handler.postDelayed(this, 60000)
        }
    }

    @SuppressLint("ServiceCast")
    private fun isNotificationEnabled(): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * Each notice returned by the server becomes one JobScheduler job for NotificationJobService.
     * Nothing is requested while notifications are disabled.
     */
    private fun queryPushNotifications() {
        if (!isNotificationEnabled()) {
            return
        }
        TicketControllerLoader.getInstance()
            .queryPushNotifications()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<Beans.NotificationBean>>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(data: BaseResponse<List<Beans.NotificationBean>>) {
                    data.data.forEach {
                        createJob(it)
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}

            })
    }

    @SuppressLint("ServiceCast")
    private fun createJob(data: Beans.NotificationBean) {
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val componentName = ComponentName(this, NotificationJobService::class.java)
        //2.计算任务延迟执行的时间
        val consuming = FBSportLeagueMatchBeanFactory.date2TimeStamp(
            Constant.time,
            "yyyy-MM-dd HH:mm:ss"
        )
        val timeConsuming = FBSportLeagueMatchBeanFactory.date2TimeStamp(
            data.noticeTime,
            "yyyy-MM-dd HH:mm:ss"
        ) - consuming
        //3.配置任务参数
        val bundle = PersistableBundle()
        // NotificationJobService receives the title, content and id as job extras.
        bundle.putString("title", data.title)
        bundle.putString("content", data.content)
        bundle.putString("id", data.id)
        //4.根据JobInfo.Builder 创建任务
        jobScheduler.schedule(
            JobInfo.Builder(
                Integer.parseInt(data.id), componentName
            )
                .setMinimumLatency(timeConsuming)
                .setOverrideDeadline(timeConsuming + 1000)
                .setExtras(bundle).build()
        )
    }

    /**
     * Looks up the display name of the user's VIP level and stores it under level_name. Success
     * and error both go on to get9GSPToken, so that token is requested either way.
     */
    private fun queryVip() {
        TicketControllerLoader.getInstance()
            .queryVip()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(userVipBaenBaseResponse: BaseResponse<UserVipBaen>) {
                    userVipBaenBaseResponse.data.let {
                        val bean = it.list.filter { item ->
                            item.vipLevel == it.vipLevel
                        }
                        // Falls back to the first list entry when no entry matches. Example: user
                        // level 3 with list levels 0 to 5 picks the level-3 entry; user level 9
                        // picks the level-0 entry.
                        val levelBean = if (bean.isNullOrEmpty()) {
                            it.list[0]
                        } else {
                            bean[0]
                        }
                        AppSPUtils.getInstance().commitput("level_name", levelBean.vipName)
                        get9GSPToken()
                    }
                }

                override fun onComplete() {
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    get9GSPToken()
                }
            })
    }

    /**
     * Free-chat setup for logged-out users. The response is handled by chatFreeObserver.
     */
    private fun chatFree() {
        TicketControllerLoader.getInstance()
            .chatFree()
            .subscribe(chatFreeObserver(RxErrorHandler.newInstance(this)))
    }

    /**
     * Requests a sport token for "9g_sp" with Constant.LOGINFROM. get9GSPTokenObserver handles the
     * result.
     */
    private fun get9GSPToken() {
        TicketControllerLoader.getInstance()
            .tokenGet(HttpBody.GetSportTokenBody("9g_sp", Constant.LOGINFROM))
            .subscribe(get9GSPTokenObserver(RxErrorHandler.newInstance(this)))
    }

    /**
     * Logged-in users need both an IM token and a line URL, so nothing is sent when both are
     * already set. Logged-out users need only the URL, through imysMessageIgnoreToken. In both
     * branches the chosen sportUrl goes to GetIMLineUrl to pick the fastest line.
     */
    private fun getImToken() {
        if (AppSPUtils.getInstance().isLogin()) {
            imTokenDisposable?.dispose()
            if (!Constants.imToken.isNullOrEmpty() && !Constants.imUrl.isNullOrEmpty()) {
                return
            }
            TicketControllerLoader.getInstance()
                .imysMessage()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<ImToken>>(RxErrorHandler.newInstance(this@MainActivity), false) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        imTokenDisposable = d
                    }

                    override fun onNext(imTokenBeanBaseResponse: BaseResponse<ImToken>) {
                        imTokenBeanBaseResponse.data?.let {
                            // Only status codes 100, 102 and 202 store the token fields. Any other
                            // code leaves Constants untouched, and the 15 s poll tries again.
                            if (it.statusCode == 100 || it.statusCode == 102 || it.statusCode == 202) {
                                Constants.imToken = it.token ?: ""
                                Constants.imTimeStamp = it.timeStamp ?: ""
                                Constants.memberCode = it.threeMemberCode ?: ""
                                // An odds level missing from the response falls back to "A", in
                                // both branches.
                                Constants.oddsLevel = it.oddsLevel ?: "A"
                                Constants.imysAnimationUrl = it.imysAnimationUrl ?: ""
                                val line = GetIMLineUrl()
                                line.getBaseUrlListener =
                                    object : GetIMLineUrl.GetBaseUrlListener {
                                        override fun getBaseUrl(urls: Set<String>) {
                                            // When no line URL works, ReLoginIMSportEventMessage
                                            // is posted. Its subscriber calls getImToken again,
                                            // which sends a new request unless both imToken and
                                            // imUrl are non-empty.
                                            if (urls.isNullOrEmpty()) {
                                                EventBus.getDefault().post(ReLoginIMSportEventMessage())
                                            }
                                        }
                                    }
                                line.selectFastestLineUrlNew(it.sportUrl)
                            }
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {}

                })
        } else {
            imTokenDisposable?.dispose()
            // The logged-out branch has no token, so it stops as soon as imUrl is known.
            if (!Constants.imUrl.isNullOrEmpty()) {
                return
            }
            TicketControllerLoader.getInstance()
                .imysMessageIgnoreToken()
                .subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<ImToken>>(RxErrorHandler.newInstance(this@MainActivity), false) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        imTokenDisposable = d
                    }

                    override fun onNext(imTokenBeanBaseResponse: BaseResponse<ImToken>) {
                        imTokenBeanBaseResponse.data?.let {
                            Constants.oddsLevel = it.oddsLevel ?: "A"
                            Constants.imysAnimationUrl = it.imysAnimationUrl ?: ""
                            val line = GetIMLineUrl()
                            line.getBaseUrlListener =
                                object : GetIMLineUrl.GetBaseUrlListener {
                                    override fun getBaseUrl(urls: Set<String>) {
                                        if (urls.isNullOrEmpty()) {
                                            EventBus.getDefault().post(ReLoginIMSportEventMessage())
                                        }
                                    }
                                }
                            line.selectFastestLineUrlNew(it.sportUrl)
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {}

                })
        }

    }

    /**
     * When the server reports red-rain time with a non-empty time and id, a RedRainEventMessage
     * flagged "type-21" is built and handed straight to onEvent. Example: the same id returned on
     * every 15 s poll opens the red-rain screen only once, because onEvent records each id in
     * Constants.redRainIds.
     */
    private fun queryTimeRedRain() {
        TicketControllerLoader.getInstance()
            .queryTimeRedRain()
            .subscribe(object :
                ErrorHandleSubscriber<Beans.QueryTimeRedRainBean>(RxErrorHandler.newInstance(this@MainActivity), false) {
                override fun onNext(data: Beans.QueryTimeRedRainBean) {
                    if (data.isRedRainTime) {
                        if (!data.time.isNullOrEmpty() && !data.id.isNullOrEmpty()) {
                            val redRainEventMessage = RedRainEventMessage("", "", "", data.time).apply {
                                id = data.id
                                flag = "type-21"
                            }
                            onEvent(redRainEventMessage)
                        }
                    }
                }

                override fun onComplete() {}

            })
    }


    /**
     * Called only on a fresh launch for a logged-in user. openItemObserver handles the response.
     */
    private fun openItem() {
        TicketControllerLoader.getInstance()
            .openItem()
            .subscribe(openItemObserver(RxErrorHandler.newInstance(this)))
    }

    /**
     * Subscription of the logged-in FB token request. It is disposed before each new request.
     */
    private var disposable: Disposable? = null
    /**
     * Logged-out users fetch only a server address. Line selection starts only when that address
     * is non-empty and differs from Constants.fbApiServerAddress, and the selection result is
     * ignored. Logged-in users skip the request when both token and address are set; otherwise
     * they store the token and select a line, and an empty result posts
     * ReLoginFBSportEventMessage, which repeats this call.
     */
    private fun getFbToken() {
        if (!AppSPUtils.getInstance().isLogin()) {
            TicketControllerLoader.getInstance()
                .addressToken
                .subscribe(object : ErrorHandleSubscriber<TokenWrapperEntity>(RxErrorHandler.newInstance(this@MainActivity), false) {
                    override fun onNext(tokenWrapperEntity: TokenWrapperEntity) {
                        if (tokenWrapperEntity.data != null && tokenWrapperEntity.data.serverInfo != null) {
                            if (!TextUtils.isEmpty(tokenWrapperEntity.data.serverInfo.apiServerAddress) && Constants.fbApiServerAddress != tokenWrapperEntity.data.serverInfo.apiServerAddress) {
                                val line = GetFbLineUrl()
                                line.getBaseUrlListener =
                                    object : GetFbLineUrl.GetBaseUrlListener {
                                        override fun getBaseUrl(urls: Set<String>) {
                                        }
                                    }
                                val list = arrayListOf<String>()
                                // Candidate lines are the domains of the first entry with type
                                // "1", followed by the API server address. Example: type-1 domains
                                // [a, b] and server address c give [a, b, c].
                                tokenWrapperEntity.data?.domains?.firstOrNull { filterIt ->
                                    filterIt.type == "1"
                                }?.domains?.let { it1 -> list.addAll(it1) }
                                list.add(tokenWrapperEntity.data.serverInfo.apiServerAddress)
                                line.selectFastestLineUrlNew(list)
                            }
                        }
                    }

                    override fun onComplete() {}
                })
            return
        }
        if (!Constants.fbToken.isNullOrEmpty() && !Constants.fbApiServerAddress.isNullOrEmpty()) {
            return
        }
        disposable?.dispose()
        val bean = GetTokenRequestBean()
        bean.platForm = "mobile"
        bean.ip = ""
        TicketControllerLoader.getInstance()
            .getToken(bean)
            .subscribe(object : ErrorHandleSubscriber<TokenWrapperEntity>(RxErrorHandler.newInstance(this@MainActivity), false) {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(tokenWrapperEntity: TokenWrapperEntity) {
                    // The token is stored only when serverInfo is present. Otherwise the next poll
                    // retries.
                    if (tokenWrapperEntity.data.serverInfo != null) {
                        Constants.fbToken = tokenWrapperEntity.data.token
                        val line = GetFbLineUrl()
                        line.getBaseUrlListener = object : GetFbLineUrl.GetBaseUrlListener {
                            override fun getBaseUrl(urls: Set<String>) {
                                if (urls.isNullOrEmpty()) {
                                    EventBus.getDefault().post(ReLoginFBSportEventMessage())
                                }
                            }
                        }
                        val list = arrayListOf<String>()
                        tokenWrapperEntity.data?.domains?.firstOrNull { filterIt ->
                            filterIt.type == "1"
                        }?.domains?.let { it1 -> list.addAll(it1) }
                        list.add(tokenWrapperEntity.data.serverInfo.apiServerAddress)
                        line.selectFastestLineUrlNew(list)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * This file only ever sets this to true, when the FB error dialog is shown, so
     * showFBErrorDialog opens at most one dialog while it stays true.
     */
    internal var fbDialogShow = false

    /**
     * After 300 ms, shows the FB error dialog once. It requires FB mode (Constants.isIMSport
     * false) with FB enabled, and either an FB screen on top or the sport or bet-order tab current
     * here. The dialog is shown on the top activity's fragment manager, which is this activity
     * when only the tab check matched.
     */
    internal fun showFBErrorDialog() {
        findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
            if (
                !fbDialogShow && !Constants.isIMSport && Constants.isFb
            ) {
                val topActivity = (MyApplication.context as MyApplication).inTopActivity
                if (topActivity is FBSportMatchDetailsActivity || topActivity is FBCollectionActivity
                    || topActivity is FBSearchMatchActivity
                    || topActivity is FBBetOrderActivity
                    || topActivity is FBLeagueMatchScreenActivity
                    || topActivity is FBSportChampionActivity
                    || currentFragment is SportHomeFragment || currentFragment is FBBetOrderParentFragment) {
                    fbDialogShow = true
                    FBErrorFragmentDialog(Constants.nameFB).show(
                        (topActivity as FragmentActivity).supportFragmentManager,
                        ""
                    )
                }
            }
        }, 300)
    }

    internal var imDialogShow = false
    /**
     * The IM version of showFBErrorDialog. It requires IM mode with IM enabled, and always shows
     * the dialog on this activity's own fragment manager, whatever activity is on top.
     */
    internal fun showImErrorDialog() {
        findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
            if (!imDialogShow && Constants.isIMSport && Constants.isIM) {
                val topActivity = (MyApplication.context as MyApplication).inTopActivity
                if (topActivity is IMSportMatchDetailsActivity || topActivity is IMCollectionActivity
                    || topActivity is IMSearchMatchActivity
                    || topActivity is IMLeagueMatchScreenActivity
                    || topActivity is FBSportChampionActivity
                    || currentFragment is SportHomeFragment || currentFragment is FBBetOrderParentFragment) {
                    imDialogShow = true
                    FBErrorFragmentDialog(Constants.nameIM).show(
                        supportFragmentManager,
                        ""
                    )
                }
            }
        }, 300)
    }


    /**
     * Logged-in only. The AmountInMessage is passed directly to its onEvent handler rather than
     * posted.
     */
    private fun amountInAll() {
        if (!AppSPUtils.getInstance().isLogin()) {
            return
        }
        onEvent(AmountInMessage())
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initLinstener() {
        findViewById<LinearLayout>(R.id.ll_home).setOnClickListener {
            ShakeUtils.shake(this)
            //切换前首页
            switchFragment(0)
        }
        findViewById<LinearLayout>(R.id.ll_game).setOnClickListener {
            ShakeUtils.shake(this)
            if (Constants.isCasino == "1"){
                switchFragment(1)
            }else{
                ToastUtils.s(this, LanguageManager.getString(R.string.not_yet_open))
            }

        }
        findViewById<LinearLayout>(R.id.ll_play).setOnClickListener {
            ShakeUtils.shake(this)
            switchFragment(2)
        }
        findViewById<FrameLayout>(R.id.ll_inplay1).setOnClickListener {
            ShakeUtils.shake(this)
            ShopCarAnimatorUtils.startAnim(findViewById<ImageView>(R.id.iv3))
            // Read before switching, because switchFragment changes currentIndex. When sport is
            // already the current tab the switch returns early, so the fragment is refreshed
            // instead.
            val needRefresh = currentIndex == 2
            switchFragment(2)
            val sportHomeFragment = fragments[2] as SportHomeFragment
            if (needRefresh) {
                sportHomeFragment.refresh()
            }
        }
        findViewById<LinearLayout>(R.id.ll_bet).setOnClickListener {
            ShakeUtils.shake(this)
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            switchFragment(3)
        }
        findViewById<LinearLayout>(R.id.ll_me).setOnClickListener {
            ShakeUtils.shake(this)
            switchFragment(4)
        }
    }

    /**
     * Colours only the direct TextView children of each tab. The selected tab uses
     * Constants.overallColor, and the others use the themed colour resource.
     */
    private fun setSelectEnble(i: Int) {
        for ((index, v) in rlList.withIndex()) {
            if (i == index) {
                v.children.forEach {
                    if (it is TextView) {
                        // Color.parseColor throws IllegalArgumentException if
                        // Constants.overallColor is not a parseable colour string.
                        it.setTextColor(Color.parseColor(Constants.overallColor))
                    }
                }
            } else {
                v.children.forEach {
                    if (it is TextView) {
                        it.setTextColor(this.resources.getColor(R.color.color_333333_ffffff))
                    }
                }
            }
        }
    }

    /**
     * 进行Fragment的切换
     *
     * @param index 要显示Fragment的下标
     */
    fun switchFragment(index: Int, gameType: String = "", isBreak: Boolean = true) {
        if (currentIndex == index && isBreak) return
        // Must come before currentIndex is updated, because startLottieAnim resets the animation
        // at the old currentIndex.
        startLottieAnim(index)
        // The me tab uses a color_f5f5f5 status bar, and every other tab uses white, with darker
        // variants when isDay() is false.
        if (index == 4) {
            ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.color_f5f5f5)
                .init()
            if (isDay()) {
                ImmersionBar.with(this)
                    .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.color_f5f5f5)
                    .init()
            } else {
                ImmersionBar.with(this)
                    .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(false)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.color_f5f5f5_2c2c2c)
                    .init()
            }
        } else {
            if (isDay()) {
                ImmersionBar.with(this)
                    .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .init()
            } else {
                ImmersionBar.with(this)
                    .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(false)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.color_ffffff_1f1f1f)
                    .init()
            }
        }

        setSelectEnble(index)
        currentIndex = index
        // The !! requires onCreate to have set fragmentManager before any switch.
        val transaction = fragmentManager!!.beginTransaction()
        // 判断Fragment是否被添加[注意如果不添加就会隐藏后显示不出来了]
        if (!fragments[currentIndex].isAdded) {
            // A fragment is added only the first time, tagged with its index as a string, for
            // example "2". Later switches just show it again.
            transaction.hide(currentFragment).add(
                R.id.container,
                fragments[currentIndex],
                "" + currentIndex
            )
        } else {
            transaction.hide(currentFragment)
                .show(fragments[currentIndex])
        }
        // Arguments are replaced only for the games tab with a non-empty gameType. A later tab-1
        // switch with an empty gameType leaves the previous bundle in place.
        if (index == 1 && gameType.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("gameType", gameType)
            fragments[currentIndex].arguments = bundle
        }
        // Records only tabs 0 to 2. Example: switching from 1 to 3 leaves Constants.lastIndex at
        // 1.
        if (index != 3 && index != 4)
            Constants.lastIndex = index
        currentFragment = fragments[currentIndex]
        // commitAllowingStateLoss lets the commit happen even after state is saved, for example
        // from delayed posts. executePendingTransactions applies it at once, so isAdded is already
        // true for the next switch.
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        // onResume reads this key on the next first resume to restore the tab.
        SPUtils.getInstance().put("main_index", index)
    }

    /**
     * Resets and stops the animation of the tab at currentIndex, then plays the new one. When both
     * indices are equal, as with isBreak false, the same animation restarts from its first frame.
     */
    fun startLottieAnim(index: Int) {
        val lottie = animList[index]
        val list = arrayListOf(
            "preferential",
            "amusement",
            "inplay",
            "betorder",
            "my"
        )
        val lottieCurrent = animList[currentIndex]
        lottieCurrent?.progress = 0f
        lottieCurrent?.cancelAnimation()
        lottie.playAnimation()
    }

    /**
     * Posted when no FB line URL works. getFbToken requests again unless both the token and the
     * server address are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(amountInMessage: ReLoginFBSportEventMessage) {
        getFbToken()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(amountInMessage: ReLoginIMSportEventMessage) {
        getImToken()
    }

    /**
     * Switches to the bet-order tab 500 ms after the event, through a post on the container view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(amountInMessage: BetOrderEventMessage) {
        findViewById<FrameLayout>(R.id.container).postDelayed({
            switchFragment(3)
        }, 500)
    }

    /**
     * Re-runs the VIP lookup, which then requests the 9g_sp token again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(amountInMessage: Reconnect188SocketEventMessage) {
        queryVip()
    }

    /**
     * Shows a ChangeToast only for non-empty content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: BalanceChangedTips) {
        if (!balanceChangedTips.getContent().isNullOrEmpty()) {
            ChangeToast(this, balanceChangedTips.getContent() ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Non-empty content is shown in a toast built from the layout_bet_info_toast view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: OrdinaryTipsEventMessage) {
        if (!balanceChangedTips.content.isNullOrEmpty()) {
            val toast = Toast(this)
            val toastView = LayoutInflater.from(this)
                .inflate(R.layout.layout_bet_info_toast, null)
            toastView.findViewById<TextView>(R.id.tv_toast_bet_info).text = balanceChangedTips.content
            toast.view = toastView
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: ShowStationLetterEventMessage) {
        if ((MyApplication.context as MyApplication).inTopActivity is GameWebActivity) {
            Constants.isShowStation = true
            return
        }
        TicketControllerLoader.getInstance()
            .queryMessageInfoList("0")
            .subscribe(object : ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(this)) {
                override fun onComplete() {
                }

                override fun onNext(inboxBeans: List<InboxBean>) {
                    if (inboxBeans.isNotEmpty()) {
                        val inboxBean = inboxBeans[0]
                        if (inboxBean.isAlert == "1") {
                            NoticeFragmetnDialog(
                                arrayListOf(inboxBean),
                                LanguageManager.getString(R.string.notice_message)
                            ) {
                            }.show(((MyApplication.context as MyApplication).inTopActivity as FragmentActivity).supportFragmentManager, "")
                        }
                    }

                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: ShowNoticeEventMessage) {
        if ((MyApplication.context as MyApplication).inTopActivity is GameWebActivity) {
            Constants.isShowNotice = true
            return
        }
        NoticeSingleJob().launch(this, UserInfoDetailsBean()) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: OpenGameEventMessage) {
        balanceChangedTips.isClose
        if (balanceChangedTips.isClose) {
            val activitys = (MyApplication.context as MyApplication).activitys
            // Walks from the newest activity down. Example: [MainActivity, A, B] finishes B, then
            // A, and stops at MainActivity.
            for (i in activitys.size - 1 downTo 0) {
                if (activitys[i] is MainActivity) {
                    break
                }
                activitys[i].finish()
            }
        }
        findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
            switchFragment(2)
            if (balanceChangedTips.isFB) {
                EventBus.getDefault().post(SwitchSportEventMessage(0))
            }
        }, 300)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: OpenIMGameEventMessage) {
        val activitys = (MyApplication.context as MyApplication).activitys
        for (i in activitys.size - 1 downTo 0) {
            if (activitys[i] is MainActivity) {
                break
            }
            activitys[i].finish()
        }
        findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
            switchFragment(2)
            EventBus.getDefault().post(SwitchSportEventMessage(1))
        }, 300)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: OpenFunEventMessage) {
        balanceChangedTips.isClose
        if (balanceChangedTips.isClose) {
            val activitys = (MyApplication.context as MyApplication).activitys
            for (i in activitys.size - 1 downTo 0) {
                if (activitys[i] is MainActivity) {
                    break
                }
                activitys[i].finish()
            }
        }
        findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
            val gameType = balanceChangedTips.gameType
            switchFragment(1, gameType)
        }, 300)

    }

    /**
     * A public entry for other screens. It switches tabs after 300 ms, and does nothing if that
     * tab is already current.
     */
    fun openIndexFragment(index: Int) {
        findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
            switchFragment(index)
        }, 300)

    }

    /**
     * On a mismatch, AppTypeErrorActivity opens unless MyApplication already marks it as open.
     * Once the types match again while that mark is still set, every activity is finished, the
     * launcher intent is started with CLEAR_TOP and the process is ended. This runs on every
     * config poll.
     */
    fun checkApptype(apptype: String) {
        if (ConstantsUrls.APPTYPE != apptype) {
            if (!(MyApplication.context as MyApplication).isOpenAppErrorActivity) {
                startActivity(Intent(this, AppTypeErrorActivity::class.java))
            }
        } else {
            if ((MyApplication.context as MyApplication).isOpenAppErrorActivity) {
                //app重启
                (MyApplication.context as MyApplication).finishAllActivity()
                // If the package has no launch intent, nothing is started, but the process is
                // still ended below.
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName)
                launchIntentForPackage?.apply {
                    // flag 的作用就是：Intent.FLAG_ACTIVITY_CLEAR_TOP:如果目标要开启的 Activity 已经存在于 当前的 task 栈中，则会将其调到栈顶(并销毁其之前的activity)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(this)
                }
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(0)

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(amountInMessage: AmountInMessage) {
        TicketControllerLoader.getInstance()
            .amountIn(amountInMessage)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)) {
                override fun onComplete() {
                }

                override fun onNext(baseResponse: BaseResponse<Any>) {
                    EventBus.getDefault().post(RefreshBlanceEventMessage())
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

            })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redRainEventMessage: RedRainEventMessage) {
        if (redRainEventMessage.id.isNullOrEmpty()) {
            redRainEventMessage.id = System.currentTimeMillis().toString()
        }
        if (!Constants.isRedRainTime && !Constants.redRainIds.contains(redRainEventMessage.id)) {
            // The flag and the id are both recorded before the activity starts, so a repeat event
            // that arrives meanwhile is ignored.
            Constants.isRedRainTime = true
            Constants.redRainIds.add(redRainEventMessage.id)
            val intent = Intent(this, RedRainActivity::class.java)
            intent.putExtra("data", redRainEventMessage)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("type", redRainEventMessage.flag)
            startActivity(intent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the user to the home screen instead of finishing, so this activity and its
        // polls stay alive in the background. Returning true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent("android.intent.action.MAIN")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory("android.intent.category.HOME")
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: SystemMaintaimMessageBus) {
        startActivity(Intent(MainActivity@ this, MaintainActivity::class.java).apply {
            putExtra("content", bundle.getTime())
            (MyApplication.context as MyApplication).finishAllActivity()
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: OutGameEventMessage) {
        if (!AppSPUtils.getInstance().isLogin()) return
        TicketControllerLoader.getInstance()
            .outGame()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this@MainActivity)) {
                override fun onNext(data: BaseResponse<Any>) {

                }

                override fun onComplete() {
                }

            })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: LoginEventMessage) {
        Sport188WSClientServer.getSIntance().destroy()
        amountInAll()
        if (AppSPUtils.getInstance().isLogin()) {
            queryVip()
            FBSportLeagueMatchBeanFactory.initFbCollection()
            IMSportLeagueMatchBeanFactory.initimCollection()
        } else {
            chatFree()
        }

        getFbToken()
        getImToken()
        if (!bundle.logtou) {
            findViewById<LottieAnimationView>(R.id.lav1).postDelayed({
                startPopJob()
            }, 500)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        if (!Constants.memberCode.contains(coin.name.orEmpty())) {
            Constants.imToken = ""
            getImToken()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@SuppressLint("UnsafeOptInUsageError") bundle: ChangeLanguageEventMessage) {
        if (isActivityVisible) {
            startActivityWithEnterAnimation()
            finishActivityWithExitAnimation()
        } else {
            recreate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AutoSizeEventMessage) {
        AutoSize.autoConvertDensityOfGlobal(this)
    }

    /**
     * Stops both polls, unregisters from EventBus and saves the currency. The socket singleton is
     * destroyed only when this instance was not replaced through startActivityWithEnterAnimation.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        SPUtils.getInstance().put("currency_type", Constant.CURRENCY_TYPE)
        if(!isRestart){
            Sport188WSClientServer.getSIntance().destroy()
        }
    }

    /**
     * Set only by startActivityWithEnterAnimation, and it stays true for the rest of this
     * instance.
     */
    private var isRestart = false
    private var isActivityVisible = false


    /**
     * Called only for configuration changes the activity handles itself. It replaces the activity
     * with a fresh instance instead of relaying out this one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        startActivityWithEnterAnimation()
        finishActivityWithExitAnimation()
    }

    fun startActivityWithEnterAnimation() {
        // Set first, so onDestroy of this instance leaves the socket running for the new instance.
        isRestart = true
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun finishActivityWithExitAnimation() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
    /**
     * The body is empty, so a back press that reaches this callback has no effect.
     */
    override fun onBackPressed() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: SportInPlayNumEventMessage) {
    }
}
