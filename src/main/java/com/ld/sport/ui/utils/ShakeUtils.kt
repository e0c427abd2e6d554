/*
 * shake gives a 30 ms vibration unless the preference is off or the device lacks a vibrator.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short vibration as tap feedback, while the "vibration" setting (on by default) is on.
 */
class ShakeUtils {
    companion object {
        fun shake(context: Context) {
            // A missing key counts as on.
            if (!AppSPUtils.getInstance().getBoolean("vibration", true)) return
            // If the service is absent or not a Vibrator, the safe cast yields null and it returns
            // silently.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
            if (!vibrator.hasVibrator()) return
            // From API 26 a one-shot effect at default amplitude is used; older devices get the
            // deprecated duration call with the same 30 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(30)
            }
        }
    }
}
