/*
 * Shows a bottom sheet that reports a network failure with its code and the current line index,
 * and offers a button that opens a backup address in a browser. When the view is created, it
 * starts fetching a spare line address in the background. The browse button does nothing until
 * that request has filled url. The back key and outside touches are blocked, so the confirm button
 * is the only way to close the sheet.
 */
package com.ld.sport.ui.widget

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.SplashLoader
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils

/**
 * Bottom sheet showing a failure code (default "-1"). The success callback runs only from the
 * confirm button, just before the dialog is dismissed. success can't be saved, so a dialog the
 * system rebuilds closes itself.
 */
class NoNetWorkFragmentDialog(var code:String="-1", var success: () -> Unit={}) : BaseDialogFragment() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            // The sheet spans the full display width at a fixed 220dp height, pinned to the bottom
            // with the bottom-slide animation.
            params.width = requireActivity().windowManager.defaultDisplay.width * 1
            params.height = SizeUtils.dp2px(requireActivity(), 220f)
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_no_network, container)
    }
    // Stays empty until getData's request finishes, either way, so early taps on the browse button
    // are ignored.
    var url=""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return dismiss()
        getData()
        view.findViewById<TextView>(R.id.tv_title).text = "${LanguageManager.getString(R.string.net_error)}  ${LanguageManager.getString(R.string.fail_code)}$code\n${LanguageManager.getString(R.string.net_error_now)}${
            Constants.lineIndex}"
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            if(url.isEmpty()){
                return@setOnClickListener
            }else{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("HTTPS","https").replace("HTTP","http")))
                // NEW_TASK lets the browser start outside this app's task.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or  Intent.FLAG_ACTIVITY_NEW_TASK
                requireActivity().startActivity(intent)
            }


        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            success.invoke()
            dismiss()
        }
        dialog!!.setCancelable(false);	//设置是否可以取消，这将改变Dialog是否可以按返回键取消
        dialog!!.setCanceledOnTouchOutside(false);	//设置点击屏幕Dialog是否需要消失。
        // Consumes the back key itself, on top of setCancelable(false), so the dialog never closes
        // from back presses.
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    true
                } else false
            }
        });

    }

    // On success it takes the first line's url. On any error it falls back to the fixed home
    // address, so url is non-empty after either callback.
    fun getData() {
        SplashLoader()
            .getSpareUrl("https://lines.example/getLine/app/2")
            .subscribe({
                url=it.data.lines[0].url
            },{
                url="https://www.home.example"
            })

    }
}
