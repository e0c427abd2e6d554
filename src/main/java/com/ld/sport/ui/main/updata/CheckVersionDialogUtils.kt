/*
 * Asks the server for the current version and runs the in-app update flow: compare versions, show
 * UpdataDialog, download the APK through DownLoadManager and hand it to the package installer.
 * checkVersion subscribes to the version request. When an update is due, it builds the button
 * listener and the download progress callback, registers the callback and only then shows the
 * dialog. The downloaded file's name is kept in the companion field name, so a later tap on the
 * install button can rebuild the path. installAPK clears two preference stores, sets the file's
 * mode and opens it with the system installer.
 */
package com.ld.sport.ui.main.updata

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.VersionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.download.DownLoadManager
import com.ld.sport.http.download.ProgressCallBack
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

class CheckVersionDialogUtils {

    companion object {

        /**
         * Set by onName once a download finishes and read by the install button to build the file
         * path; it is empty until then.
         */
        var name = ""

        /**
         * success runs when no update is needed or the left button is tapped, and download runs
         * right after the dialog is shown. fail runs after the base subscriber has handled a
         * request error. If the package lookup throws, none of the three callbacks runs.
         */
        fun checkVersion(
            context: Context,
            fragmentManager: FragmentManager,
            success: () -> Unit = {

            }, download: () -> Unit, fail: () -> Unit
        ) {
            TicketControllerLoader.getInstance()
                .checkVersion(context.packageName).subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<VersionBean>>(
                        RxErrorHandler.newInstance(context)
                    ) {
                    override fun onNext(t: BaseResponse<VersionBean>) {
                        val data = t.data
                        try {
                            // The result of UpdataUtils.updateApp on the installed versionName and
                            // the server version decides between showing the dialog and calling
                            // success directly.
                            if (UpdataUtils.updateApp(
                                    context.packageManager.getPackageInfo(
                                        context.packageName,
                                        0
                                    ).versionName, data.version
                                )
                            ) {
                                val onClickListener =
                                    View.OnClickListener { it ->
                                        val tv = it as TextView
                                        // The button acts on its own label. The "update now" label
                                        // starts the download and switches to the downloading
                                        // text, and the "install now" label installs the saved
                                        // file. Any other label, such as the downloading text,
                                        // does nothing, so tapping during a download starts no
                                        // second download.
                                        if (tv.text.toString() == LanguageManager.getString(R.string.update_now_level)) {
                                            tv.text =
                                                LanguageManager.getString(R.string.downloading_now)
                                            DownLoadManager.getInstance().load(data.link)
                                        } else if (tv.text.toString() == LanguageManager.getString(R.string.now_install)) {
                                            installAPK(
                                                context,
                                                "${
                                                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
                                                }/appname/$name",
                                                name
                                            )
                                        }
                                    }
                                val onLeftClickListener =
                                    View.OnClickListener { success.invoke() }

                                val dialog = UpdataDialog(
                                    data,
                                    onClickListener,
                                    onLeftClickListener
                                )

                                // The callback is built with the same appname folder under the
                                // app's external Downloads directory that the install paths use.
                                DownLoadManager.getInstance()
                                    .setCallBackListener(object : ProgressCallBack<ResponseBody>(
                                        "${
                                            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
                                        }/appname/",
                                        context.getString(R.string.app_name)
                                    ) {
                                        // Converts bytes to a percent, e.g. progress 512 of total
                                        // 2048 gives 25. Updates go through runOnUiThread because
                                        // the dialog must be changed on the main thread. This cast
                                        // requires context to be an Activity.
                                        override fun progress(progress: Long, total: Long) {
                                            (context as Activity).runOnUiThread {
                                                dialog.setProgress(
                                                    (progress * 100 / total).toInt(),
                                                    100
                                                )
                                            }
                                        }

                                        override fun onSuccess(t: ResponseBody) {
                                        }

                                        // Brings the button row back, hides the progress bar and
                                        // relabels the button so the user can try again.
                                        override fun onError(e: Throwable) {
                                            e.printStackTrace()
                                            dialog.dialog?.findViewById<LinearLayout>(R.id.ll_now_update)?.visibility =
                                                View.VISIBLE
                                            dialog.dialog?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility =
                                                View.GONE
                                            dialog.setNowText(LanguageManager.getString(com.ld.sport.R.string.update_now))
                                            ToastUtils.s(
                                                context,
                                                LanguageManager.getString(com.ld.sport.R.string.download_fail)
                                            )
                                        }

                                        // Stores the file name for later button taps. It then
                                        // switches the dialog to its install state on the UI
                                        // thread and starts the installer at once.
                                        override fun onName(t: String) {
                                            name = t
                                            (context as Activity).runOnUiThread {
                                                dialog.setNowText(LanguageManager.getString(com.ld.sport.R.string.now_install))
                                                dialog.dialog?.findViewById<LinearLayout>(R.id.ll_now_update)?.visibility =
                                                    View.VISIBLE
                                                dialog.dialog?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility =
                                                    View.GONE
                                                installAPK(
                                                    context,
                                                    "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()}/appname/$t",
                                                    t
                                                )
                                            }
                                        }
                                    })
                                // The dialog is shown only after the download listener is in
                                // place, so progress from the first tap has somewhere to go.
                                dialog.show(fragmentManager, "")
                                download.invoke()
                            } else {
                                success.invoke()
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                    }


                    // The base subscriber handles the error first, and then the caller's fail
                    // callback runs.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        fail()
                    }

                    override fun onComplete() {
                    }
                })

        }

        /**
         * Clears both preference stores before launching the installer. NEW_TASK is needed because
         * context may not be an Activity.
         */
        fun installAPK(context: Context, pathstr: String, name: String) {
            AppSPUtils.getInstance().clear()
            SPUtils.getInstance().clear()
            setPermission(pathstr)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            //安卓为7.0及以上版本时，做特殊处理，不能直接访问本地的资源
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val file = File(pathstr)
                // The authority comes from a string resource and must match the FileProvider
                // declared in the manifest. getUriForFile throws IllegalArgumentException if the
                // file lies outside that provider's configured paths.
                val contentUri = FileProvider.getUriForFile(
                    context,
                    context.getString(R.string.file_provider),
                    file
                )
                //对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")

            } else {
                intent.setDataAndType(
                    Uri.fromFile(File(pathstr)),
                    "application/vnd.android.package-archive"
                )
            }
            context.startActivity(intent)
        }

        /**
         * Runs chmod 644 on the file so the installer can read it. The process is not awaited and
         * its exit status is not checked; only an IOException from starting it is caught and
         * printed.
         */
        private fun setPermission(absolutePath: String) {
            var command = arrayOf("chmod", "644", absolutePath)
            val runtime = Runtime.getRuntime()
            try {
                runtime.exec(command)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

}
