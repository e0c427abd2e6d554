/*
 * Keeps one position, percent, from 0 to 1, and draws the track, the filled part and a pill-shaped
 * thumb from it on every frame. Touches turn the finger's x into percent and pass it with a DOWN,
 * MOVE or UP event to each listener in the order added. A touch never changes the text; only
 * setText or changePercent do.
 */
package com.ld.sport.ui.widget.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ld.sport.ui.widget.seekbar.event.Event;
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A slider whose thumb carries a text (the percent the caller works out). The part of the track
 * left of the thumb is drawn in the prospect colour. Dragging reports the position (0..1) to the
 * listeners; changePercent moves the thumb without reporting. While enable is set the thumb is
 * locked: touches are ignored.
 */
public class TextSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint prospectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final List<SeekBarViewOnChangeListener> listeners = new ArrayList<>();
    /**
     * Screen density, used to turn the dp sizes of the thumb, track, text and height into pixels.
     */
    private final float density;

    /**
     * Position of the thumb, from 0 at the left edge to 1 at the right edge.
     */
    private float percent;
    private String text = "0%";
    private boolean enable;

    public TextSeekBar(Context context) {
        this(context, null);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#E4E4E4"));
        prospectPaint.setColor(Color.parseColor("#CA222F"));
        thumbPaint.setColor(Color.parseColor("#CA222F"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProspectProgressBarColor(int color) {
        prospectPaint.setColor(color);
        invalidate();
    }

    public int getThumbBackgroundColor() {
        return thumbPaint.getColor();
    }

    public void setThumbBackgroundColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    /**
     * true locks the thumb (touches are ignored), false lets it be dragged.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // null becomes an empty string, so onDraw has a non-null text to draw.
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * Moves the thumb to percent (clamped to 0..1) with the given text, without telling the
     * listeners.
     */
    public void changePercent(float percent, String text) {
        this.percent = clamp(percent);
        // setText's invalidate also redraws the thumb at the new percent.
        setText(text);
    }

    public void addOnChangeListener(SeekBarViewOnChangeListener listener) {
        listeners.add(listener);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private float thumbWidth() {
        return 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 24 dp unless the parent's spec fixes or limits it; width takes what
        // the parent offers.
        int height = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), tw = thumbWidth();
        float trackH = 4 * density, cy = h / 2f;
        // The thumb travels over the width minus its own width so it never leaves the view: with a
        // 400 px view and an 80 px thumb, percent 0.5 puts its left edge at 160 and its centre at
        // 200.
        float thumbLeft = percent * (w - tw);
        rect.set(0, cy - trackH / 2, w, cy + trackH / 2);
        canvas.drawRoundRect(rect, trackH / 2, trackH / 2, trackPaint);
        // The filled part runs to the thumb's centre, so at percent 0 it lies wholly under the
        // thumb.
        rect.set(0, cy - trackH / 2, thumbLeft + tw / 2, cy + trackH / 2);
        canvas.drawRoundRect(rect, trackH / 2, trackH / 2, prospectPaint);
        rect.set(thumbLeft, 0, thumbLeft + tw, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, thumbPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, thumbLeft + tw / 2, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed while locked.
        if (enable) return false;
        Event type;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                type = Event.DOWN;
                // Stops a scrolling parent from taking over the drag once it has started.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                type = Event.MOVE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                type = Event.UP;
                break;
            default:
                // Other actions, such as a second finger, are consumed without moving the thumb.
                return true;
        }
        float range = getWidth() - thumbWidth();
        // The finger's x is taken as the thumb's centre: with width 400 and thumb 80 the range is
        // 320, so x 200 gives (200 - 40) / 320 = 0.5, and x at or past the ends clamps to 0 or 1;
        // a view no wider than the thumb stays at 0.
        percent = range <= 0 ? 0f : clamp((event.getX() - thumbWidth() / 2) / range);
        invalidate();
        for (SeekBarViewOnChangeListener listener : listeners) {
            listener.touch(percent, type);
        }
        return true;
    }
}
