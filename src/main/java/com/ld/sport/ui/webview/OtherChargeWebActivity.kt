/*
 * startChargeWebActivity passes the URL and title as extras. onCreate wires the back and records
 * buttons, sets up the WebView through WebViewManger, then loads the URL. onDestroy resets the app
 * language.
 */
package com.ld.sport.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.widget.CircleNumberProgress

/**
 * A third-party payment's order page, opened by its URL (the order-URL query of a deposit):
 * the page under the given title, with the deposit/withdrawal records on the right.
 */
class OtherChargeWebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_web)
        // Finishes the activity directly instead of stepping back through the WebView's history.
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this, DepositWithdrawalsActivity::class.java))
        }
        val webView = findViewById<WebView>(R.id.webview)
        // Must run before loadUrl so the client, JavaScript interface and loading ring are in
        // place for the first page.
        WebViewManger.initView(
            webView,
            findViewById<CircleNumberProgress>(R.id.progress),
            findViewById<LinearLayout>(R.id.ll_loding),
            this
        )
        // Missing extras give an empty title and loadUrl("").
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title") ?: ""
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on the application context because the activity is being torn down.
        LanguageUtil.resetLanguage(applicationContext)
    }

    companion object {
        /**
         * No task flag is added, so context is expected to be an Activity. The extra keys must
         * match those read in onCreate.
         */
        fun startChargeWebActivity(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, OtherChargeWebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
            )
        }
    }
}
