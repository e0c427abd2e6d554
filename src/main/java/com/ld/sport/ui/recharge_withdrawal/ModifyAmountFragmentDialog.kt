package com.ld.sport.ui.recharge_withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager

/**
 * The server's request to deposit a changed amount (code 530): its message, with cancel and
 * confirm; confirm runs the action, then both close the dialog. The action can't be saved, so a
 * dialog the system rebuilds closes itself.
 */
class ModifyAmountFragmentDialog(
    private val message: String = "",
    private val action: () -> Unit = {}
) : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dialog_tips, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return dismiss()
        view.findViewById<View>(R.id.iv_image).visibility = View.GONE
        view.findViewById<View>(R.id.tv_title).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_content).text = message
        view.findViewById<TextView>(R.id.tv_left).apply {
            text = LanguageManager.getString(R.string.cancle)
            setOnClickListener { dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_right).apply {
            text = LanguageManager.getString(R.string.confirm)
            setOnClickListener {
                action()
                dismiss()
            }
        }
    }
}
