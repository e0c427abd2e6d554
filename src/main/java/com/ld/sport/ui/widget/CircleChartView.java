/*
 * Ring chart with a full circle in the theme color as background and an arc drawn clockwise from
 * the top, whose sweep is the win share set by setProgress. The stroke width is fixed in init, but
 * colors are set on each draw, so a changed Constants.overallColor shows on the next redraw.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ld.sport.config.Constants;

public class CircleChartView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    /**
     * Sweep in degrees; the default of 360 draws a full ring until setProgress is called.
     */
    private int degree = 360;

    public CircleChartView(Context context) {
        super(context);
        init();
    }

    public CircleChartView(Context context, AttributeSet attrSet) {
        super(context,attrSet);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor(Constants.overallColor));
        // A radius of width/2 - 6 keeps the 12 px stroke, which is centered on the path, inside
        // the view's width.
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2-6,paint);
        paint.setColor(Color.parseColor("#ffffff"));
        rect.set(6,6,getWidth()-6,getHeight()-6);
        canvas.drawArc(rect,-90,degree,false,paint);
        // The same arc is drawn again in the theme color with alpha hex 33 prefixed, so "#RRGGBB"
        // becomes "#33RRGGBB", a translucent tint over the white arc.
        paint.setColor(Color.parseColor(Constants.overallColor.replace("#","#33")));
        rect.set(6,6,getWidth()-6,getHeight()-6);
        canvas.drawArc(rect,-90,degree,false,paint);
    }

    /**
     * degree is the share of wins, win / (win + lose) × 360; for example, win 1 and lose 3 give 90.
     * When lose is 0, degree becomes 360 and the method invalidates and returns early.
     */
    public void setProgress(int win, int lose) {
        if (lose == 0) {
            degree = 360;
            invalidate();
            return;
        }
        if (win == 0 && lose == 0) {
            degree = 180;
        }
        degree = (int) ((float) (win * 1.0 / (win + lose)) * 360f);
        invalidate();
    }
}
