/*
 * showLoading replaces any earlier dialog with a new spinner, and dissmiss closes it and forgets
 * it.
 */
package com.ld.sport.ui.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The one loading dialog: a spinner over the screen while a request runs.
 */
class LodingUtils {
    companion object {
        private var dialog: Dialog? = null

        fun showLoading(context: Context) {
            // Closing the previous dialog first keeps at most one spinner, even when showLoading
            // is called twice.
            dissmiss()
            dialog = Dialog(context).apply {
                setContentView(ProgressBar(context))
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Back presses don't close it; only dissmiss does.
                setCancelable(false)
                show()
            }
        }

        fun dissmiss() {
            dialog?.takeIf { it.isShowing }?.dismiss()
            // Cleared even when not showing, so a later dissmiss does nothing.
            dialog = null
        }
    }
}
