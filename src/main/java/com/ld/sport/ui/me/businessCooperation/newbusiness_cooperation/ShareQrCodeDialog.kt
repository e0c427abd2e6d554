/*
 * Shows a bottom sheet that promotes one game with a banner, a title and a QR code, and offers a
 * row of ways to share the invite link. onViewCreated runs four steps in order. initData builds
 * the share-action list. initView wires both horizontal lists and their click handlers.
 * initListener hooks the close button, and getData loads the game list from the server and picks
 * the game matching gameType. The fields shareHost, route and gameName are set by the load and by
 * game taps, and every share action reads them to build the same link: host + route, plus "&key="
 * and the invite code when logged in.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.king.zxing.util.CodeUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ShareQrCodeBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DialogUtils
import com.ld.sport.ui.utils.DownLoadImageUtils
import com.ld.sport.ui.utils.SizeUtils
import com.luck.picture.lib.tools.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 邀请二维码
 *
 * gameType is kept in the arguments, so a sheet the system rebuilds opens on the same game.
 */
class ShareQrCodeDialog @JvmOverloads constructor(var gameType: String = "") : BottomSheetDialogFragment(), View.OnClickListener {
    init {
        arguments = bundleOf("gameType" to gameType)
    }

    /**
     * Found in the dialog by initView and given a listener by initListener, so initView must run
     * first or the !! there throws.
     */
    private var btn_login: TextView? = null
    /**
     * Horizontal game list; tapping an item changes route, gameName, the banner, the title and the
     * QR code.
     */
    private var shareQrCodeListAdapter: ShareQrCodeListAdapter? = null
    /**
     * Row of share actions; every tap first copies the link to the clipboard, then acts on the
     * item's label.
     */
    private var shareQrCodeListAdapter2: ShareQrCodeListAdapter2? = null
    /**
     * Only read as the adapter's starting data; nothing here adds to it, so the game row starts
     * empty until getData supplies the server list.
     */
    private val shareQrCodeBeanList: MutableList<ShareQrCodeBean> = ArrayList() //游戏
    /**
     * Filled once by initData and handed to the adapter as is, not as a copy like the games list.
     */
    private val shareQrCodeBeanList2: MutableList<ShareQrCodeBean> = ArrayList() //分享方式
    /**
     * Package names that the matching share actions check with checkMapAppsIsExist before
     * launching with openApp.
     */
    private val QQ_PACKAGENAME = "com.tencent.mobileqq" //qq包名
    private val TELEGRAM_PACKAGENAME = "org.telegram.messenger.web" //telegram包名
    private val WHATSAPP_PACKAGENAME = "com.whatsapp" //whatsapp包名
    private val ZALO_PACKAGENAME = "com.zing.zalo" //zalo包名
    private val MM_PACKAGENAME = "com.tencent.mm" //微信包名
    private var saveImgUrl = ""
    /**
     * Path and query of the selected game, appended directly after shareHost; empty until getData
     * or a game tap sets it.
     */
    private var route = ""
    /**
     * Used as the title of the system chooser in the more-share action.
     */
    private var gameName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style must be set here, before the dialog is created, for it to apply to the sheet.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.layout_share_qrcode_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gameType = requireArguments().getString("gameType", "")
        // Order matters: initView hands shareQrCodeBeanList2 to its adapter, so initData runs
        // first; initListener and getData rely on btn_login and the adapter that initView creates.
        initData()
        initView()
        initListener()
        getData()
    }

    /**
     * 填充分享方式数据集合
     */
    private fun initData() {
        // Walks the indices of resIds_2 and reads nameArray2 at the same index, so the two arrays
        // must keep the same length and order.
        for (i in resIds_2.indices) {
            val shareQrCodeBean = ShareQrCodeBean()
            shareQrCodeBean.name = nameArray2[i]
            shareQrCodeBean.resId = resIds_2[i]
            shareQrCodeBeanList2.add(shareQrCodeBean)
        }
    }

    /**
     * Host part of every shared link; stays empty until the first response, so a share tapped
     * earlier builds the link from route alone.
     */
    private var shareHost = ""
    /**
     * 获取卡片分享数据
     */
    private fun getData() {
        val observable = TicketControllerLoader.getInstance().queryShareGame()
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity()) //通过工厂方法获取
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<List<ShareQrCodeBean>>>(rxErrorHandler) {
            override fun onNext(t: BaseResponse<List<ShareQrCodeBean>>) {
                // A missing or empty domain list falls back to Constant.LINE_URL; otherwise one
                // domain is picked at random on each load, e.g. "a;b" gives a or b.
                if (t.promoteDomains.isNullOrEmpty()) {
                    shareHost = Constant.LINE_URL
                } else {
                    val prs = t.promoteDomains.split(";")
                    if (prs.isNotEmpty())
                        shareHost = prs.random()
                    else
                        shareHost = Constant.LINE_URL
                }
                val data = t.data
                // shareHost is already set before this check, so even an empty list or a detached
                // view leaves a host for later shares.
                if (view == null || context == null || data.isEmpty()) return
                view!!.findViewById<RelativeLayout>(R.id.rl).visibility = View.VISIBLE
                // Matches by the gameType query parameter inside each route, not by position; with
                // no match the first game is used.
                var index = data.indexOfFirst {
                    getGameType(it.route) == gameType
                }
                if (index == -1) {
                    index = 0
                }
                Glide.with(context!!)
                        .load(data[index].imgUrl)
                        .into(view?.findViewById<ImageView>(R.id.iv_promotions)!!)
                if (index == -1) {  //没有返回代表都不是
                    //默认体育,需展示第一个游戏即体育,默认选中item第一位
                    saveImgUrl = data[0].imgUrl
                    route = data[0].route
                    data[0].checked = true
                } else {
                    //需要展示游戏,返回多条中的当前游戏,默认选中item展示指定位置游戏
                    saveImgUrl = data[index].imgUrl
                    route = data[index].route
                    data[index].checked = true
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(index)
                }
                // Replaces the empty starting list with a copy of the server data, so later
                // checked flags change that copy, not t.data.
                shareQrCodeListAdapter!!.setNewInstance(data.toMutableList())
                view!!.findViewById<TextView>(R.id.tv_title).text = java.lang.String.format(LanguageManager.getString(R.string.share_tips), data[index].name)
                //二维码
                val bitmap = CodeUtils.createQRCode(shareHost + route + (if (AppSPUtils.getInstance().isLogin()) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else ""), SizeUtils.dp2px(requireActivity(), 50f))
                view!!.findViewById<ImageView>(R.id.iv_qr).setImageBitmap(bitmap)
                gameName = data[index].name
                if (AppSPUtils.getInstance().isLogin()) {
                    view!!.findViewById<TextView>(R.id.tv_name).text = AppSPUtils.getInstance().getString("inviteCode")
                    if (activity != null) {
                        // The stored avatar number is 1-based, so "1", also the default, picks
                        // img_array[0].
                        Glide.with(requireActivity())
                                .load(Constants.img_array[AppSPUtils.getInstance().getString("user_avatar", "1").toInt() - 1])
                                .into(view?.findViewById<ImageView>(R.id.iv_personal_info)!!)
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // A failed load closes the sheet rather than leaving it without a game or QR code.
                dismiss()
            }

            override fun onComplete() {}
        })
    }

    private fun initView() {
        if (dialog == null) throw NullPointerException("null cannot be cast to non-null type com.google.android.material.bottomsheet.BottomSheetDialog")
        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior
        // A peek height of 2000 px, larger than most sheets, lets the sheet open at full height
        // instead of half.
        behavior.peekHeight = 2000

        // Looked up through the dialog, not the view, unlike every other lookup here.
        btn_login = dialog!!.findViewById(R.id.btn_login)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)
                .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView2)
                .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)
                .addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Indexed assignment on Rect calls set(left, top, right, bottom): the
                        // first item gets no left gap, each later item 10dp, and top, right and
                        // bottom are 0.
                        outRect[if (parent.getChildAdapterPosition(view) == 0) 0 else SizeUtils.dp2px(context, 10f), 0, 0] = 0
                    }
                })
        view!!.findViewById<RecyclerView>(R.id.recyclerView2)
                .addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        outRect[if (parent.getChildAdapterPosition(view) == 0) 0 else SizeUtils.dp2px(context, 10f), 0, 0] = 0
                    }
                })
        shareQrCodeListAdapter = ShareQrCodeListAdapter(R.layout.layout_share_qrcode_item)
        shareQrCodeListAdapter2 = ShareQrCodeListAdapter2(R.layout.layout_share_qrcode_item2)
        // Keeps exactly one game checked, then redraws everything that depends on it just as
        // getData does for the initial pick.
        shareQrCodeListAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int ->
            for ((index, bean) in adapter.data.withIndex()) {
                (bean as ShareQrCodeBean).checked = index == position
            }
            adapter.notifyDataSetChanged()
            // saveImgUrl and route change together so the QR code and later shares point to the
            // game just tapped.
            saveImgUrl = (adapter.data[position] as ShareQrCodeBean).imgUrl
            route = (adapter.data[position] as ShareQrCodeBean).route
            //广告图片
            Glide.with(requireActivity())
                    .load((adapter.data[position] as ShareQrCodeBean).imgUrl)
                    .into(view!!.findViewById<ImageView>(R.id.iv_promotions))
            view!!.findViewById<TextView>(R.id.tv_title).text = java.lang.String.format(LanguageManager.getString(R.string.share_tips), (adapter.data[position] as ShareQrCodeBean).name)
            //二维码
            val bitmap = CodeUtils.createQRCode(shareHost + route + (if (AppSPUtils.getInstance().isLogin()) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else ""), SizeUtils.dp2px(requireActivity(), 50f))
            view!!.findViewById<ImageView>(R.id.iv_qr).setImageBitmap(bitmap)
            gameName = (adapter.data[position] as ShareQrCodeBean).name
        }
        // Copies the link before branching, so every action, including save, leaves the link on
        // the clipboard.
        shareQrCodeListAdapter2?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, itemView: View?, position: Int ->
            val cm = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //  创建 普通字符型ClipData
            val mClipData = ClipData.newPlainText("text", shareHost + route + if (AppSPUtils.getInstance().isLogin()) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else "")
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            // Dispatch compares the label at this position with freshly looked-up strings, so each
            // branch works only while nameArray2 holds those same strings.
            when (nameArray2[position]) {
                LanguageManager.getString(R.string.qq) -> {
                    // Opens the app only if its package is installed; otherwise a toast names the
                    // missing app using the same label.
                    if (checkMapAppsIsExist(requireActivity(), QQ_PACKAGENAME)) {
                        openApp(QQ_PACKAGENAME)
                    } else {
                        ToastUtils.s(requireActivity(), java.lang.String.format(LanguageManager.getString(R.string.no_install_app), nameArray2[position]))
                    }
                }
                LanguageManager.getString(R.string.telegram) -> {
                    if (checkMapAppsIsExist(requireActivity(), TELEGRAM_PACKAGENAME)) {
                        openApp(TELEGRAM_PACKAGENAME)
                    } else {
                        ToastUtils.s(requireActivity(), java.lang.String.format(LanguageManager.getString(R.string.no_install_app), nameArray2[position]))
                    }
                }
                LanguageManager.getString(R.string.whatsapp) -> {
                    if (checkMapAppsIsExist(requireActivity(), WHATSAPP_PACKAGENAME)) {
                        openApp(WHATSAPP_PACKAGENAME)
                    } else {
                        ToastUtils.s(requireActivity(), java.lang.String.format(LanguageManager.getString(R.string.no_install_app), nameArray2[position]))
                    }
                }
                LanguageManager.getString(R.string.zalo) -> {
                    if (checkMapAppsIsExist(requireActivity(), ZALO_PACKAGENAME)) {
                        openApp(ZALO_PACKAGENAME)
                    } else {
                        ToastUtils.s(requireActivity(), java.lang.String.format(LanguageManager.getString(R.string.no_install_app), nameArray2[position]))
                    }
                }
                // Saving needs storage permission; a refusal shows the dialog that offers the
                // app's settings.
                LanguageManager.getString(R.string.save_pic) -> {
                    RxPermissions(requireActivity())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { aBoolean ->
                                if (aBoolean) {
                                    // Draws the banner, QR code and user info container into a
                                    // bitmap of its current size, so the saved image is exactly
                                    // what the sheet shows.
                                    val viewRoot: View = view!!.findViewById(R.id.rl)
                                    val b = Bitmap.createBitmap(viewRoot.width, viewRoot.height, Bitmap.Config.ARGB_8888) // 创建一张空白的bitmap（与viewRoot等高、等宽）
                                    val canvas = Canvas(b) // 把bitmap作为画布，把它传递给viewRoot的draw
                                    viewRoot.draw(canvas)
                                    try {
                                        // File name is the current time in milliseconds plus
                                        // ".png"; the callback receives the name it was saved
                                        // under.
                                        DownLoadImageUtils.saveFile(b, System.currentTimeMillis().toString() + ".png"
                                        ) { fileName ->
                                            val filePath = requireActivity().filesDir.toString() + "Photo/" + fileName
                                            val file = File(filePath)
                                            try {
                                                // Inserts the saved file into the media store and
                                                // broadcasts a scan so it appears in the gallery;
                                                // the toast shows only if no FileNotFoundException
                                                // occurs.
                                                MediaStore.Images.Media.insertImage(requireActivity().contentResolver, file.absolutePath, file.name, null)
                                                requireActivity().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + requireActivity().filesDir + "Photo/" + fileName)))
                                                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.save_image_success))
                                            } catch (e: FileNotFoundException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    // Shown on each refusal, since the permission is requested
                                    // again on every tap.
                                    showMissingPermissionDialog(requireActivity())
                                }
                            }
                }
                LanguageManager.getString(R.string.copy_link) -> {
                    // Copies the same link the clipboard step already holds, through CopyUtils.
                    CopyUtils.copyData(requireActivity(), shareHost + route + if (AppSPUtils.getInstance().isLogin()) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else "")
                }
                LanguageManager.getString(R.string.wechat) -> {
                    if (checkMapAppsIsExist(requireActivity(), MM_PACKAGENAME)) {
                        openApp(MM_PACKAGENAME)
                    } else {
                        ToastUtils.s(requireActivity(), java.lang.String.format(LanguageManager.getString(R.string.no_install_app), nameArray2[position]))
                    }
                }
                LanguageManager.getString(R.string.more_share) -> {
                    // Sends the link as plain text through the system chooser so any app that
                    // accepts text can receive it.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // 添加分享的链接文本
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareHost + route + if (AppSPUtils.getInstance().isLogin()) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else "")
                    startActivity(Intent.createChooser(shareIntent, gameName))
                }
            }
        }
        // Adapters are attached before data is set, so both lists render from the start.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = shareQrCodeListAdapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView2).adapter = shareQrCodeListAdapter2
        //一进来就添加默认数据
        shareQrCodeListAdapter!!.setNewInstance(shareQrCodeBeanList.toMutableList())    //游戏
        shareQrCodeListAdapter2!!.setNewInstance(shareQrCodeBeanList2)  //分享方式
    }

    private fun initListener() {
        // Relies on initView having found btn_login; if the layout lacks that id this throws.
        btn_login!!.setOnClickListener(this)
    }

    /**
     * Only the close button is registered, so every other id falls through with no effect.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> {
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * Called only after checkMapAppsIsExist reports the package as installed.
     */
    fun openApp(packagename: String) {
        val intent = requireActivity().packageManager.getLaunchIntentForPackage(packagename)
        startActivity(intent)
    }

    /**
     * 检查app是否已安装
     */
    fun checkMapAppsIsExist(context: Context, packagename: String): Boolean {
        // getPackageInfo throws for a package that is not installed; the catch turns that into a
        // null result, so the method returns false.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packagename, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    /**
     * 获取url中参数的值
     */
    fun getGameType(url: String): String {
        // Keeps the text after the first "?"; with no "?" indexOf gives -1, so the whole string is
        // parsed.
        val codeMap = url.substring(url.indexOf("?") + 1)
        val split: MutableMap<String, String> = HashMap()
        // Each match is a key=value pair between & separators; a repeated key keeps its last
        // value.
        val pattern = Pattern.compile("([^&=]+)=([^&=]*)")
        val matcher = pattern.matcher(codeMap)
        while (matcher.find()) {
            val key = matcher.group(1)
            val value = matcher.group(2)
            split[key] = value
        }
        // Example: "x?gameType=3&a=1" gives the map {gameType=3, a=1} and returns "3"; a route
        // without gameType returns "", which matches an empty gameType.
        return split["gameType"]?:""
    }

    private val resIds_1 = intArrayOf(R.drawable.share_chess_and_cards, R.drawable.share_tiger, R.drawable.share_real_people, R.drawable.share_fishing)
    /**
     * Share-action icons; their order fixes the order of the share row and must line up with
     * nameArray2.
     */
    private val resIds_2 = intArrayOf(R.drawable.share_save_pic, R.drawable.share_copy_link_pic, R.drawable.share_wechat_pic, R.drawable.share_qq, R.drawable.share_whatsapp, R.drawable.share_telegram, R.drawable.share_zalo, R.drawable.share_more_pic)
    private val nameArray1 = arrayOf(LanguageManager.getString(R.string.qipai), LanguageManager.getString(R.string.tiger_machine), LanguageManager.getString(R.string.real_people), LanguageManager.getString(R.string.fishing))
    /**
     * Labels resolved once, when the fragment is constructed, and used both as display names and
     * as keys for the click dispatch.
     */
    private val nameArray2 = arrayOf(LanguageManager.getString(R.string.save_pic), LanguageManager.getString(R.string.copy_link), LanguageManager.getString(R.string.wechat), LanguageManager.getString(R.string.qq), LanguageManager.getString(R.string.whatsapp), LanguageManager.getString(R.string.telegram), LanguageManager.getString(R.string.zalo), LanguageManager.getString(R.string.more_share))

    /**
     * Errors while building or showing the dialog are printed and swallowed, so a refused
     * permission never crashes the sheet.
     */
    private fun showMissingPermissionDialog(context: Context) {
        try {
            val builder = DialogUtils.Builder(context)
            builder.setTitle(LanguageManager.getString(R.string.tips))
            builder.setMessage(LanguageManager.getString(R.string.permission_tips))
            // 取消, 不做处理
            builder.setNegativeButton(LanguageManager.getString(R.string.cancle)) { dialog, which -> }
            builder.setPositiveButton(LanguageManager.getString(R.string.setting)) { dialog, which -> startAppSettings(context) }
            // Not cancelable, so the user has to pick one of the two buttons.
            builder.setCancelable(false)
            builder.show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // 启动应用的设置
    private fun startAppSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package:" URI tells the system which app's detail page to open.
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
