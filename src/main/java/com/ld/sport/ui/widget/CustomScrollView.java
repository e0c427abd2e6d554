/*
 * A ScrollView that lets a nested SmartRefreshLayout handle gestures that land inside it.
 * onInterceptTouchEvent compares each event's raw screen position with the refresh layout's
 * on-screen bounds and declines to intercept inside them; elsewhere it behaves as a plain
 * ScrollView. The refresh layout has to be registered through setSwipeRefreshLayout.
 * onOverScrolled separately records whether the view sits at its top or bottom edge.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Des：自定义ScrollView，触摸点落在SmartRefreshLayout范围内时不拦截事件，交给SmartRefreshLayout处理
 */
public class CustomScrollView extends ScrollView {

    private SmartRefreshLayout smartRefreshLayout;
    private float firstPosition;
    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;
    private boolean isUp = false;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //scrollY为0时位于顶部
        if (scrollY == 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else {
            //scrollY不为0时，clampedY表示已滑到底部
            isScrolledToBottom = clampedY;
            isScrolledToTop = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int[] location = new int[2];
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.getLocationOnScreen(location);
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // The bounds test is strict, so a touch exactly on the refresh layout's edge is still
        // intercepted; with no layout set, the test is skipped and location stays at 0,0.
        if (this.smartRefreshLayout != null && location[0] < x && x < location[0] + this.smartRefreshLayout.getWidth() && location[1] < y && y < location[1] + this.smartRefreshLayout.getHeight()) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public void setSwipeRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }
}
