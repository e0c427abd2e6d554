package com.ld.sport.ui.splash

import android.content.Context
import android.util.AttributeSet
import com.ld.sport.ui.widget.SplashProgressBar

/**
 * The splash screen's progress: the bar fills by finished start-up step (of six), and to the end
 * when the screen moves on.
 */
class BallProgressView(context: Context, attrs: AttributeSet?) : SplashProgressBar(context, attrs) {
    private var level = 0

    fun setProgress(level: Int, animate: Boolean) {
        this.level = level
        setProgress(level.coerceAtMost(STEPS) / STEPS.toFloat(), animate)
    }

    /** Shows the steps done so far. */
    fun startAnim() {
        setProgress(level, true)
    }

    /** Fills the bar; it takes calculateAnimationDuration() ms. */
    fun endAnim() {
        setProgress(1f, true)
    }

    fun calculateAnimationDuration(): Long =
        FULL_DURATION * (STEPS - level.coerceAtMost(STEPS)) / STEPS

    private companion object {
        const val STEPS = StateLevelCollector.START_STEPS
        const val FULL_DURATION = 600L
    }
}
