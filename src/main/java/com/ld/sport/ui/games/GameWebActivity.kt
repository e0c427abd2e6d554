/*
 * Runs a game inside a WebView. On create it reads the launch extras and asks the server for a
 * game address or inline HTML. It can call amountOut first, then loads the page directly or races
 * several candidate hosts and uses the first that answers. Each page start arms a 20-second
 * timeout that onPageFinished or onReceivedError cancels; a timeout, a failed request or a
 * main-frame error calls onError, which swaps the WebView for a retry panel. Orientation, the
 * title bar and a floating coin button are coordinated by onConfigurationChanged and onKeyDown,
 * and destruction posts exit events on EventBus.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.imuxuan.floatingview.MagnetViewListener
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.SplashLoader
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.GamePostAmountBean
import com.ld.sport.http.bean.GamePostBean
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OutGameEventMessage
import com.ld.sport.http.eventbus.ShowNoticeEventMessage
import com.ld.sport.http.eventbus.ShowStationLetterEventMessage
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.WebUtils
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_game_web.*
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class GameWebActivity : BaseActivity() {
    /**
     * Assigned in openGame's onNext before amountOut or loadUrl run; loadUrl and fastLine read
     * hosts, checkApi and url from it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: GameUrlBean
    /**
     * Counts failed host probes in fastLine and is reset at the start of each call; when it equals
     * the number of hosts, every probe has failed.
     */
    private var failCount = 0
    private var incoins = false
    /**
     * Set by the first main-frame error of a load so onError runs once per load; cleared again in
     * onPageStarted.
     */
    var isError = false
    var isLodingSuccess = false
    /**
     * Turned true by the first host probe that succeeds; once true, every later probe success
     * returns early.
     */
    private var isSuccess = false
    var serviceType = ""
    var gameId = ""
    var tourist = ""
    var url: String? = ""
    /**
     * A non-empty html means the game comes as inline markup, so retry actions reload the WebView
     * instead of opening url outside the app.
     */
    var html: String? = ""
    var gameType = ""
    var isAmountOut = true
    /**
     * The no-argument Handler binds to the looper of the creating thread, which is the main thread
     * here, so the timeout runs where views can be touched.
     */
    val handler = Handler()
    val timeout: Long = 20000 // 20 seconds timeout
    /**
     * Posted by onPageStarted; if neither onPageFinished nor onReceivedError removes it within
     * timeout milliseconds, the retry panel is shown.
     */
    var timeoutRunnable: Runnable = Runnable { // WebView 加载超时处理
        onError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_web)
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            if (webview.canGoBack()) {
                webview.goBack()
            } else {
                finish()
            }
        }
        // Strips every ">" character from the localized label before showing it.
        tv_service.text = LanguageManager.getString(R.string.login_go_net_web).replace(">", "")
        // Without inline HTML, retry hands url (or an empty string when null) to
        // WebUtils.startWeb; with inline HTML it reloads the WebView in place.
        tv_service.setOnClickListener {
            if (html.isNullOrEmpty()){
                WebUtils.startWeb(url?:"",this)
            } else {
                webview.reload()
            }
        }
        tv_title.text = intent.getStringExtra(GAME_NAME) ?: LanguageManager.getString(R.string.game_select)
        serviceType = intent.getStringExtra(SERVICE_TYPE) ?: ""
        gameId = intent.getStringExtra(GAMEID) ?: ""
        tourist = intent.getStringExtra(TOURIST) ?: ""
        gameType = intent.getStringExtra(GAME_TYPE) ?: ""
        // A missing extra counts as true, so amountOut runs before loading unless the caller
        // explicitly passed false.
        isAmountOut = intent.getBooleanExtra(ISAMOUNTOUT, true)

        // initWebView must install the clients before openGame can reach loadUrl, so the first
        // page start already arms the timeout.
        initWebView()
        progress.startAnim()
        openGame()

        FloatingView.get().icon(R.drawable.icon_coin_all)
        // A 40 dp button pinned bottom-right; setMargins takes pixels, so its bottom margin is 500
        // px whatever the density, and the other margins are 0 on fresh params.
        val lp = FrameLayout.LayoutParams(SizeUtils.dp2px(this, 40f), SizeUtils.dp2px(this, 40f))
        lp.gravity = Gravity.RIGHT or Gravity.BOTTOM
        lp.setMargins(0, lp.topMargin, lp.rightMargin, 500)
        FloatingView.get().layoutParams(lp)
        // Opens the game picker under the title bar with its mask shifted 90 dp down; the arrow
        // stays flipped 180 degrees until the popup is dismissed.
        ll_title.setOnClickListener{
            val wopupwindow = GameSelectGameWopupwindow(this)
            iv_arrow.rotation = 180f
            wopupwindow.onDismissListener = object : BasePopupWindow.OnDismissListener(){
                override fun onDismiss() {
                    iv_arrow.rotation = 0f
                }
            }
            wopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
            wopupwindow.showPopupWindow(tl_title)
        }
        iv_arrow.visibility = View.VISIBLE
        iv_more.setOnClickListener {
            // The dialog gets a reload action, a full-screen action, a share action, a flag and a
            // retry action. Full screen hides the title bar and adds the floating button; tapping
            // that button opens the dialog again with the flag true, and there the second action
            // restores the title and removes the button. The retry action opens a browser only
            // when url is non-empty.
            GameSettingFragmentDialog(
                { webview.reload() },
                {
                    tl_title.visibility = View.GONE
                    FloatingView.get().add()
                    FloatingView.get().listener(object : MagnetViewListener {
                        override fun onRemove(floatingMagnetView: FloatingMagnetView) {

                        }

                        override fun onClick(floatingMagnetView: FloatingMagnetView) {
                            GameSettingFragmentDialog(
                                { webview.reload() },
                                {
                                    tl_title.visibility = View.VISIBLE
                                    FloatingView.get().remove()
                                },{
                                    ShareQrCodeDialog(gameType).show(supportFragmentManager, "")
                                },true
                            ).show(supportFragmentManager, "")
                        }
                    })
                },{
                    ShareQrCodeDialog(gameType).show(supportFragmentManager, "")
                },false,{
                    if (html.isNullOrEmpty()){
                        if (!url.isNullOrEmpty()){
                            WebUtils.startWeb(url?:"",this)
                        }
                    } else {
                        webview.reload()
                    }
                }
            ).show(supportFragmentManager, "")
        }
        iv_close.setOnClickListener { finish() }
        // Applies the starting configuration once so bar styling and title visibility match the
        // current orientation; UNSPECIFIED then lets the system choose the orientation.
        onConfigurationChanged(resources.configuration)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Configures the WebView for scripted, zoomable, DOM-storage pages and installs the clients
     * that drive the timeout and the error panel.
     */
    fun initWebView() {
        webview.settings.javaScriptEnabled = true
        webview.settings.setSupportZoom(true) //是否可以缩放
        webview.settings.builtInZoomControls = true //是否显示缩放按钮
        webview.settings.useWideViewPort = true //设置此属性，可任意比例缩放
        webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 支持内容重新布局
        webview.settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webview.settings.domStorageEnabled = true // 设置适应Html5 的一些方法
        if (Build.VERSION.SDK_INT >= 21) {
            webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webview.settings.blockNetworkImage = false // 是否阻止网络图像
        webview.settings.allowFileAccess = true   // 允许访问文件
        webview.settings.setAppCacheEnabled(true) // 开启 Application Caches 功能
        webview.settings.setGeolocationEnabled(true) // 开启定位
        webview.settings.setAppCacheMaxSize(Long.MAX_VALUE) // 设置 Application Caches 缓存的最大尺寸
        webview.settings.pluginState = WebSettings.PluginState.ON_DEMAND // 启用或禁用插件
        // LOAD_NO_CACHE makes every load go to the network, whatever the app-cache settings above
        // say.
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE; //设置缓冲的模式
        webview.settings.useWideViewPort = true
        webview.webViewClient = object : WebViewClient() {
            // Each page start, including redirects and reloads, clears the error marker and flags,
            // hides retry, and posts the timeout again; removeCallbacks later drops every pending
            // post of the same runnable.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // 开始加载页面
                isLodingSuccess = true
                isError = false
                tv_service.tag = ""
                tv_loding.text = ""
                tv_service.visibility = View.GONE
                handler.postDelayed(timeoutRunnable, timeout)
            }
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Non-http schemes (such as tel:) and links containing ".apk" go to the system
                // with ACTION_VIEW. If no activity accepts the intent, the error panel is shown
                // and execution falls through to loading the URL in the WebView.
                if (!url.startsWith("http") || url.contains(".apk")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onError()
                    }
                }
                // Loads the URL manually in the same WebView; returning true stops the WebView
                // from also handling the navigation itself.
                view?.loadUrl(url)
                return true
            }
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                // 移除超时处理
                handler.removeCallbacks(timeoutRunnable)
                // The tag is written by onError and cleared when a new page starts loading.
                // After an error, pages finishing in the same load leave the WebView hidden and
                // the error view showing.
                if (tv_service.tag.toString() != "onError" && !isError) {
                    // Waits for the progress end animation plus 50 ms before revealing the page;
                    // if progress is null the delay is 100 + 50 = 150 ms.
                    progress?.endAnim()
                    webview?.postDelayed({
                        webview?.visibility = View.VISIBLE
                        ll_loding?.visibility = View.GONE
                    },(progress?.calculateAnimationDuration()?:100L) + 50)
                }
            }
            // Inside this callback the parameter named handler shadows the activity's Handler
            // field.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书校验失败时取消加载
                handler?.cancel()
            }

            // Any error, including one for a subresource, cancels the timeout. Only on API 23 and
            // later, and only for a main-frame or null request, does it switch to the error panel;
            // isError limits that to one call per load.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // 移除超时处理
                handler.removeCallbacks(timeoutRunnable)
                // 网络请求错误
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 处理 onReceivedError 回调
                    if (request == null || request.isForMainFrame) {
                        // 主框架中的错误，显示友好的错误页面给用户
                        if (!isError) {
                            isError = true
                            onError()
                        }
                    }
                }
            }
        }
        webview.setWebChromeClient(object : WebChromeClient() {})
    }

    /**
     * Hides the WebView and shows the loading panel with a message and the retry link. For a URL
     * load the regex keeps only the scheme and host, dropping path and query; a URL without an
     * http(s) scheme gives an empty prefix. Inline HTML shows only the timeout text.
     */
    fun onError() {
        if (webview != null) {
            // Marks the error for onPageFinished, so a page that finishes later in the same load
            // does not reveal the WebView.
            tv_service.tag = "onError"
            webview.visibility = View.GONE
            ll_loding.visibility = View.VISIBLE
            if (html.isNullOrEmpty()){
                try {
                    tv_loding.text = (Regex("^(https?://[^/]+)").find(url ?: "", 0)
                        ?.value ?: "") + LanguageManager.getString(R.string.game_time_out)
                    tv_service.visibility = View.VISIBLE
                } catch (e: Exception) {
                    tv_loding.text =
                        (url ?: "") + LanguageManager.getString(R.string.game_time_out)
                    tv_service.visibility = View.VISIBLE
                }
            } else {
                tv_loding.text =
                     LanguageManager.getString(R.string.game_time_out)
                tv_service.visibility = View.VISIBLE
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // Ties the shared floating button to this activity while it is visible and detaches it on
        // stop, so it is not left on a stopped window.
        FloatingView.get().attach(this)
    }

    override fun onStop() {
        super.onStop()
        FloatingView.get().detach(this)
    }

    /**
     * Requests the game entry with type fixed to "2"; kindId is sent only when a game id was
     * passed. Code 200 stores url and html and continues. Any other code shows the server message
     * and closes the screen, and a transport error shows the retry panel.
     */
    fun openGame() {
        val observable = TicketControllerLoader.getInstance().openGame(GamePostBean().apply {
            type = "2"
            tourist =  this@GameWebActivity.tourist
            serviceType = this@GameWebActivity.serviceType
            if (this@GameWebActivity.gameId.isNotEmpty()){
                kindId = this@GameWebActivity.gameId
            }
        })
        observable.subscribe(object : ErrorHandleSubscriber<GameUrlBean>(RxErrorHandler.newInstance(this@GameWebActivity)) {
            override fun onComplete() {
            }

            override fun onNext(data: GameUrlBean) {
                this@GameWebActivity.data = data
                if (data.code == 200) {
                    url = data.url
                    html = data.html
                    if (isAmountOut) {
                        amountOut()
                    } else {
                        loadUrl()
                    }
                } else {
                    ToastUtils.s(this@GameWebActivity, data.message)
                    finish()
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                onError()
            }
        })
    }

    /**
     * Any successful emission goes on to loadUrl; a failure shows the error panel and the game is
     * not loaded.
     */
    fun amountOut() {
        val observable = TicketControllerLoader.getInstance().amountOut(GamePostAmountBean().apply {
            serviceType = this@GameWebActivity.serviceType
        })
        observable.subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(this@GameWebActivity)) {
            override fun onNext(t: Any) {
                loadUrl()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                onError()
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * With no hosts, html decides the mode. Empty html requires url to be non-null; otherwise the
     * markup loads with a null base URL. With hosts, the address is chosen by fastLine.
     */
    fun loadUrl() {
        if (data.hosts.isNullOrEmpty()){
            if (html.isNullOrEmpty()){
                webview.loadUrl(url!!)
            } else {
                webview.loadDataWithBaseURL(null, html!!, "text/html", "utf-8", null)
            }
        } else {
            fastLine(data.hosts,data.checkApi)
        }
    }

    /**
     * Probes every host plus checkApi at the same time. With hosts [A, B], if B answers first, url
     * becomes B + data.url, the other subscriptions collected through onSubscribe are disposed,
     * and B's page loads. If both fail, failCount reaches 2, equal to the host count, which shows
     * a toast and the error panel. Failures after a success never reach the count.
     */
    fun fastLine(lines: List<String>,checkApi:String) {
        failCount = 0
        val disposables = mutableListOf<Disposable>()
        for (i in lines.indices) {
            SplashLoader().getCpUrl(lines[i] + checkApi).subscribe({
                if (isSuccess) {
                    return@subscribe
                }
                isSuccess = true
                for (disposable in disposables) {
                    disposable.dispose()
                }
                url = lines[i] + data.url
                LogUtil.i(url)
                webview.loadUrl(url!!)
            }, {
                failCount++
                if (failCount == lines.size) {
                    ToastUtils.s(
                        this,
                        LanguageManager.getString(R.string.loding_fail)
                    )
                    onError()
                }
            }, {}, { d ->
                disposables.add(d)
            })
        }
    }

    //重写onKeyDown
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed in priority order: leave landscape by forcing portrait, then restore a
        // hidden title bar and remove the floating button, then step back in web history. Only
        // after that does the default behaviour close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && tl_title.visibility == View.GONE) {
            tl_title.visibility = View.VISIBLE
            FloatingView.get().remove()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun finish() {
        super.finish()
        // Posted on every finish, including the close after a non-200 game response.
        EventBus.getDefault().post(AmountInMessage())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait picks a light or dark bar style by comparing a theme colour with white and
        // shows the title. Any other orientation hides the system bars, hides the title and
        // removes the floating button.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")){
                    ImmersionBar.with(this)
                        .reset()
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .navigationBarDarkIcon(true)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.white)
                        .init()
                }  else {
                    ImmersionBar.with(this).reset()
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_ffffff_1f1f1f)
                        .navigationBarDarkIcon(false)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.color_ffffff_1f1f1f)
                        .init()
                }
                tl_title.visibility = View.VISIBLE
            }
            else -> {
                ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_BAR).init()
                tl_title.visibility = View.GONE
                FloatingView.get().remove()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Blanks the page, clears history and detaches the WebView from its parent before
        // destroying it, so a view still attached to the layout is not destroyed.
        if (webview != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webview.clearHistory()
            (webview.parent as ViewGroup).removeView(webview)
            if (webview != null) {
                webview.destroy()
            }
        }
        // Drops any pending timeout so onError cannot run after the activity is gone.
        handler.removeCallbacks(timeoutRunnable)
        FloatingView.get().remove()
        LanguageUtil.resetLanguage(applicationContext)
        EventBus.getDefault().post(OutGameEventMessage())
        // Each flag is consumed once: it is reset and its deferred message is posted when the game
        // screen closes.
        if (Constants.isShowNotice){
            Constants.isShowNotice = false
            EventBus.getDefault().post(ShowNoticeEventMessage())
        }
        if (Constants.isShowStation){
            Constants.isShowStation = false
            EventBus.getDefault().post(ShowStationLetterEventMessage())
        }
    }

    companion object {
        val SERVICE_TYPE = "service_type"
        val TOURIST = "tourist"
        val ISAMOUNTOUT = "isAmountOut"
        val GAMEID = "game_id"
        val BIG_TYPE = "big_type"
        val GAME_TYPE = "gameType"
        val GAME_NAME = "gameName"
        /**
         * 进入游戏接口
         */
        fun startGameWebActivity(
            context: Context,
            serviceType: String,
            gameId: String,
            tourist: String,
            bigType: String,
            isAmountOut: Boolean,
            gameType: String,
            gameName: String
        ) {
            // Saves gameType in preferences before launching, in addition to passing it as an
            // extra.
            SPUtils.getInstance().put("main_game_gametype", gameType)
            val intent = Intent(context, GameWebActivity::class.java)
            intent.putExtra(SERVICE_TYPE, serviceType)
            intent.putExtra(GAMEID, gameId)
            intent.putExtra(TOURIST, tourist)
            intent.putExtra(ISAMOUNTOUT, isAmountOut)
            intent.putExtra(BIG_TYPE, bigType)
            intent.putExtra(GAME_TYPE, gameType)
            intent.putExtra(GAME_NAME, gameName)
            context.startActivity(intent)
        }
    }
}
