/*
 * Runs the startup screen: it loops a bundled video and a progress animation while it picks a
 * working server line, then sends the startup requests side by side (version, country, hotline and
 * theme settings, language texts, currency, coin icons). Each finished step adds one to curLevel
 * and pushes it into stateFlow, which a StateLevelCollector coroutine observes. Steps that must
 * succeed open a no-network dialog whose retry resets the level and restarts at fastLine, which
 * also arms a 30-second timeout. Once the level is 6, tapping iv3 resolves a device id and routes
 * to the main or login screen.
 */
package com.ld.sport.ui.splash

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.DeviceUtils
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IOAIDGetter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.http.Beans
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImSportCountParentBean
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.GetTokenRequestBean
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.bean.SslEntity
import com.ld.sport.http.bean.StatisticalEntity
import com.ld.sport.http.bean.fb.TokenWrapperEntity
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.CheckVersionErrorEventMessage
import com.ld.sport.http.eventbus.StartServiceEventMessage
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus
import com.ld.sport.http.imbean.ImToken
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.updata.CheckVersionDialogUtils
import com.ld.sport.ui.maintain.AccessEestrictedActivity
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import com.ld.sport.ui.maintain.MaintainActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.HotlineBean
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.AppUtils
import com.ld.sport.ui.utils.GetBaseH5Url
import com.ld.sport.ui.utils.GetBaseUrl
import com.ld.sport.ui.utils.GetFbLineUrl
import com.ld.sport.ui.utils.GetIMLineUrl
import com.ld.sport.ui.utils.GetOSSUrl
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.UUID
import java.util.Collections

import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself to SplashHandler-posted runnables, StateLevelCollector and the line listeners at
 * construction, so they can reach its public members.
 */
class SplashActivity : FragmentActivity() {
    /**
     * Count of finished startup steps; most steps write the new value into stateFlow right after
     * changing it, but the iv3 tap handler and checkApptype change only this field.
     */
    var curLevel = 0
    /**
     * d1 keeps the latest token subscription and d3 the latest match-list subscription.
     */
    var d1: Disposable? = null
    var d2: Disposable? = null
    var d3: Disposable? = null
    /**
     * isOpenMaintain lets the maintenance screen open only once; isShowNoNetWorkDialog allows one
     * no-network dialog at a time and is cleared when that dialog's retry runs.
     */
    var isOpenMaintain = false
    var isShowNoNetWorkDialog = false
    var noNetWorkFragmentDialog: NoNetWorkFragmentDialog? = null
    /**
     * When true, startCountDownTimer returns without routing; fastLine sets it back to false on
     * every restart.
     */
    var splashFail = false
    /**
     * Stamped by each fastLine call; getFbToken and getIMToken measure their 7-second budget from
     * it.
     */
    private var startTime: Long = 0
    /**
     * A StateFlow drops a value equal to the current one, so assigning a level it already holds
     * (for example a retry setting 0 while at 0) emits nothing to the collector.
     */
    var stateFlow:MutableStateFlow<Int> = MutableStateFlow(curLevel)
    /**
     * start() cancels this job before launching a new one, so only the latest collector stays
     * active after a restart.
     */
    private var levelJob: Job? = null
    /**
     * Step codes: start() puts six of them into splashErrorList, and each step removes its own
     * code once done (on success; the country and currency steps also on error), so the list names
     * the steps still pending.
     */
    val checkVersionErrorcode: String = "10003"
    val validCountryErrorcode: String = "10004"
    val languageErrorcode: String = "10005"
    val allColorErrorcode: String = "10006"
    val currencyCoinErrorcode: String = "10007"
    val baseIconCoinErrorcode: String = "10008"
    val fbUrlErrorcode: String = "10009"
    val fbDataErrorcode: String = "100010"

    /**
     * runnable, splashRunnable and the delayed device-id lookup are all posted here, so
     * removeCallbacks on this handler cancels them.
     */
    val handler: Handler = SplashHandler()

    val splashErrorList = ArrayList<String>()

    /**
     * Posted by getFbToken and getIMToken for whatever is left of their 7-second budget.
     */
    val runnable = ContinueRunnable(this)

    /**
     * 30 * 1000 = 30000 ms.
     */
    private val splashErrorTime: Long = 30 * 1000

    /**
     * fastLine removes and re-posts this on every (re)start, so only the most recent 30-second
     * deadline is pending.
     */
    val splashRunnable = SplashTimeoutRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the three onEvent handlers receive messages; onDestroy unregisters.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
        setContentView(R.layout.activity_splash)

        tv_version.text = "V2.1.0610"


        // Global launch time, kept apart from startTime, which fastLine resets on every retry.
        Constants.starttime = System.currentTimeMillis()
        initVideo()
        ballProgress.startAnim()
        ll_progress.visibility = View.VISIBLE
        // With a cached fbToken the line search is skipped and MainActivity opens after all
        // tracked activities are finished; otherwise the startup chain begins at fastLine.
        if (Constants.fbToken.isNullOrEmpty()) {
            fastLine()
        } else {
            (MyApplication.context as MyApplication).finishAllActivity()
            startActivity(Intent(this, MainActivity::class.java))
        }
        iv3.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // curLevel is an Int, so this test passes only at exactly 6, the value reached when
            // the six steps sent from start() each add one; setting 7 at once makes further taps
            // do nothing.
            if (curLevel>=6&&curLevel<7){
                curLevel=7
                // Cancels the token-budget runnable and the 30-second timeout so neither fires
                // after the user has moved on.
                handler.removeCallbacks(runnable)
                handler.removeCallbacks(splashRunnable)
                ballProgress.endAnim()
                // Waits for the end animation plus 50 ms; for a 600 ms animation the lookup runs
                // after 650 ms.
                handler.postDelayed({
                    phoneDeviceId()
                },ballProgress.calculateAnimationDuration()+50)
            }
        }
    }

    private fun initVideo() {
        playVideo(getUrl())
    }

    private fun getUrl(): String {
        val format = "android.resource://$packageName/${R.raw.dog_b}"
        return format
    }

    private fun playVideo(url: String) {
        video_player.setVideoURI(Uri.parse(url))
        video_player.setLooping(true) // 视频结束后重新播放
        video_player.start()
    }

    /**
     * Runs once a server line is settled: it restarts the level collector, marks six steps as
     * pending and sends them all without waiting, so they finish in any order. The language
     * request is not sent here; allColor's success chains it.
     */
    fun start() {
        ballProgress.startAnim()
        levelJob?.cancel()
        levelJob = MainScope().launch {
            stateFlow.collect(
                StateLevelCollector(this@SplashActivity)
            )
        }
        // Codes go in before any request is sent, so a response that arrives at once still finds
        // its code to remove.
        splashErrorList.add(checkVersionErrorcode)
        splashErrorList.add(allColorErrorcode)
        splashErrorList.add(languageErrorcode)
        splashErrorList.add(baseIconCoinErrorcode)
        splashErrorList.add(currencyCoinErrorcode)
        splashErrorList.add(validCountryErrorcode)

        checkVersion(this)

        validCountry()
        allColor()
        currency()
        queryBaseIcon()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: CheckVersionErrorEventMessage) {
        // A version-check error event restarts the whole line search from the beginning.
        fastLine()
    }

    /**
     * Every (re)start comes through here. With APPTYPE "-100" fixed URLs are used and start() runs
     * at once; otherwise the main and H5 line searches run side by side, and only the main one
     * leads on to start().
     */
    private fun fastLine() {
        splashFail = false
        // Clearing here keeps codes from an earlier attempt from piling up before start() adds
        // them again.
        splashErrorList.clear()
        handler.removeCallbacks(splashRunnable)
        handler.postDelayed(splashRunnable, splashErrorTime)
        startTime = System.currentTimeMillis()
        if (ConstantsUrls.APPTYPE != "-100") {
            getVipLine()

            getVipH5Line()
        } else {
            Constant.LINE_URL = "https://www.line.example"
            Constants.currenthostUrl = "https://www.line.example"
            start()
        }
    }

    private fun getVipLine() {
        // A missing or empty cached vipLine set, or a failed selection among the cached lines,
        // falls back to getMemberLine; for example, three cached lines go to
        // selectVipFastestLineUrl and its success calls start().
        val list = SPUtils.getInstance().getStringSet("vipLine")
        if (list.isNullOrEmpty()) {
            getMemberLine()
        } else {
            val getBaseUrl = GetBaseUrl()

            getBaseUrl.setGetBaseUrlListener(object : GetBaseUrl.GetBaseUrlListener {
                override fun onSuccess() {
                    start()
                }

                override fun onFail(code: String) {
                    getMemberLine()
                }
            })
            getBaseUrl.selectVipFastestLineUrl(list.toMutableList())
        }
    }

    private fun getVipH5Line() {
        // Same pattern for cached H5 lines under h5LineList; success needs no further step in this
        // file, and failure falls back to getH5Line.
        val list = SPUtils.getInstance().getStringSet("h5LineList")
        if (list.isNullOrEmpty()) {
            getH5Line()
        } else {
            val getOSSUrl = GetBaseH5Url()

            getOSSUrl.setGetBaseUrlListener(object : GetBaseH5Url.GetBaseUrlListener {
                override fun onSuccess() {
                }

                override fun onFail(code: String) {
                    getH5Line()
                }
            })
            getOSSUrl.selectVipFastestLineUrl(list.toMutableList())

        }


    }


    private fun getMemberLine() {


        // Code 10001 stays pending while GetOSSUrl runs; success clears the whole list before
        // start() adds the step codes, and failure opens the no-network dialog with the code the
        // listener reports.
        splashErrorList.add("10001")

        val getOSSUrl = GetOSSUrl()

        getOSSUrl.setGetBaseUrlListener(object : GetOSSUrl.GetBaseUrlListener {
            override fun onSuccess() {
                splashErrorList.clear()
                start()
            }

            override fun onFail(code: String) {
                openNoLine(code)
            }
        })
        getOSSUrl.start()
    }

    private fun getH5Line() {

        // Code 20001 is recorded and the two built-in addresses go to GetBaseH5Url.getUrl; its
        // listener ignores both outcomes, so the H5 result never holds up startup.
        splashErrorList.add("20001")
        val getOSSUrl = GetBaseH5Url()

        getOSSUrl.setGetBaseUrlListener(object : GetBaseH5Url.GetBaseUrlListener {
            override fun onSuccess() {
            }

            override fun onFail(code: String) {
            }
        })
        var lineListH5 = ArrayList<String>()
        lineListH5.add("https://app.h5line.example/getLine/site/0")
        lineListH5.add("https://h5line-backup.example/getLine/site/0")
        getOSSUrl.getUrl(lineListH5)
    }

    fun openNoLine(code: String) {
        // When several steps fail together only the first opens a dialog, labelled with that
        // step's code.
        if (isShowNoNetWorkDialog) {
            return
        }
        isShowNoNetWorkDialog = true
        // The retry resets the level and the progress bar to 0 and runs fastLine again.
        noNetWorkFragmentDialog = NoNetWorkFragmentDialog(code) {
            isShowNoNetWorkDialog = false
            curLevel = 0
            stateFlow.value = curLevel
            ballProgress.setProgress(0,false)
            fastLine()
        }
        noNetWorkFragmentDialog?.show(this.supportFragmentManager, "")

    }

    private fun checkVersion(context: Context) {
        // Three callbacks: success clears Constants.errorIps and counts the step,
        // CheckVersionSkipped goes in as the second, and failure opens the no-network dialog.
        CheckVersionDialogUtils.checkVersion(
            context,
            this.supportFragmentManager,
            {
                Constants.errorIps= ""
                splashErrorList.remove(checkVersionErrorcode)
                curLevel++
                stateFlow.value = curLevel
            },
            CheckVersionSkipped,
            {
                openNoLine(checkVersionErrorcode)
            })

        val queryPlatformMenuObservable =
            TicketControllerLoader.getInstance().queryPlatformMenu()

        // Its onNext and onComplete are empty, so the platform-menu response changes nothing here;
        // only errors reach the base subscriber.
        queryPlatformMenuObservable.subscribe(object :
            ErrorHandleSubscriber<Beans.AmusementGameBean>(RxErrorHandler.newInstance(this), false) {
            override fun onNext(amusementGameBean: Beans.AmusementGameBean) {}

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}
        })

    }


    private fun validCountry() {
        val validCountry = TicketControllerLoader.getInstance().validCountry()

        validCountry.subscribe(object :
            ErrorHandleSubscriber<Beans.ValidCountryBean>(RxErrorHandler.newInstance(this), false) {
            override fun onNext(t: Beans.ValidCountryBean) {
                splashErrorList.remove(validCountryErrorcode)
                // Status "1" counts the step; any other status opens AccessEestrictedActivity with
                // the reported ip and country and closes the splash.
                if ("1" == t.status) {
                    curLevel++
                    stateFlow.value = curLevel
                } else {
                    val intent = Intent(this@SplashActivity, AccessEestrictedActivity::class.java)
                    intent.putExtra("ip", t.ip)
                    intent.putExtra("country", t.country)
                    startActivity(intent)
                    finish()
                }
            }

            // An error still counts the step, so this check never blocks startup.
            override fun onError(t: Throwable) {
                super.onError(t)
                curLevel++
                stateFlow.value = curLevel
                splashErrorList.remove(validCountryErrorcode)

            }

            override fun onComplete() {}
        })
    }

    private fun phoneDeviceId() {
        // Below Android 10 the IMEI is tried after asking for READ_PHONE_STATE; a denied
        // permission or an empty IMEI falls through to oaid(). Every path here ends in
        // startCountDownTimer, directly or through oaid().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe { granted ->
                    if (granted) {
                        var imei = AppUtils.getIMEI(this)
                        if (!TextUtils.isEmpty(imei)) {
                            Constant.DEVICE_ID = imei
                            startCountDownTimer(10)
                        } else {
                            oaid()
                        }
                    } else {
                        oaid()
                    }
                }
        } else {
            oaid()
        }
    }

    private fun oaid() {
        val ids = DeviceID.with(this)
        // Unsupported devices and lookup errors store an empty id, which startCountDownTimer's
        // fallback chain then replaces.
        if (!ids.supportOAID()) {
            Constant.DEVICE_ID = ""
            startCountDownTimer(10)
            return
        }
        ids.doGet(object : IOAIDGetter {
            override fun onOAIDGetComplete(oaid: String) {
                Constant.DEVICE_ID = oaid
                startCountDownTimer(10)
            }

            override fun onOAIDGetError(error: Exception) {
                Constant.DEVICE_ID = ""
                startCountDownTimer(10)
            }
        })
    }

    private fun queryLanguageTrans() {
        val chatLanguageListObservable = TicketControllerLoader.getInstance().queryLanguageTrans()
        chatLanguageListObservable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<HashMap<String, String>>>(
                RxErrorHandler.newInstance(this), false
            ) {
            override fun onError(t: Throwable) {
                super.onError(t)
                openNoLine(languageErrorcode)
            }

            override fun onNext(t: BaseResponse<HashMap<String, String>>) {
                splashErrorList.remove(languageErrorcode)
                try {
                    // The response map is turned into JSON with Gson and handed to
                    // LanguageManager; the refresh header and footer labels, static fields of the
                    // refresh library, are then overwritten with the translated strings.
                    LanguageManager.initJsonObject(JSONObject(Gson().toJson(t.data)))
                    ClassicsFooter.REFRESH_FOOTER_PULLING =
                        LanguageManager.getString(R.string.srl_footer_pulling)
                    ClassicsFooter.REFRESH_FOOTER_RELEASE =
                        LanguageManager.getString(R.string.srl_footer_release)
                    ClassicsFooter.REFRESH_FOOTER_LOADING =
                        LanguageManager.getString(R.string.srl_footer_loading)
                    ClassicsFooter.REFRESH_FOOTER_FINISH =
                        LanguageManager.getString(R.string.srl_footer_finish)
                    ClassicsFooter.REFRESH_FOOTER_FAILED =
                        LanguageManager.getString(R.string.srl_footer_failed)
                    ClassicsFooter.REFRESH_FOOTER_NOTHING =
                        LanguageManager.getString(R.string.srl_footer_nothing)
                    ClassicsHeader.REFRESH_HEADER_PULLING =
                        LanguageManager.getString(R.string.srl_header_pulling)
                    ClassicsHeader.REFRESH_HEADER_REFRESHING =
                        LanguageManager.getString(R.string.srl_header_refreshing)
                    ClassicsHeader.REFRESH_HEADER_LOADING =
                        LanguageManager.getString(R.string.srl_header_loading)
                    ClassicsHeader.REFRESH_HEADER_RELEASE =
                        LanguageManager.getString(R.string.srl_header_release)
                    ClassicsHeader.REFRESH_HEADER_FINISH =
                        LanguageManager.getString(R.string.srl_header_finish)
                    ClassicsHeader.REFRESH_HEADER_FAILED =
                        LanguageManager.getString(R.string.srl_header_failed)
                    ClassicsHeader.REFRESH_HEADER_UPDATE =
                        LanguageManager.getString(R.string.srl_header_update)


                } catch (e: JSONException) {
                    // A parse failure is only logged; the finally block still counts the step, so
                    // bad translations do not stall startup.
                    e.printStackTrace()
                } finally {
                    curLevel++
                    stateFlow.value = curLevel
                }

            }

            override fun onComplete() {}
        })
    }

    private fun allColor() {
        // The cached skin is applied before the request, so the last known theme is in place while
        // it runs.
        if (!SPUtils.getInstance().getString("color").isNullOrEmpty()) {
            Constants.overallColor = SPUtils.getInstance().getString("color")
        }
        val hotlineObservable = TicketControllerLoader.getInstance().queryHotline()
        hotlineObservable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<HotlineBean>>(
                RxErrorHandler.newInstance(this), false
            ) {

            override fun onError(t: Throwable) {
                super.onError(t)
                // A failed hotline request blocks startup with the no-network dialog; its code
                // stays in the pending list.
                openNoLine(allColorErrorcode)
            }

            override fun onNext(t: BaseResponse<HotlineBean>) {
                splashErrorList.remove(allColorErrorcode)
                // A missing skin falls back to ConstantsUrls.appColor and missing names fall back
                // to empty strings.
                Constants.overallColor = t.data.skin ?: ConstantsUrls.appColor
                Constants.name188 = t.data.`_$188Name` ?: ""
                Constants.nameFB = t.data.fbName ?: ""
                Constants.nameIM = t.data.imysName ?: ""
                Constant.time = t.data.now
                Constant.serviceTimeZone = t.data.timeZone
                Constants.validAmountOdd = t.data.validAmountOdd
                Constants.isSponsor = t.data.isSponsor == "1"
                Constants.isShareIsShowGame = t.data.shareIsShowGame == "1"
                Constants.isShareIsShowTy = t.data.shareIsShowTy == "1"
                Constants.imgUrl = t.data.imgUrl
                Constants.eurocup = t.data.eurocup == "1"
                Constants.isExchange = t.data.isExchange == "1"
                Constants.fbImSort = t.data.fbImSort
                Constants.chatClose = t.data.chatClose
                // Saved so the next launch can apply it early at the top of this method.
                SPUtils.getInstance().put("color", t.data.skin)
                // The server's night mode is stored only when none is saved yet, so an existing
                // value is kept.
                if (SPUtils.getInstance().getString("nightMode").isNullOrEmpty()) {
                    SPUtils.getInstance().put("nightMode", t.data.nightMode)
                }
                // Runs only while no main_index is saved: comeRoute 20 gives index 2; 21 gives
                // index 1 with game type "all"; any other value gives index 1 with that value as
                // the game type, so "7" stores "7".
                if (SPUtils.getInstance().getInt("main_index", -1) == -1) {
                    if (t.data.comeRoute.toInt() == 20) {
                        SPUtils.getInstance().put("main_index", 2)
                    } else {
                        if (t.data.comeRoute.toInt() == 21) {
                            SPUtils.getInstance().put("main_index", 1)
                            SPUtils.getInstance().put("main_game_gametype", "all")
                        } else {
                            SPUtils.getInstance().put("main_game_gametype", t.data.comeRoute)
                            SPUtils.getInstance().put("main_index", 1)
                        }
                    }
                }
                // "1" forces light, "2" dark and "3" follows the system; any other value leaves
                // the current mode.
                when (SPUtils.getInstance().getString("nightMode")) {
                    "1" -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }

                    "2" -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }

                    "3" -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
                // A mismatch resets curLevel to 0 just before the increment below, so the level
                // restarts at 1.
                checkApptype(t.data.appType)
                // "en,th" becomes [en, th]; the list replaces the supported languages and the
                // first entry becomes the active one.
                val language = t.data.supportLanguage.split(",")
                LanguageUtil.reInit(language)
                LanguageUtil.resetLanguage(applicationContext, language[0])
                curLevel++
                stateFlow.value = curLevel
                // Translations are requested only after the language has been reset above.
                queryLanguageTrans()
            }

            override fun onComplete() {}
        })
    }

    private fun currency() {
        // A saved currency for a logged-in user counts the step at once without a request.
        if (!SPUtils.getInstance().getString("currency_type")
                .isNullOrEmpty() && AppSPUtils.getInstance().isLogin()
        ) {
            Constant.CURRENCY_TYPE = SPUtils.getInstance().getString("currency_type")
            curLevel++
            stateFlow.value = curLevel
            splashErrorList.remove(currencyCoinErrorcode)
            return
        }
        val selectCountryCurrencyRegisterSetObservable =
            TicketControllerLoader.getInstance().queryCountryCurrencyLanguage()

        selectCountryCurrencyRegisterSetObservable.subscribe(object :
            ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(
                RxErrorHandler.newInstance(this)
            ) {
            override fun onNext(stringBaseResponse: Beans.CountryCurrencyLanguageParentBean) {
                splashErrorList.remove(currencyCoinErrorcode)
                Constants.registerRoute = stringBaseResponse.registerRoute
                Constant.CURRENCY_TYPE = stringBaseResponse.defaultCurrency
                curLevel++
                stateFlow.value = curLevel

            }

            // An error still counts the step, so currency never blocks startup.
            override fun onError(t: Throwable) {
                super.onError(t)
                curLevel++
                stateFlow.value = curLevel
                splashErrorList.remove(currencyCoinErrorcode)

            }

            override fun onComplete() {}
        })
    }

    private fun queryBaseIcon() {

        val selectCountryCurrencyRegisterSetObservable =
            TicketControllerLoader.getInstance().queryBaseIcon()

        selectCountryCurrencyRegisterSetObservable.subscribe(object :
            ErrorHandleSubscriber<Beans.CoinIconBean>(RxErrorHandler.newInstance(this)) {
            override fun onNext(iconBeans: Beans.CoinIconBean) {
                splashErrorList.remove(baseIconCoinErrorcode)
                // Icons are keyed by currency name; a repeated name keeps the later entry.
                for (iconBean in iconBeans.currencyIcon) {
                    Constants.coinIcon[iconBean.name] = iconBean.icon
                }
                curLevel++
                stateFlow.value = curLevel
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                openNoLine(baseIconCoinErrorcode)
            }

            override fun onComplete() {}
        })
    }


    private fun startCountDownTimer(countTime: Long) {
        // Resolves the device id through a fallback chain, stores the device model and routes by
        // saved token: MainActivity when one exists, LoginActivity otherwise, closing the splash
        // either way.
        if (splashFail) {
            return
        }
        // An empty id takes the Android ID, or the MAC address if that is empty too.
        if (TextUtils.isEmpty(Constant.DEVICE_ID)) {
            if (TextUtils.isEmpty(DeviceUtils.getAndroidID())) {
                Constant.DEVICE_ID = DeviceUtils.getMacAddress()
            } else {
                Constant.DEVICE_ID = DeviceUtils.getAndroidID()
            }
        }
        // The all-zero UUID string is swapped for the MAC address, and any id that still contains
        // eight zeros in a row is dropped.
        if ("00000000-0000-0000-0000-000000000000" == Constant.DEVICE_ID) {
            Constant.DEVICE_ID = DeviceUtils.getMacAddress()
        }
        if (Constant.DEVICE_ID.contains("00000000")) {
            Constant.DEVICE_ID = null
        }
        // The last resort is a generated id stored under "uuid", so later launches reuse the same
        // value.
        if (TextUtils.isEmpty(Constant.DEVICE_ID)) {
            if (TextUtils.isEmpty(
                    AppSPUtils.getInstance().getString("uuid")
                )
            ) {
                Constant.DEVICE_ID = uuid()
                AppSPUtils.getInstance().put("uuid", Constant.DEVICE_ID)
            } else {
                Constant.DEVICE_ID = AppSPUtils.getInstance().getString("uuid")
            }
        }
        Constant.DEVICE_MODEL = Build.MANUFACTURER + " " + DeviceUtils.getModel()
        val intent: Intent
        val token = AppSPUtils.getInstance().getString("token")
        if (!TextUtils.isEmpty(token)) {
            intent = Intent(this, MainActivity::class.java)
        } else {
            intent = Intent(this, LoginActivity::class.java)

        }
        startActivity(intent)
        finish()
    }

    fun getFbToken() {


        // Budget example: 3000 ms after fastLine the runnable is posted with 7000 - 3000 = 4000 ms
        // to go; past 7000 ms the step is counted at once and no request is sent.
        val timeDifference = System.currentTimeMillis() - startTime
        if (timeDifference > 1000 * 7) {
            curLevel++
            stateFlow.value = curLevel
            return
        }
        handler.postDelayed(runnable, 1000 * 7 - timeDifference)
        // Logged-out users get an address token instead of a personal one.
        if (!AppSPUtils.getInstance().isLogin()) {
            val addressToken = TicketControllerLoader.getInstance().getAddressToken()
            addressToken.subscribe(object :
                ErrorHandleSubscriber<TokenWrapperEntity>(RxErrorHandler.newInstance(this), false) {


                override fun onSubscribe(d: Disposable) {
                    d1 = d
                }

                override fun onNext(tokenWrapperEntity: TokenWrapperEntity) {
                    // The line is reselected only when the server reports a non-empty
                    // apiServerAddress that differs from Constants.fbApiServerAddress; otherwise
                    // the step is counted.
                    if (tokenWrapperEntity.data != null &&
                        tokenWrapperEntity.data.serverInfo != null && !tokenWrapperEntity.data.serverInfo.apiServerAddress.isNullOrEmpty() && Constants.fbApiServerAddress != tokenWrapperEntity.data.serverInfo.apiServerAddress
                    ) {
                        val lineUrl = GetFbLineUrl()
                        lineUrl.setGetBaseUrlListener(GetFbLineListener(this@SplashActivity))
                        // Candidates are the domains of the entry whose type is "1", followed by
                        // apiServerAddress itself.
                        var lineList = ArrayList<String>()
                        var domainsBean  =
                            tokenWrapperEntity.data?.domains?.find { it.type == "1" }
                        if (domainsBean != null) {
                            domainsBean.domains?.let { lineList.addAll(it) }
                        }
                        lineList.add(tokenWrapperEntity.data.serverInfo.apiServerAddress)
                        lineUrl.selectFastestLineUrlNew(lineList)
                    } else {
                        curLevel++
                        stateFlow.value = curLevel
                    }

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    curLevel++
                    stateFlow.value = curLevel
                }

                override fun onComplete() {}
            })
        } else {
            val request = GetTokenRequestBean()
            request.platForm = "mobile"
            request.ip = ""
            val tokenObservable = TicketControllerLoader.getInstance().getToken(request)
            tokenObservable.subscribe(object :
                ErrorHandleSubscriber<TokenWrapperEntity>(RxErrorHandler.newInstance(this), false) {
                override fun onError(t: Throwable) {
                    // Code 666 clears the stored user and runs getFbToken again, which recomputes
                    // the remaining budget and posts the runnable once more.
                    if (t is ApiException && t.code == 666) {
                        AppSPUtils.getInstance().clearUserInfo()
                        getFbToken()
                    } else {
                        curLevel++
                        stateFlow.value = curLevel
                    }


                }

                override fun onSubscribe(d: Disposable) {
                    d1 = d
                }

                override fun onNext(tokenWrapperEntity: TokenWrapperEntity) {
                    // Only a response with server info saves the token and starts the line
                    // selection; the listener takes over from there.
                    if (tokenWrapperEntity.data.serverInfo != null) {
                        Constants.fbToken = tokenWrapperEntity.data.token
                        val lineUrl = GetFbLineUrl()
                        lineUrl.setGetBaseUrlListener(FbTokenLineListener(this@SplashActivity))
                        var lineList = ArrayList<String>()
                        var domainsBean  =
                            tokenWrapperEntity.data?.domains?.find { it.type == "1" }
                        if (domainsBean != null) {
                            domainsBean.domains?.let { lineList.addAll(it) }
                        }
                        lineList.add(tokenWrapperEntity.data.serverInfo.apiServerAddress)
                        lineUrl.selectFastestLineUrlNew(lineList)
                    } else {
                        curLevel++
                        stateFlow.value = curLevel
                    }

                }

                override fun onComplete() {}
            })
        }
    }

    fun getIMToken() {
        val timeDifference = System.currentTimeMillis() - startTime
        if (timeDifference > 1000 * 7) {
            curLevel++
            stateFlow.value = curLevel
            return
        }
        handler.postDelayed(runnable, 1000 * 7 - timeDifference)
        // The lighter request is used when the user is logged out or an IM token is already held;
        // it saves only oddsLevel.
        if (!AppSPUtils.getInstance().isLogin() || !Constants.imToken.isNullOrEmpty()) {
            val tokenObservable = TicketControllerLoader.getInstance().imysMessageIgnoreToken()
            tokenObservable.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ImToken>>(RxErrorHandler.newInstance(this), false) {
                override fun onSubscribe(d: Disposable) {
                    d1 = d
                }

                override fun onNext(data: BaseResponse<ImToken>) {
                    // A null body skips this block, and the level does not advance here.
                    data.data?.run {

                        // Status 100 hands sportUrl to the line selector; any other status counts
                        // the step.
                        if (statusCode == 100) {

                            Constants.oddsLevel = oddsLevel
                            val lineUrl = GetIMLineUrl()
                            lineUrl.setGetBaseUrlListener(
                                ImTokenLineListener(
                                    this@SplashActivity
                                )
                            )
                            lineUrl.selectFastestLineUrlNew(data.data.sportUrl!!)
                        } else {
                            curLevel++
                            stateFlow.value = curLevel
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    curLevel++
                    stateFlow.value = curLevel
                }

                override fun onComplete() {}
            })
        } else {
            val tokenObservable = TicketControllerLoader.getInstance().imysMessage()
            tokenObservable.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ImToken>>(RxErrorHandler.newInstance(this), false) {
                override fun onSubscribe(d: Disposable) {
                    d1 = d
                }

                override fun onNext(data: BaseResponse<ImToken>) {
                    data.data?.run {

                        if (statusCode == 100) {

                            // The full request also saves the IM token, its timestamp, the member
                            // code and the odds level.
                            Constants.imToken = token
                            Constants.imTimeStamp = timeStamp
                            Constants.memberCode = threeMemberCode
                            Constants.oddsLevel = oddsLevel
                            val lineUrl = GetIMLineUrl()
                            lineUrl.setGetBaseUrlListener(
                                ImLineListener(
                                    this@SplashActivity
                                )
                            )
                            lineUrl.selectFastestLineUrlNew(data.data.sportUrl!!)
                        } else {
                            curLevel++
                            stateFlow.value = curLevel
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    curLevel++
                    stateFlow.value = curLevel
                }

                override fun onComplete() {}
            })
        }


    }


    private fun setCurrentMenuData(statisticalEntity: StatisticalEntity?) {

        // A missing entity or a missing sport of type "1" counts the step without loading matches.
        if (statisticalEntity == null) {
            curLevel++
            stateFlow.value = curLevel
            return
        }

        val mySslList = ArrayList<SslEntity>()

        var sport = statisticalEntity.sl.find { it.ty == "1" }
        if (sport == null) {
            curLevel++
            stateFlow.value = curLevel

            return
        }
        var ballId = "1"

        // Keeps only sids 1, 3, 5, 15 and 13 with a count other than "0".
        for (ssl in sport.ssl) {
            if (ssl.c != "0" && (ssl.sid == "1" || ssl.sid == "3" || ssl.sid == "5" || ssl.sid == "15" || ssl.sid == "13")) {
                mySslList.add(ssl)
                ssl.c.toInt()
            }
        }
        // Sports with matches first, then by match count descending, then by sport id
        var sortedList = mySslList.sortedWith(Comparator<SslEntity> { o1, o2 ->
            if (o1.c.toInt() == 0 || o2.c.toInt() == 0) {
                (o2.c.toInt() - o1.c.toInt())
                    .takeIf { it != 0 }
                    ?: ((o1.sid.toInt()) - (o2.sid.toInt()))
            } else {
                (o1.sid.toInt()) - (o2.sid.toInt())
            }
        })
        // With zero counts already filtered out, the sort orders by ascending sid. Football (sid
        // 1) with matches keeps ballId "1"; otherwise the lowest sid wins, so [3, 5] picks "3"; an
        // empty list gives "-1" and only counts the step.
        val isExistFootball = sortedList.any { it.sid == "1" && it.c.toInt() != 0 }
        if (!isExistFootball && sortedList.size != 0) {
            ballId = sortedList[0].sid
        } else {
            if (sortedList.size == 0) {
                ballId = "-1"
            }
        }
        if (ballId != "-1") {
            getMatchList(ballId)
        } else {
            curLevel++
            stateFlow.value = curLevel

        }

    }

    fun setCurrentMenuData(data: ImSportCountParentBean) {

        val mySslList = ArrayList<SslEntity>()

        data.sportCount?.forEach {
            val sslEntity = SslEntity()
            // IM sport ids are mapped to FB ids first, so the same five sids and the same choice
            // rules as the other overload apply; zero counts are removed before sorting.
            sslEntity.sid = IMSportLeagueMatchBeanFactory.imIdtoFbId(it.sportId.toInt())
            if (sslEntity.sid == "1" || sslEntity.sid == "3" || sslEntity.sid == "5" || sslEntity.sid == "15" || sslEntity.sid == "13") {
                sslEntity.c = it.rBFECount.toString()
                it.rBFECount.toInt()
                mySslList.add(sslEntity)
            }
        }
        val sortedList = mySslList.filter { it.c.toInt() != 0 }.toMutableList()
        Collections.sort(sortedList, Comparator<SslEntity> { o1, o2 ->
            if (o1.c.toInt() == 0 || o2.c.toInt() == 0) {
                (o2.c.toInt() - o1.c.toInt())
                    .takeIf { it != 0 }
                    ?: ((o1.sid.toInt()) - (o2.sid.toInt()))
            } else {
                (o1.sid.toInt()) - (o2.sid.toInt())
            }
        })
        var ballId = "1"
        val isExistFootball = sortedList.any { it.sid == "1" && it.c.toInt() != 0 }
        if (!isExistFootball && sortedList.size != 0) {
            ballId = sortedList[0].sid
        } else {
            if (sortedList.size == 0) {
                ballId = "-1"
            }
        }
        if (ballId != "-1") {
            // The IM list is always requested with type 1 for the chosen sport.
            getImMatchList(1, ballId)
        } else {
            curLevel++
            stateFlow.value = curLevel

        }

    }

    private fun getImMatchList(currentType: Int, currentBallId: String) {
        // isGamesSort defaults to true, giving order "3"; false gives "4".
        val orderType =
            if (AppSPUtils.getInstance().getBoolean(
                    "isGamesSort",
                    true
                )
            ) "3" else "4"
        // The when has only an else branch, so every currentType goes to getEventInfoMBT.
        var matchListObservable: Observable<BaseResponse<ImSportEventParentBean>> = when (currentType) {
            else -> {
                IMSportLoader.getInstance().getEventInfoMBT(
                    LanguageUtil.getIMLanguageType(),
                    currentType,
                    IMSportLeagueMatchBeanFactory.fbId2IMId(currentBallId).toString(),
                    "",
                    0,
                    30,
                    orderType,
                    null,
                    null,
                    ""
                )
            }

        }
        matchListObservable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(
                RxErrorHandler.newInstance(this),
                false
            ) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                d3 = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                curLevel++
                stateFlow.value = curLevel
            }

            // The result is kept in a shared global, and both success and error count the step.
            override fun onNext(data: BaseResponse<ImSportEventParentBean>) {
                Constants.imSportEventParentBean = data.data
                curLevel++
                stateFlow.value = curLevel

            }

            override fun onComplete() {}
        })
    }

    private fun getMatchList(currentBallId: String) {

        val request = LeagueListRequest()
        request.sportId = currentBallId
        request.current = 1
        request.PC = true
        request.size = 50
        request.type = "1"
        request.languageType = LanguageUtil.getFbLanguageType()
        // isGamesSort defaults to true, giving orderBy "1"; false gives "0".
        request.orderBy =
            if (AppSPUtils.getInstance().getBoolean(
                    "isGamesSort",
                    true
                )
            ) "1" else "0"
        val leagueListObservable = FbSportLoader.getInstance().getLeagueList(request)

        leagueListObservable.subscribe(object :
            ErrorHandleSubscriber<LeagueWrapperEntity>(
                RxErrorHandler.newInstance(this),
                false
            ) {
            override fun onSubscribe(d: Disposable) {
                d3 = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                curLevel++
                stateFlow.value = curLevel

            }

            // Requests page 1 of size 50; the result is kept in a shared global, and both outcomes
            // count the step.
            override fun onNext(leagueWrapperEntity: LeagueWrapperEntity) {
                Constants.leagueWrapperEntity = leagueWrapperEntity
                curLevel++
                stateFlow.value = curLevel

            }

            override fun onComplete() {}
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters EventBus, stops the level collector and frees the video player.
        EventBus.getDefault().unregister(this)
        levelJob?.cancel()
        video_player?.release()

    }

    /**
     * 自动产生uuid
     */
    private fun uuid(): String {
        // Gives one digit from 1 to 9 followed by the absolute hash of a random UUID padded to 14
        // digits; random 0.42 gives 0.42 * 9 + 1 = 4.78, so "4", and hash 123456 gives "4" +
        // "00000000123456".
        val randomResult = (Math.random() * 9 + 1).toInt().toString()
        return randomResult + String.format("%014d", Math.abs(UUID.randomUUID().toString().hashCode()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: StartServiceEventMessage) {
        // A service request event opens CustomerServiceActivity on top of the splash.
        startActivity(
            Intent(
                this,
                CustomerServiceActivity::class.java
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: SystemMaintaimMessageBus) {
        // Opens the maintenance screen once, passing the message's time as "content" after all
        // tracked activities are finished.
        if (isOpenMaintain) {
            return
        }
        isOpenMaintain = true
        val intent = Intent(this, MaintainActivity::class.java)
        intent.putExtra("content", bundle.time)
        (MyApplication.context as MyApplication).finishAllActivity()
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }

    fun checkApptype(apptype: String) {
        // A mismatched app type resets curLevel and opens AppTypeErrorActivity unless the
        // application flag says it is already open.
        if (ConstantsUrls.APPTYPE != apptype) {
            curLevel = 0
            if (!(MyApplication.context as MyApplication).isOpenAppErrorActivity) {
                this@SplashActivity.startActivity(
                    Intent(
                        this@SplashActivity,
                        AppTypeErrorActivity::class.java
                    )
                )
            }
        } else {
            // A matching type while the error screen is flagged as open closes every activity,
            // relaunches the app's launch intent with CLEAR_TOP and then ends the process.
            if ((MyApplication.context as MyApplication).isOpenAppErrorActivity) {
                (MyApplication.context as MyApplication).finishAllActivity()
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                intent?.run {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(this)
                }
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(0)
            }
        }
    }


}
