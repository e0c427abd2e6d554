package com.ld.sport.ui.recharge_withdrawal

import android.text.InputFilter
import android.text.Spanned
import com.ld.sport.config.Constants

/**
 * Keeps a typed amount to one decimal point and at most the current currency's decimals
 * (Constants.getToFixed()): with 2, "12.345" is refused and "12.34" kept.
 */
class AmountInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
            dest.subSequence(dend, dest.length)
        val dot = result.indexOf('.')
        if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length - dot - 1 > Constants.getToFixed())) {
            return ""
        }
        return null
    }
}
