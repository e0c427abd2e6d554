package com.ld.sport.ui.betorder.fb_inadvance

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a cash-out amount field a plain number: digits, one point, at most two decimals, and no
 * second leading zero ("00"). An edit that breaks this is dropped.
 */
open class SettlementAmountFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.isEmpty() || Regex("(0|[1-9]\\d*)?(\\.\\d{0,2})?").matches(result)) null else ""
    }
}

/** The stake field of a scheduled cash-out. */
class PriceInputFilter : SettlementAmountFilter()

/** The payout field of a scheduled cash-out. */
class AmountInputFilter : SettlementAmountFilter()
