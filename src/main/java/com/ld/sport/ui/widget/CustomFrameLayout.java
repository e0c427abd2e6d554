package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 嵌套 RecyclerView 时处理滑动冲突
 */
public class CustomFrameLayout extends FrameLayout {

    private int touchSlop;
    private float initialX;
    private float initialY;

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //禁止viewpager下recycleview冲突滑动
        ViewPager2 viewPager2 = (ViewPager2) getChildAt(0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                // On ACTION_DOWN the gesture is claimed from ancestors so they do not intercept it
                // before the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = ev.getX() - initialX;
                float diffy = ev.getY() - initialY;
                // Horizontal movement counts five times, so a horizontal move of a fifth of
                // touchSlop is enough. Vertical movement needs the full slop.
                float dx2 = Math.abs(diffX) * 5f;
                float dY2 = Math.abs(diffy) * 1f;
                if (dx2 > touchSlop || dY2 > touchSlop) {
                    // initialX − x is positive for a leftward swipe. If the move is mainly horizontal
                    // and the pager can scroll that way, ancestors stay blocked; otherwise, such as
                    // for a vertical drag or at the first or last page, they may take over.
                    if (dx2 > dY2 && viewPager2.canScrollHorizontally((int) (initialX - ev.getX()))) {//disable
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {//enable
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                break;
        }
        // This layout never claims the touch itself; it only steers ancestor interception.
        return super.onInterceptTouchEvent(ev);
    }
}
