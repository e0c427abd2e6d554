/*
 * A drag handle for a slide-to-verify control. The image moves sideways inside a FrameLayout by
 * changing its left margin, and a linked ProgressBar mirrors its position. The listener gets the
 * position on each step and is asked to start verification on release. setProgressBar must be
 * called before dragging, the layout params must be margin params, and resetting puts the handle
 * and bar back at the start.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.ld.sport.ui.utils.SizeUtils;

public class DragImageView extends AppCompatImageView {
    private ProgressBar progressBar;
    private OnDragViewListener onDragViewListener;

    public interface OnDragViewListener {
        void onDragView(float x, MotionEvent event);


        void onUp();

        void startVerify();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // startX is 25dp and serves as the grab point inside the image, so each move shifts the
        // margin by how far the touch sits from that point.
        float startX = SizeUtils.dp2px(getContext(), 25);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (onDragViewListener != null) {
                    onDragViewListener.onDragView(0, event);
                }
                float x = event.getX();
                break;
            }
            // The handle moves only while a listener is set; without one it stays put, but touches
            // are still consumed.
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX() - startX;
                if (onDragViewListener != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    params.leftMargin = (int) (params.leftMargin + x);
                    // The margin is clamped to 0..parentWidth-viewWidth; at either end the bar
                    // jumps to 0 or 100 and the listener is not told about that move.
                    if (params.leftMargin <= 0) {
                        params.leftMargin = 0;
                        progressBar.setProgress(0);
                        setLayoutParams(params);
                        return super.onTouchEvent(event);
                    } else if (params.leftMargin >= ((FrameLayout) getParent()).getWidth() - getWidth()) {
                        params.leftMargin = ((FrameLayout) getParent()).getWidth() - getWidth();
                        progressBar.setProgress(100);
                        setLayoutParams(params);
                        return super.onTouchEvent(event);
                    }
                    setLayoutParams(params);
                    // Progress measures the handle's right edge against the parent width: margin
                    // 150, width 50 and parent 400 give 200/400, which is 50.
                    int index = (int) ((params.leftMargin + getWidth()) * 1.0f / ((ViewGroup) getParent()).getWidth() * 100);
                    progressBar.setProgress(index >= 0 ? index : 0);
                    onDragViewListener.onDragView(params.leftMargin, event);
                }
                float move = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                if (onDragViewListener != null) {
                    onDragViewListener.onDragView(params.leftMargin, event);
                }
                // On release the listener first gets the final margin and then startVerify.
                if (onDragViewListener != null) {
                    onDragViewListener.startVerify();
                }
                break;
            }
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    public void resetting() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.leftMargin = 0;
        progressBar.setProgress(0);
        setLayoutParams(params);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setOnDragViewListener(OnDragViewListener onDragViewListener) {
        this.onDragViewListener = onDragViewListener;
    }
}
