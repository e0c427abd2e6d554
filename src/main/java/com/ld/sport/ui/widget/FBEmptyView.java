/*
 * A LinearLayout that inflates the layout_fb_empty placeholder into itself; every constructor
 * chains to the three-argument one, so creating it from XML or from code gives the same content.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ld.sport.R;

public class FBEmptyView extends LinearLayout {
    public FBEmptyView(Context context) {
        this(context, null);
    }

    public FBEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FBEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_fb_empty, this);
    }
}
