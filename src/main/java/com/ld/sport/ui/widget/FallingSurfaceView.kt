/*
 * Runs its own frame loop from onDraw: each frame measures the time since the last one, adds an
 * envelope when enough time has passed or none is left, moves every envelope down by speed times
 * elapsed time, drops those past the bottom and asks for the next frame. A touch removes the
 * topmost envelope under the finger, then calls the listener. A visibility change resets the
 * clock, so the first frame after it moves nothing.
 */
package com.ld.sport.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Random

/**
 * The red-envelope rain: envelopes fall from the top while the view is visible, a few new ones a
 * second. Tapping one takes it away and calls the red-click listener (the claim); the others fall
 * on and leave at the bottom.
 */
class FallingSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * x and y are the envelope's top-left corner in pixels; speed is in pixels per second.
     */
    private class Envelope(var x: Float, var y: Float, val speed: Float)

    private val density = context.resources.displayMetrics.density
    private val envelopeWidth = 44 * density
    private val envelopeHeight = 56 * density
    private val random = Random()
    private val envelopes = mutableListOf<Envelope>()
    private val redPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E53935") }
    private val goldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC107") }
    private val rect = RectF()
    private var lastFrame = 0L
    private var sinceSpawn = 0L
    private var onRedClick: () -> Unit = {}

    fun setOnRedClickListener(listener: () -> Unit) {
        onRedClick = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Returning here also skips postInvalidateOnAnimation, so the loop stops while hidden;
        // onVisibilityChanged restarts it.
        if (visibility != VISIBLE || width == 0) return
        val now = System.currentTimeMillis()
        // The first frame after a reset moves nothing, so time spent hidden doesn't make the
        // envelopes jump.
        val elapsed = if (lastFrame == 0L) 0L else now - lastFrame
        lastFrame = now
        sinceSpawn += elapsed
        if (sinceSpawn >= SPAWN_EVERY_MS || envelopes.isEmpty()) {
            sinceSpawn = 0
            // x keeps the whole envelope inside the width and y starts it just above the top edge;
            // speed is 180 to 359 dp per second, so 200 dp/s over a 16 ms frame moves it 3.2 dp.
            val x = random.nextFloat() * (width - envelopeWidth)
            envelopes.add(Envelope(x, -envelopeHeight, (180 + random.nextInt(180)) * density))
        }
        val iterator = envelopes.iterator()
        while (iterator.hasNext()) {
            val envelope = iterator.next()
            envelope.y += envelope.speed * elapsed / 1000f
            if (envelope.y > height) {
                iterator.remove()
                continue
            }
            rect.set(envelope.x, envelope.y, envelope.x + envelopeWidth, envelope.y + envelopeHeight)
            canvas.drawRoundRect(rect, 6 * density, 6 * density, redPaint)
            canvas.drawCircle(rect.centerX(), rect.top + envelopeHeight * 0.4f, envelopeWidth / 5, goldPaint)
        }
        postInvalidateOnAnimation()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return true
        // lastOrNull picks the most recently added envelope, which is drawn last and so lies on
        // top where two overlap.
        val hit = envelopes.lastOrNull {
            event.x >= it.x && event.x <= it.x + envelopeWidth && event.y >= it.y && event.y <= it.y + envelopeHeight
        } ?: return true
        envelopes.remove(hit)
        invalidate()
        onRedClick()
        return true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        lastFrame = 0L
        if (visibility == VISIBLE) invalidate()
    }

    private companion object {
        const val SPAWN_EVERY_MS = 350L
    }
}
