/*
 * A text view that hands touches to its movement method first, so link spans can be clicked, and
 * stops parents from taking over the gesture.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Des：自定义 UrlSpan 点击链接时处理方式
 */
public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);//表示要拦截这个事件的父类元素不会继续响应事件
        // getText() must return a Spannable and a movement method must be set, for example through
        // setMovementMethod, or this line throws.
        boolean ret = getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);//交给MovementMethod处理链接点击
        requestFocus();//获得焦点
        invalidate();//刷新
        return ret || super.onTouchEvent(event);
    }
}
