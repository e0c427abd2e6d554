/*
 * Placeholder view for empty content that inflates layout_business_empty into itself. The one- and
 * two-argument constructors delegate to the three-argument one, so every creation path inflates
 * it.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ld.sport.R;

/**
 * description ：公共自定义空白页
 */
public class BusinessEmptyView extends LinearLayout {

    public BusinessEmptyView(Context context) {
        this(context, null);
    }

    public BusinessEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_business_empty, this);
    }

}
