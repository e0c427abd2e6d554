/*
 * Ring gauge with a grey track circle and a red arc drawn counterclockwise from the top, both 3 dp
 * wide with round caps and inset by a 6 sp margin. setProgress sets the arc's angle, and onLayout
 * caches the view's circumference, which onDraw uses to trim the arc.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ld.sport.ui.utils.SizeUtils;

public class CircleProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int margin;
    private int degree = 270;
    private int girth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrSet) {
        this(context, attrSet,0);
    }

    public CircleProgressBar(Context context, AttributeSet attrSet, int num) {
        super(context, attrSet,num);
        init();
    }

    private void init() {
        margin = SizeUtils.sp2px(getContext(), 6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width × 2π / 2 equals width × π, the circumference of a circle whose diameter is the
        // view width; 300 px gives 942.
        girth = (int) (getWidth() * Math.PI * 2 / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The share of that circumference taken by one stroke width; 9 px / 942 is about 0.0096.
        float sweep = SizeUtils.dp2px(getContext(),3f) * 1f/girth;

        paint.setColor(Color.parseColor("#555860"));
        paint.setStrokeWidth(SizeUtils.dp2px(getContext(), 3f));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - margin, paint);
        paint.setColor(Color.parseColor("#cb222f"));
        rect.set(margin, margin, getWidth() - margin, getHeight() - margin);
        paint.setStrokeWidth(SizeUtils.dp2px(getContext(), 3f));
        // A negative sweep runs counterclockwise, shortened by that share; with the example sizes,
        // degree 360 gives about −356.6 degrees.
        canvas.drawArc(rect, -90, -degree * (1-sweep), false, paint);
    }

    /**
     * degree is eligibleBetAmount / r × 360. When r is 0, degree becomes 0 and the view is
     * redrawn. Until the first call, the default degree is 270.
     */
    public void setProgress(int eligibleBetAmount,int r) {
        if (r == 0) {
            degree = 0;
            invalidate();
            return;
        }
        if (eligibleBetAmount == 0 && r == 0) {
            degree = 0;
            return;
        }
        // For example, 50 of 200 gives 0.25 × 360 = 90, and amounts above r give more than 360.
        degree = (int) ((float) (eligibleBetAmount * 1.0 / r) * 360f);
        invalidate();
    }

}
