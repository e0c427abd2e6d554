/*
 * Shows a page in a WebView under a customer-service base screen and lets the page's file inputs
 * pick an image from the device. MyWebChromeClient stores the WebView's file callback in the
 * activity field uploadMessage or uploadMessageAboveL, then opens an image chooser under
 * REQUEST_SELECT_FILE. onActivityResult delivers the chosen Uri through whichever callback is
 * stored and clears it. onCreate loads the url extra after WebViewManger setup.
 */
package com.ld.sport.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout

import com.ld.sport.R
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.widget.CircleNumberProgress

class WebActivity : BaseCustomerServiceActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(intent.getStringExtra("title") ?: "")
        WebViewManger.initView(
            findViewById<WebView>(R.id.webview),
            findViewById<CircleNumberProgress>(R.id.progress),
            findViewById<LinearLayout>(R.id.ll_loding),
            this
        )

        // Assigned after WebViewManger.initView, so this client is the one the WebView uses from
        // here on.
        findViewById<WebView>(R.id.webview).webChromeClient = MyWebChromeClient()
        // A missing url extra becomes an empty string, which is still passed to loadUrl.
        newUrl_new = intent.getStringExtra("url") ?: ""
        findViewById<WebView>(R.id.webview).loadUrl(newUrl_new)
        LogUtil.i("url:$newUrl_new")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }


    /**
     * Inner, so it can write the activity's callback fields that onActivityResult later reads.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        private var mUploadMessage: ValueCallback<Uri>? = null
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Every openFileChooser variant ignores acceptType and capture, keeps only the single-Uri
         * callback and always asks for images.
         */
        fun openFileChooser(valueCallback: ValueCallback<Uri>) {
            uploadMessage = valueCallback
            openImageChooserActivity(
                uploadMessage,
                uploadMessageAboveL
            )

        }

        fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
            uploadMessage = valueCallback
            openImageChooserActivity(
                uploadMessage,
                uploadMessageAboveL
            )

        }

        override fun openFileChooser(
            valueCallback: ValueCallback<Uri>,
            acceptType: String,
            capture: String
        ) {
            uploadMessage = valueCallback
            openImageChooserActivity(
                uploadMessage,
                uploadMessageAboveL
            )

        }

        /**
         * Returning true commits this client to answering filePathCallback later; that answer
         * comes from onActivityResultAboveL, even on cancel.
         */
        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            uploadMessageAboveL = filePathCallback
            openImageChooserActivity(
                uploadMessage,
                uploadMessageAboveL
            )

            return true
        }
    }

    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? =
        null
    private var newUrl_new = ""
    /**
     * Matches the chooser launch with its result in onActivityResult.
     */
    private val REQUEST_SELECT_FILE = 10000

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            // With no stored callback there is nobody to answer, so the result is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) return
            // null covers cancel, a failed pick and a missing intent.
            val result =
                if (data == null || resultCode != RESULT_OK) null else data.data
            // The array callback takes priority. A single-Uri callback receives the result, or
            // null on cancel.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * Builds the Uri array from clipData for a multi-pick, then lets a non-null dataString replace
     * it with one Uri. For example, two picked items in clipData with no dataString give a
     * two-element array. A cancel or a missing intent delivers null. The field is cleared after
     * delivery so the next chooser starts fresh.
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != REQUEST_SELECT_FILE || uploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        val item =
                            clipData.getItemAt(i)
                        item.uri
                    }
                }
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        uploadMessageAboveL!!.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    /**
     * Launches a system chooser over ACTION_GET_CONTENT for openable images; its result returns to
     * onActivityResult under REQUEST_SELECT_FILE.
     */
    private fun openImageChooserActivity(
        uploadMsg: ValueCallback<Uri>?,
        uploadMsgAboveL: ValueCallback<Array<Uri>>?
    ) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_SELECT_FILE)
    }

    companion object {

        /**
         * Puts the url and title extras that onCreate reads; both fall back to empty strings there
         * if absent.
         */
        fun startWebActivity(
            context: Context,
            url: String,
            title: String
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LanguageUtil.resetLanguage(applicationContext)
    }

}
