/*
 * Builds its own header with a back button and title instead of a base title bar. It prepares the
 * WebView through WebViewManger with its progress and loading views, then asks queryHotline for
 * the service link. Nothing loads until that request succeeds with a non-empty customerHotline; a
 * failure or an empty value leaves the page blank.
 */
package com.ld.sport.ui.me.invite

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.webview.WebViewManger
import com.ld.sport.ui.widget.CircleNumberProgress

/**
 * Online customer service: the service page the platform names in its hotline settings
 * (queryHotline's customerHotline), opened in the app.
 */
class CustomerServiceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_service)
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = LanguageManager.getString(R.string.core_customer_service)
        val webView = findViewById<WebView>(R.id.webview)
        WebViewManger.initView(
            webView,
            findViewById<CircleNumberProgress>(R.id.progress),
            findViewById<LinearLayout>(R.id.ll_loding),
            this
        )
        TicketControllerLoader.getInstance().queryHotline()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<HotlineBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(t: BaseResponse<HotlineBean>) {
                    val url = t.data?.customerHotline
                    if (!url.isNullOrEmpty()) {
                        // Scheme case as the other service links: "HTTPS" before "HTTP".
                        webView.loadUrl(url.replace("HTTPS", "https").replace("HTTP", "http"))
                    }
                }

                // This empty override replaces whatever the base subscriber does at completion.
                override fun onComplete() {}
            })
    }
}
