/*
 * A LinearLayout that switches to a software layer when inflated from XML; its onDraw adds nothing
 * of its own.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ShadowLinearLayout extends LinearLayout {

    private Paint mPaint;

    public ShadowLinearLayout(Context context) {
        super(context);
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The paint and the software layer are set only in the XML constructor; the one-argument
        // constructor leaves mPaint null.
        mPaint = new Paint();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
