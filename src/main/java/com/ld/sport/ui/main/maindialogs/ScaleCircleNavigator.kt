/*
 * A custom View implementing MagicIndicator's IPagerNavigator. The pager drives it through
 * onPageSelected, which stores the index and redraws. onDraw lays out circleCount dots centred in
 * the current width. onTouchEvent maps the x of an ACTION_UP back to a dot index for the listener.
 * Positions are recomputed from width on every draw, so after circleCount changes, call
 * notifyDataSetChanged to redraw.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * A row of dots for the notice pages: the current page's dot is larger and in the selected
 * colour; tapping a dot reports its index.
 */
class ScaleCircleNavigator(context: Context) : View(context), IPagerNavigator {
    var circleCount = 0
    var normalCircleColor = Color.LTGRAY
    var selectedCircleColor = Color.DKGRAY

    private val density = context.resources.displayMetrics.density
    private val radius = 3 * density
    private val selectedRadius = 4 * density
    private val spacing = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var currentIndex = 0
    private var circleClickListener: OnCircleClickListener? = null

    interface OnCircleClickListener {
        fun onClick(index: Int)
    }

    fun setCircleClickListener(listener: OnCircleClickListener) {
        circleClickListener = listener
    }

    private fun centerX(index: Int): Float {
        // Every slot is as wide as a selected dot, so dots do not shift when the selection moves.
        // For example, 3 dots at density 2 give 3*2*8 + 2*16 = 80 px.
        val rowWidth = circleCount * 2 * selectedRadius + (circleCount - 1).coerceAtLeast(0) * spacing
        return (width - rowWidth) / 2 + selectedRadius + index * (2 * selectedRadius + spacing)
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until circleCount) {
            val selected = i == currentIndex
            paint.color = if (selected) selectedCircleColor else normalCircleColor
            canvas.drawCircle(centerX(i), height / 2f, if (selected) selectedRadius else radius, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            for (i in 0 until circleCount) {
                // The hit zone is half the slot pitch on each side, so neighbouring zones meet
                // exactly. y is ignored, and the first match wins.
                if (Math.abs(event.x - centerX(i)) <= selectedRadius + spacing / 2) {
                    circleClickListener?.onClick(i)
                    break
                }
            }
        }
        // Returning true for every event keeps the gesture coming through to ACTION_UP.
        return true
    }

    override fun notifyDataSetChanged() {
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
