/*
 * Shows a payment page in a WebView, either by POSTing order fields to the order's reqUrl or by
 * loading a plain url extra. startChargeWebActivity builds the intent. onCreate wires the back and
 * deposit/withdrawal buttons, hands the WebView and progress views to WebViewManger, then picks
 * the load path by whether a "data" extra is present. The title extra is required on both paths,
 * and the app language is reset on destroy.
 */
package com.ld.sport.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.net.URLEncoder

import com.ld.sport.R
import com.ld.sport.http.bean.ThreeOrderResponseBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.widget.CircleNumberProgress

/**
 * 引入在线支付
 */
class ChargeWebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_web)
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this, DepositWithdrawalsActivity::class.java))
        }
        WebViewManger.initView(
            findViewById<WebView>(R.id.webview),
            findViewById<CircleNumberProgress>(R.id.progress),
            findViewById<LinearLayout>(R.id.ll_loding),
            this
        )
        // The data extra exists only when startChargeWebActivity was given an order. Without it
        // the url extra is loaded with a GET, and `!!` throws if that extra is missing.
        val threeOrderResponseBean =
            intent.getSerializableExtra("data") as ThreeOrderResponseBean?
        threeOrderResponseBean?.let {
            // Form body in key=value pairs joined by '&', with each value URL-encoded.
            val data =
                "pay_amount=${enc(it.pay_amount)}&pay_applydate=${enc(it.pay_applydate)}&pay_bankcode=${enc(it.pay_bankcode)}&pay_callbackurl=${enc(it.pay_callbackurl)}&pay_md5sign=${enc(it.pay_md5sign)}" +
                        "&pay_memberid=${enc(it.pay_memberid)}&pay_notifyurl=${enc(it.pay_notifyurl)}&pay_orderid=${enc(it.pay_orderid)}&pay_productname=${enc(it.pay_productname)}&reqUrl=${enc(it.reqUrl)}"
            LogUtil.i(data)
            // The POST is queued on the WebView to run 300 ms later, after onCreate has returned
            // and WebViewManger's setup is in place. It sends the encoded form as the body to
            // reqUrl.
            findViewById<WebView>(R.id.webview).postDelayed({
                findViewById<WebView>(R.id.webview).postUrl(
                    threeOrderResponseBean.reqUrl, data.toByteArray()
                )
            }, 300)

        } ?: findViewById<WebView>(R.id.webview).loadUrl(
            intent.getStringExtra("url")!!
        )
        // `!!` throws if the title extra is absent; startChargeWebActivity always puts one.
        val t = intent.getStringExtra("title")!!
        findViewById<TextView>(R.id.tv_title).text = t

    }

    override fun onDestroy() {
        super.onDestroy()
        LanguageUtil.resetLanguage(applicationContext)
    }

    /**
     * value.toString() turns a null field into the text "null", which is then sent. URLEncoder
     * uses form encoding, so "a b&c" becomes "a+b%26c" and cannot break the key=value layout.
     */
    private fun enc(value: Any?): String = URLEncoder.encode(value.toString(), "UTF-8")

    companion object {

        /**
         * 启动ChargeWebActivity
         * @param context 上下文信息
         */
        fun startChargeWebActivity(
            context: Context,
            url: String,
            title: String,
            data: ThreeOrderResponseBean? = null
        ) {
            // Puts the url and title extras unconditionally, and the data extra only when an order
            // is given. This choice decides whether onCreate POSTs or GETs.
            val intent = Intent(context, ChargeWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            data?.let {
                intent.putExtra("data", it)
            }
            context.startActivity(intent)
        }
    }

}
