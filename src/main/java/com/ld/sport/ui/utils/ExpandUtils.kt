/*
 * Small helpers that trim trailing decimal zeros, parse strings to Double and tell day theme from
 * night theme.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.graphics.Color
import com.ld.sport.R

/**
 * Only strings with a dot are trimmed: each recursive call strips one trailing '0', then a bare
 * '.' is dropped, so "1.500" gives "1.5", "2.00" gives "2" and "100" stays as it is.
 */
fun String.removeZero(): String {
    return if (!this.contains(".")) this
    else {
        when (this[this.length - 1]) {
            '0' -> {
                this.substring(0, this.length - 1).removeZero()
            }

            '.' -> {
                this.substring(0, this.length - 1)
            }

            else -> this
        }
    }
}

/**
 * True when color_ffffff_000000 resolves to white in the current resources.
 */
fun isDay(context: Context): Boolean =
    context.resources.getColor(R.color.color_ffffff_000000) == Color.parseColor(
        "#ffffff"
    )


fun String.zeroToDouble(): Double {
    return when (this.length) {
        0 -> 0.0
        else -> this.toDouble()
    }
}
