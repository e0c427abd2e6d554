package com.ld.sport.ui.splash

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The splash screen's background video, played in a loop.
 */
class SplashVideoView(context: Context, attrs: AttributeSet?) : VideoView(context, attrs) {
    fun setLooping(looping: Boolean) {
        setOnPreparedListener { it.isLooping = looping }
    }

    fun release() {
        stopPlayback()
    }
}
