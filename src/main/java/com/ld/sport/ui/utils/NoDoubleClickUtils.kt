package com.ld.sport.ui.utils

/**
 * Guards a tap against a second one right after it.
 */
class NoDoubleClickUtils {
    companion object {
        private const val MIN_DELAY_TIME = 500L
        private var lastClickTime = 0L

        /**
         * True when the previous tap was less than 500 ms ago; the tap is then to be ignored.
         */
        fun isFastClick(): Boolean {
            val now = System.currentTimeMillis()
            val fast = now - lastClickTime < MIN_DELAY_TIME
            if (!fast) lastClickTime = now
            return fast
        }
    }
}
