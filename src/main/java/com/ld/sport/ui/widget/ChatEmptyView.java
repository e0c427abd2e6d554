/*
 * Empty-state view for chat that inflates layout_chat_empty into itself. The shorter constructors
 * chain to the three-argument one, so the layout is added however the view is created.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ld.sport.R;

public class ChatEmptyView extends LinearLayout {

    public ChatEmptyView(Context context) {
        this(context, null);
    }

    public ChatEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_chat_empty, this);
    }
}
