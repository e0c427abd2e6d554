/*
 * A LinearLayout that hides itself when the user presses below its visible children, so a panel
 * closes on a tap in the empty area under its content. The touch handler adds up the heights of
 * the shown children and compares an ACTION_DOWN's y against that sum. On a press below it, the
 * view is set GONE and then the optional dismiss listener is notified.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLinearlayout extends LinearLayout {

    private OnLayoutDismissListener onLayoutDismissListener;

    public CustomLinearlayout(Context context) {
        super(context);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Children are treated as stacked from the top: shown children of 40 and 60 px give 100,
        // so a press at y=120 dismisses.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isShown()) {
                height += getChildAt(i).getHeight();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() > height) {
            setVisibility(GONE);
            if (onLayoutDismissListener != null) {
                onLayoutDismissListener.onDismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnLayoutDismissListener {
        void onDismiss();
    }

    public void setOnLayoutDismissListener(OnLayoutDismissListener onLayoutDismissListener) {
        this.onLayoutDismissListener = onLayoutDismissListener;
    }

    public OnLayoutDismissListener getOnLayoutDismissListener() {
        return onLayoutDismissListener;
    }
}
