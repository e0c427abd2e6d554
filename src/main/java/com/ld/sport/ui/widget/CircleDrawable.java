/*
 * Fixed-size drawable that can paint a filled rectangle in a resource color and, above it, a
 * filled circle in a color the caller gives. setBgColor turns each layer on or off and requests a
 * redraw. Both flags start false, so nothing is drawn until setBgColor enables one.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ld.sport.R;
import com.ld.sport.ui.utils.SizeUtils;

public class CircleDrawable extends Drawable {

    private Paint paint;
    private final Paint paint2;
    private String color;
    private Context context;
    private int width,height;
    private boolean isChooseTeam,isCircleBg;

    /**
     * color must be a string Color.parseColor accepts, e.g. "#RRGGBB", or it throws
     * IllegalArgumentException. Bounds are set here to width × height.
     */
    public CircleDrawable(String color, Context context,int width,int height) {
        this.color = color;
        this.context = context;
        this.width = width;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(color));
        paint2.setColor(ResourcesCompat.getColor(context.getResources(), R.color.bg_color_EFF6FC_1A74bdfc,null));
        paint.setStyle(Paint.Style.FILL);
        paint2.setStyle(Paint.Style.FILL);
        setBounds(0, 0, width,height);
    }
    public void setBgColor(boolean isChooseTeam, boolean isCircleBg){
        this.isChooseTeam = isChooseTeam;
        this.isCircleBg = isCircleBg;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The rectangle is drawn before the circle, so when both flags are set the circle sits on
        // top.
        if (isChooseTeam){
            Rect rect = new Rect(0,0,width,height);
            canvas.drawRect(rect,paint2);
        }
        if (isCircleBg){
            // The circle has a fixed 10 dp radius and is centered in the stored width × height
            // box, not in getBounds().
            canvas.drawCircle((width/2),(height/2), SizeUtils.dp2px(context,10f),paint);
        }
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
