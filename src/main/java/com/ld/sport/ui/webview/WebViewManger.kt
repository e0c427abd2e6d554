package com.ld.sport.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.ld.sport.ui.widget.CircleNumberProgress

/**
 * Sets up the app's in-app web pages: JavaScript and DOM storage on, the page's calls to the app
 * (JavascriptInterface, as window.android), links kept inside the WebView (other schemes go to
 * an outside app), and the loading ring shown until the page has finished.
 */
object WebViewManger {

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun initView(webView: WebView, progress: CircleNumberProgress, loading: LinearLayout, activity: Activity) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.addJavascriptInterface(JavascriptInterface(activity), "android")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loading.visibility = View.VISIBLE
                progress.startAnim()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http")) return false
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                progress.endAnim()
                view.postDelayed({ loading.visibility = View.GONE }, progress.calculateAnimationDuration() + 50)
            }
        }
    }
}
