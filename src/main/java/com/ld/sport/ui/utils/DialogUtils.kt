/*
 * Wraps AlertDialog.Builder so the positive and negative button listeners are wrapped in
 * DetachClickListener before they reach the platform builder. The Builder setters chain by
 * returning the Builder. show() builds and shows the dialog, then calls clearOnDetach with that
 * dialog on each wrapped listener that was set. DialogUtils itself only copies the builder
 * reference in its private constructor.
 */
package com.ld.sport.ui.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class DialogUtils private constructor(builder: Builder) {
    var dialogbuilder = builder.builder

    class Builder(context: Context) {
        var builder: AlertDialog.Builder? = AlertDialog.Builder(context)
        var positiveclickListener: DetachClickListener? = null
        var negativeclickListener: DetachClickListener? = null


        fun setTitle(title: CharSequence): Builder {
            builder?.setTitle(title)
            return this
        }


        fun setMessage(title: CharSequence): Builder {
            builder?.setMessage(title)
            return this
        }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            negativeclickListener = DetachClickListener.wrap(listener)
            builder?.setNegativeButton(text, negativeclickListener)
            return this
        }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            positiveclickListener = DetachClickListener.wrap(listener)
            builder?.setPositiveButton(text, positiveclickListener)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            builder?.setCancelable(cancelable)
            return this
        }

        /**
         * Returns whatever AlertDialog.Builder.show() returns. clearOnDetach needs the dialog
         * instance, so it can only be called after show, and only for listeners set through the
         * two button setters.
         */
        fun show(): AlertDialog? {
            val dialog = builder?.show()
            if (negativeclickListener != null) {
                negativeclickListener!!.clearOnDetach(dialog!!)
            }
            if (positiveclickListener != null) {
                positiveclickListener!!.clearOnDetach(dialog!!)
            }
            return dialog
        }
    }


}
