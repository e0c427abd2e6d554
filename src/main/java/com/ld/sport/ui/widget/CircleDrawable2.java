/*
 * Small dot drawable: a filled circle in the caller's color, with a 4 dp radius centered at (4 dp,
 * 4 dp), inside bounds fixed at 8 × 8 dp so the dot fills them exactly. setAlpha and
 * setColorFilter leave the paint unchanged.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.sport.ui.utils.SizeUtils;

public class CircleDrawable2 extends Drawable {

    private Paint paint;
    private String color;
    private Context context;
    
    public CircleDrawable2(String color, Context context) {
        this.color = color;
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // color must parse with Color.parseColor, e.g. "#RRGGBB", or the constructor throws.
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
        setBounds(0, 0, SizeUtils.dp2px(context,8f), SizeUtils.dp2px(context,8f));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawCircle(SizeUtils.dp2px(context,4f),SizeUtils.dp2px(context,4f),SizeUtils.dp2px(context,4f),paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
