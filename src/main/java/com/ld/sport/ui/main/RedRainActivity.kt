/*
 * Runs a red-packet rain screen: a 4-second ready countdown with a pulsing start label, then the
 * falling-packet view and a server check of whether the user may grab packets. Each tap on a
 * falling packet sends a claim request; a success shows a dialog, and errors become localized
 * toasts or a failure dialog. The intent extra "type" picks the endpoint pair: "type-21" uses
 * queryIsRedRain/receiveRedPacket, and any other value, null included, uses
 * queryIsRed/receiveMatchRed keyed by the event name. One countDownTimer field holds the ready
 * timer first and the rain timer after it, and the screen finishes when the rain timer ends.
 */
package com.ld.sport.ui.main

import android.content.Intent
import android.net.ParseException
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.RedPurviewBean
import com.ld.sport.http.bean.RedRainEventMessage
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.widget.FallingSurfaceView
import com.luck.picture.lib.tools.ToastUtils

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Random

import org.json.JSONException

import retrofit2.HttpException

class RedRainActivity : BaseActivity() {
    /**
     * Set from the server's isRed flag in startRedRain's onNext and read only there to decide on
     * the redirect.
     */
    private var redPurview: Boolean = false
    /**
     * Source for randomRed only.
     */
    private val random = Random()
    /**
     * Holds whichever timer is current: readyCountDownTimer sets it, then startCountDownTimer
     * replaces it after the ready timer's onFinish, so onDestroy cancels only the latest timer.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned in startRedRain from the "data" extra; receiveMatchRed and the rain timer read it,
     * so they need startRedRain to have run first.
     */
    private lateinit var redRainEventMessage: RedRainEventMessage
    /**
     * Read from the intent when the rain starts; the value "type-21" switches both the permission
     * query and the claim call to the second API pair.
     */
    private var type:String?=null
    /**
     * Kept so the pulse on tv_start can be stopped when the rain starts and when the screen is
     * destroyed.
     */
    private var startAnimator: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_red_rain_popupwindow)

        // Finishing here still goes through onDestroy, which cancels the running timer and
        // animation.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // Every tap triggers a separate claim request; the result handling is in receiveMatchRed.
        findViewById<FallingSurfaceView>(R.id.falling_red_view).setOnRedClickListener {
            receiveMatchRed()
        }
        // Ticks every 1000 ms and writes the whole seconds left into tv_start; integer division
        // truncates, so 3999 ms left shows 3.
        readyCountDownTimer(4000L)
        // scaleX and scaleY both go from 0.3 to 1.3 together over 1000 ms and repeat without end,
        // so the countdown label pulses until startRedRain cancels the set.
        val animatorX: ObjectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.tv_start), "scaleX", 0.3f, 1.3f)
        animatorX.setRepeatCount(ValueAnimator.INFINITE)
        animatorX.setInterpolator(DecelerateInterpolator())

        val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.tv_start), "scaleY", 0.3f, 1.3f)
        animatorY.setRepeatCount(ValueAnimator.INFINITE)
        animatorY.setInterpolator(DecelerateInterpolator())

        val animatorSet: AnimatorSet = AnimatorSet()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.setDuration(1000)
        animatorSet.start()
        startAnimator = animatorSet
    }

    /**
     * Called only from the ready timer's onFinish; it swaps the ready panel for the tips, the rain
     * area and the falling view, then asks the server for permission.
     */
    private fun startRedRain() {
        findViewById<TextView>(R.id.tv_start).clearAnimation()
        startAnimator?.cancel()
        findViewById<LinearLayout>(R.id.ll_ready).visibility = View.GONE
        findViewById<TextView>(R.id.tv_red_rain_tips).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
        findViewById<FallingSurfaceView>(R.id.falling_red_view).visibility = View.VISIBLE
         // The intent must carry a RedRainEventMessage under "data"; the non-null cast throws if
         // it is absent.
         redRainEventMessage = intent.getParcelableExtra("data") as RedRainEventMessage
         type= intent.getStringExtra("type")
        if (!type.equals("type-21")){
            // The permission query is keyed by the event name from the "data" extra.
            TicketControllerLoader.getInstance().queryIsRed(redRainEventMessage.name)
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<RedPurviewBean>>(RxErrorHandler.newInstance(this@RedRainActivity)) {
                    override fun onNext(t: BaseResponse<RedPurviewBean>) {
                        redPurview = t.data.isRed
                        // Redirects when the user lacks permission or the server sends any
                        // non-empty type: "2" opens account management and anything else, null
                        // included, opens the safe center, with the server's msg toasted. Example:
                        // isRed=false and type=null leads to the safe center; isRed=true and
                        // type=null leads to no redirect.
                        if (!redPurview||!t.data.type.isNullOrEmpty()){
                            if (t.data.type=="2"){
                                val intentOAccountManage = Intent(this@RedRainActivity, AccountManageActivity::class.java)
                                startActivity(intentOAccountManage)
                            }else{
                                val intentOSafeCenter = Intent(this@RedRainActivity, SafeCenterActivity::class.java)
                                startActivity(intentOSafeCenter)
                            }
                            ToastUtils.s(this@RedRainActivity, t.data.msg)
                        }
                        // Reached only from onNext, so the rain timer starts only on a successful
                        // response, redirect or not; a time of 30 gives 30000 ms.
                        startCountDownTimer(redRainEventMessage.time.toLong() * 1000L)


                    }

                    override fun onComplete() {
                    }
                })
        }else{
            // This query takes no event name, unlike queryIsRed.
            TicketControllerLoader.getInstance().queryIsRedRain()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<RedPurviewBean>>(RxErrorHandler.newInstance(this@RedRainActivity)) {
                    override fun onNext(t: BaseResponse<RedPurviewBean>) {
                        redPurview = t.data.isRed
                        if (!redPurview||!t.data.type.isNullOrEmpty()){
                            if (t.data.type=="2"){
                                val intentOAccountManage = Intent(this@RedRainActivity, AccountManageActivity::class.java)
                                startActivity(intentOAccountManage)
                            }else{
                                val intentOSafeCenter = Intent(this@RedRainActivity, SafeCenterActivity::class.java)
                                startActivity(intentOSafeCenter)
                            }
                            ToastUtils.s(this@RedRainActivity, t.data.msg)
                        }
                        startCountDownTimer(redRainEventMessage.time.toLong() * 1000L)


                    }

                    // Passes errors to the base subscriber's handling; no rain timer is started on
                    // this path.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }
                })
        }

    }

    /**
     * 结束倒计时器
     */
    private fun startCountDownTimer(countTime: Long) {
        // Ticks every second and shows the seconds left in tv_time, e.g. 29999 ms shows 29; when
        // it ends the activity finishes.
        countDownTimer = object : CountDownTimer(countTime, 1000) {
            // 计时过程显示
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_time).text = (millisUntilFinished / 1000).toString()
            }

            // 计时完毕的方法
            override fun onFinish() {
                finish()
            }

        }
        countDownTimer!!.start()
    }

    private fun readyCountDownTimer(countTime: Long) {
        // Same timer shape as the rain timer, but its finish starts the rain instead of closing
        // the screen.
        countDownTimer = object : CountDownTimer(countTime, 1000) {
            // 计时过程显示
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_start).text = (millisUntilFinished / 1000).toString()
            }

            // 计时完毕的方法
            override fun onFinish() {
                //结束计时器开启红包雨
                startRedRain()
            }

        }
        countDownTimer!!.start()
    }

    fun randomRed(complete: () -> Unit = {}) {
        // nextInt(10) returns 0 to 9 and only 1 or 2 match, so complete runs with a 2-in-10
        // chance.
        val nextInt = random.nextInt(10)
        if (nextInt in 1..2) {
            complete()
        }
    }

    private fun receiveMatchRed(){
        // Picks the claim endpoint with the same "type-21" test as startRedRain, so the claim
        // matches the permission query.
        if (!type.equals("type-21")) {
            TicketControllerLoader.getInstance().receiveMatchRed(redRainEventMessage.name)
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(RxErrorHandler.newInstance(this@RedRainActivity)) {
                    override fun onNext(t: BaseResponse<String>) {
                        // The response data string is passed to the success dialog, shown with an
                        // empty tag.
                        ReceiveRedSuccessDialog(t.data).show(
                            supportFragmentManager,
                            ""
                        )
                    }

                    override fun onComplete() {
                        // The loading indicator is dismissed on both completion and error.
                        LodingUtils.dissmiss()
                    }

                    override fun onError(t: Throwable) {
                        LodingUtils.dissmiss()
                        // The generic message stays unless one of the checks below matches the
                        // error.
                        var message: String = LanguageManager.getString(R.string.error_tips)
                        if (t is UnknownHostException) {
                            message = LanguageManager.getString(R.string.network_error)
                        } else if (t is SocketTimeoutException) {
                            message = LanguageManager.getString(R.string.network_timeout)
                        } else if (t is HttpException) {
                            // HTTP status errors are turned into text by convertStatusCode.
                            message = convertStatusCode(t)
                        } else if (t is JsonParseException
                            || t is ParseException
                            || t is JSONException
                            || t is JsonIOException
                        ) {
                            message = LanguageManager.getString(R.string.data_error)
                        } else if (t is ApiException) {
                            message = t.apiExceptionMessage
                            // Code 666 clears the stored user info, but the server's message is
                            // still toasted.
                            if (t.code == 666) {
                                AppSPUtils.getInstance().clearUserInfo()
                            }
                            // Code 502 shows the failure dialog and returns, so no stack trace is
                            // printed and no toast appears.
                            if (t.code == 502) {
                                ReceiveRedFailDialog(t.apiExceptionMessage).show(
                                    supportFragmentManager,
                                    ""
                                )
                                return
                            }
                        } else if (t is ConnectException) {
                            message =
                                LanguageManager.getString(R.string.network_connections_error)
                        }
                        t.printStackTrace()
                        ToastUtils.s(this@RedRainActivity, message)

                    }
                });
        }else{
            // This branch claims with no event name; its error handling is the same as the branch
            // above.
            TicketControllerLoader.getInstance().receiveRedPacket()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(RxErrorHandler.newInstance(this@RedRainActivity)) {
                    override fun onComplete() {
                        LodingUtils.dissmiss()
                    }

                    override fun onNext(t: BaseResponse<String>) {
                        ReceiveRedSuccessDialog(t.data).show(
                                supportFragmentManager,
                                ""
                        )
                    }

                    override fun onError(t: Throwable) {
                        LodingUtils.dissmiss()
                        var message: String = LanguageManager.getString(R.string.error_tips)
                        if (t is UnknownHostException) {
                            message = LanguageManager.getString(R.string.network_error)
                        } else if (t is SocketTimeoutException) {
                            message = LanguageManager.getString(R.string.network_timeout)
                        } else if (t is HttpException) {
                            message = convertStatusCode(t)
                        } else if (t is JsonParseException
                                || t is ParseException
                                || t is JSONException
                                || t is JsonIOException
                        ) {
                            message = LanguageManager.getString(R.string.data_error)
                        } else if (t is ApiException) {
                            message = t.apiExceptionMessage
                            if (t.code == 666) {
                                AppSPUtils.getInstance().clearUserInfo()
                            }
                            if (t.code == 502) {
                                ReceiveRedFailDialog(t.apiExceptionMessage).show(
                                        supportFragmentManager,
                                        ""
                                )
                                return
                            }
                        } else if (t is ConnectException) {
                            message =
                                    LanguageManager.getString(R.string.network_connections_error)
                        }
                        t.printStackTrace()
                        ToastUtils.s(this@RedRainActivity, message)

                    }
                });
        }
    }

    /**
     * Cancels the current timer so it cannot tick or finish after the screen is gone, then stops
     * the pulse.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        startAnimator?.cancel()
        // Clears the shared red-rain flag every time the screen is destroyed, however it was
        // closed.
        Constants.isRedRainTime = false
    }
    /**
     * Maps 404, 403, 401 and 307 to localized strings; any other code falls back to the
     * HttpException's message, so a 500 shows the server's reason phrase.
     */
    private fun convertStatusCode(httpException: HttpException): String {
        val msg: String
        when {
            httpException.code() == 404 -> {
                msg = LanguageManager.getString(R.string.link_not_found)
            }
            httpException.code() == 403 -> {
                msg = LanguageManager.getString(R.string.service_request_rejected)
            }
            httpException.code() == 401 -> {
                msg = LanguageManager.getString(R.string.unauthorized)
            }
            httpException.code() == 307 -> {
                msg = LanguageManager.getString(R.string.request_redirections)
            }
            else -> {
                msg = httpException.message()
            }
        }
        return msg
    }
}
