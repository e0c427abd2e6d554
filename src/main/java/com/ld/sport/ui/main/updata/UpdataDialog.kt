package com.ld.sport.ui.main.updata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.bean.VersionBean
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager

/**
 * A new version is out: "later" (left) and "update" (its text changes as the download runs). While
 * the download runs its progress replaces the buttons. The listeners can't be saved, so a dialog the
 * system rebuilds closes itself.
 */
class UpdataDialog(
    private val versionBean: VersionBean = VersionBean(),
    private val onClickListener: View.OnClickListener = View.OnClickListener {},
    private val onLeftClickListener: View.OnClickListener = View.OnClickListener {}
) : BaseDialogFragment() {
    private var nowText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_updata, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return dismiss()
        isCancelable = false
        view.findViewById<TextView>(R.id.tv_version).text = "V" + versionBean.version
        view.findViewById<TextView>(R.id.tv_later).setOnClickListener {
            dismiss()
            onLeftClickListener.onClick(it)
        }
        view.findViewById<TextView>(R.id.tv_now).apply {
            text = nowText.ifEmpty { LanguageManager.getString(R.string.update_now_level) }
            setOnClickListener(onClickListener)
        }
    }

    /** Download progress: the bar replaces the buttons. */
    fun setProgress(progress: Int, max: Int) {
        val view = view ?: return
        view.findViewById<LinearLayout>(R.id.ll_now_update).visibility = View.GONE
        view.findViewById<FrameLayout>(R.id.fl_progress).visibility = View.VISIBLE
        view.findViewById<ProgressBar>(R.id.pb_progress).apply {
            this.max = max
            this.progress = progress
        }
        view.findViewById<TextView>(R.id.tv_progress).text = "$progress%"
    }

    fun setNowText(text: String) {
        nowText = text
        view?.findViewById<TextView>(R.id.tv_now)?.text = text
    }
}
