/*
 * Shows a deposit order passed in the intent as a P24CoinBean under the key "data". The amount is
 * formatted to the currency's precision, and a countdown runs for what is left of the payment
 * window. The window is measured from the bean's createTime and now strings. bean.qrCode is shown
 * both as a QR image and as text, the coin icon is loaded, copy buttons are wired to the order
 * fields, and two buttons open wakeUrl and downloadUrl in another app. onDestroy stops the
 * countdown. cancle sends a cancel request and closes the screen on a response, and
 * checkMapAppsIsExist reports whether a package is installed.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.bumptech.glide.Glide
import com.king.zxing.util.CodeUtils
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.SizeUtils
import com.luck.picture.lib.tools.ToastUtils

import java.text.DecimalFormat
import java.text.SimpleDateFormat

class OtherReachargeDetailsActivity : BaseCustomerServiceActivity() {
    override fun getLayoutId(): Int = R.layout.activity_reacharge_other_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.recharge_details))

        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<ImageView>(R.id.iv).setOnClickListener {
            this.startActivity(Intent(this, DepositWithdrawalsActivity::class.java))
        }

        // The cast throws if the extra is missing or has another type, so this screen can only be
        // started with a P24CoinBean under "data".
        val bean = intent.getSerializableExtra("data") as Beans.P24CoinBean
        val showDecimalFormat: DecimalFormat =
            Constants.getShowDecimalFormat(Constants.getToFixed(bean.currencyType))
        // ownAmount is overwritten with the formatted string, so the text shown and the text
        // copied later both start from the currency's precision.
        bean.ownAmount = showDecimalFormat.format(bean.ownAmount.toDouble())

        // Both strings are parsed with the same pattern and zone, so only their difference counts,
        // and the device clock plays no part; parse throws if either string has another layout.
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val datetime = sf.parse(bean.createTime).time
        val datetime2 = sf.parse(bean.now).time
        // Whole seconds since creation. For example, created 12:00:00 and now 12:10:30 gives t =
        // 630, then s = 1170 and runTime = 1,170,000 ms.
        val t = datetime2 / 1000 - datetime / 1000
        // remaining seconds of the 30-minute payment window
        var s = 1800 - t

        val runTime: Long = s * 1000

        findViewById<CountdownView>(R.id.time).start(runTime)
        findViewById<CountdownView>(R.id.time).setOnCountdownIntervalListener(10 * 1000) { cv, remainTime ->

        }

        //生成二维码
        val qrCodeBitmap =
            CodeUtils.createQRCode(bean.qrCode, SizeUtils.dp2px(this, 150f))
        // 150 dp is converted to pixels so the QR bitmap keeps the same physical size on any
        // screen density.
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(qrCodeBitmap)

        val coinIcon = Constants.coinIcon
        // The key is the upper-cased currency type; when no entry matches, icon is null and Glide
        // leaves the ledong_icon placeholder in place.
        val icon = coinIcon[bean.currencyType.toUpperCase()]
        Glide.with(this).load(icon).placeholder(R.drawable.ledong_icon)
            .into(findViewById<ImageView>(R.id.iv_dc))

        findViewById<TextView>(R.id.tv_link_address).text = bean.qrCode
        findViewById<TextView>(R.id.tv_name).text = bean.currencyType
        // The shown amount and the copy button below both use ownAmount.removeZero(), so the
        // copied value equals the visible one.
        findViewById<TextView>(R.id.tv_amount).text = bean.ownAmount.removeZero()
        findViewById<TextView>(R.id.tv_order_number).text = bean.ownOrderNo
        findViewById<TextView>(R.id.tv_create_time).text = bean.createTime

        findViewById<ImageView>(R.id.iv_link_address).setOnClickListener {
            CopyUtils.copyData(this@OtherReachargeDetailsActivity, bean.qrCode)
        }

        findViewById<ImageView>(R.id.tv_copy_bankNo).setOnClickListener {
            CopyUtils.copyData(this@OtherReachargeDetailsActivity, bean.ownOrderNo)
        }
        findViewById<ImageView>(R.id.tv_copy_amount).setOnClickListener {
            CopyUtils.copyData(
                this@OtherReachargeDetailsActivity, bean.ownAmount.removeZero()
            )
        }
        findViewById<ImageView>(R.id.tv_create_copy).setOnClickListener {
            CopyUtils.copyData(this@OtherReachargeDetailsActivity, bean.createTime)
        }
        findViewById<ImageView>(R.id.tv_copy_type).setOnClickListener {
            // Copies the localized digital_currency label, not bean.currencyType.
            CopyUtils.copyData(
                this@OtherReachargeDetailsActivity,
                LanguageManager.getString(R.string.digital_currency)
            )
        }

        findViewById<TextView>(R.id.tv_open_wallet).setOnClickListener {
            // An empty link makes the button do nothing, with no message to the user.
            if (bean.wakeUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(bean.wakeUrl)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.s(
                    this@OtherReachargeDetailsActivity, LanguageManager.getString(
                        R.string.other_open_error_tips
                    )
                )
            }
        }
        findViewById<TextView>(R.id.tv_download).setOnClickListener {
            if (bean.downloadUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(bean.downloadUrl)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Subscribes to cancelDepositOrder for the given order. Errors are passed on to the
     * ErrorHandleSubscriber via super.onError. onNext toasts the server's message and finishes the
     * activity.
     */
    private fun cancle(order: String) {
        val observable = TicketControllerLoader.getInstance()
            .cancelDepositOrder(order)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this@OtherReachargeDetailsActivity)) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(baseResponse: BaseResponse<Any>) {
                ToastUtils.s(this@OtherReachargeDetailsActivity, baseResponse.message)
                finish()
            }

            override fun onComplete() {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown's ticking so it does not keep running after the screen is gone.
        findViewById<CountdownView>(R.id.time).stop()

    }

    /**
     * Returns true only when getPackageInfo finds the package. Any exception, including
     * NameNotFoundException for an app that is not installed, is logged and gives false.
     */
    fun checkMapAppsIsExist(context: Context, packagename: String): Boolean {
        var packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(packagename, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return packageInfo != null
    }

}
