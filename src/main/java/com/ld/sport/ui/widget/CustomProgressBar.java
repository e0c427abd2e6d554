/*
 * Shows live match progress as a seek bar the user cannot drag, with a text label riding on the
 * thumb. setTime turns a clock string, a sport code and a period into elapsed seconds and a
 * percentage, and setContent sets the label. onDraw paints a track line, then the standard bar on
 * top, then the label over the thumb.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.ui.utils.SizeUtils;

public class CustomProgressBar extends AppCompatSeekBar {

    private String content = "";
    private Rect rect;
    private int currentTime = 0, totalTime;//当前赛程时间,总赛程时间
    private int thumbWidth;
    private Paint linepaint;
    private TextPaint paint;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgressBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        thumbWidth = SizeUtils.dp2px(getContext(), 70);
        rect = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        linepaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
        linepaint.setColor(getContext().getResources().getColor(R.color.color_f5f5f5_2c2c2c));
        linepaint.setStrokeWidth(SizeUtils.sp2px(getContext(), 1));
        paint.setTextSize(SizeUtils.sp2px(getContext(), 10));
        // The casts need a GradientDrawable thumb and a layer-list progress drawable whose
        // progress layer is a ScaleDrawable around a GradientDrawable; any other drawable throws
        // ClassCastException, and mutate() stops the recolour from reaching other bars that share
        // the drawable.
        GradientDrawable thumb = (GradientDrawable) getThumb();
        thumb.setColor(Color.parseColor(Constants.overallColor));
        GradientDrawable progressdrawable = (GradientDrawable) ((ScaleDrawable) ((LayerDrawable) getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).mutate()).getDrawable();
        progressdrawable.setColor(Color.parseColor(Constants.overallColor));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float startx = 0;
        float stopx = getWidth();
        float starty = (getHeight() / 2 - paint.getStrokeWidth() / 2);
        float stopy = (getHeight() / 2 + paint.getStrokeWidth());
        canvas.drawLine(startx, starty, stopx, stopy, linepaint);
        super.onDraw(canvas);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        paint.getTextBounds(content, 0, content.length(), rect);
        // The label's x follows the thumb: with thumbWidth 210px, text 50px wide, a 1000px bar and
        // progress 50 of 100, startW is 80-105=-25 and the text starts at 475.
        float distance = 1.0f * getProgress() / getMax();
        float startW = (thumbWidth - rect.width()) / 2 - thumbWidth*distance;
        float offsetW = startW + getWidth() * distance;
        float offsetY = getHeight()/2.0f + rect.height() / 2.0f-1;
        canvas.drawText(content, offsetW, offsetY, paint);
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setTime2(long nowtime, long totalTime) {
        float proportion = (SizeUtils.dp2px(getContext(), 50) * 1.0f) / (SizeUtils.getScreenWidth(getContext()) * 1.0f);
        int msg = (int) (((1 + 2 * proportion) * nowtime) / totalTime * 100);
        setProgress(msg);
        invalidate();
    }

    public void setTime(String tvVaue, String sport, String playTime, int isScore,int halfSecond) {
        if (TextUtils.isEmpty(tvVaue)) {
            return;
        }
        totalTime = 0;
        // Both totalTime and the progress numerator are scaled by 1+2*proportion, so the factor
        // cancels apart from int truncation; football at 45:00 gives a progress of about 50.
        float proportion = (SizeUtils.dp2px(getContext(), 50) * 1.0f) / (SizeUtils.getScreenWidth(getContext()) * 1.0f);
        // Football uses a fixed 5400 s, basketball uses the halfSecond argument, and any other
        // sport leaves totalTime at 0.
        if (sport.equals("FT")) {
            totalTime = (int) (5400 * (1 + 2 * proportion));
        } else if (sport.equals("BK")) {
            totalTime = (int) (halfSecond * (1 + 2 * proportion));
        }
        // tvVaue must be "mm:ss" with integer parts, or the array index or parseInt throws.
        String[] tvValueArray = tvVaue.split(":");
        int tvValue1 = Integer.parseInt(tvValueArray[0]);
        int tvValue2 = Integer.parseInt(tvValueArray[1]);
        if (sport.equals("BK")) {
            // Basketball clocks count down, with isScore as the period length in minutes: 08:30
            // left in a 12-minute Q3 gives 720-510=210, plus 1440 for the two earlier periods, so
            // 1650 s.
            int temTime = isScore * 60 - (tvValue1 * 60 + tvValue2);
            currentTime = temTime;
            switch (playTime) {
                case "2H":
                case "Q2":
                    temTime += isScore * 60;
                    break;
                case "Q3":
                    temTime += (isScore * 2 * 60);
                    break;
                case "Q4":
                    temTime += (isScore * 3 * 60);
                    break;
                default:
                    break;
            }
            currentTime = temTime;
        } else {
            currentTime = tvValue1 * 60 + tvValue2;
        }
        // Clamping keeps the clock from pushing progress past its full value.
        if (currentTime > totalTime) {
            currentTime = totalTime;
        }
        int j = (int) (((1 + 2 * proportion) * currentTime) / totalTime * 100);
        setProgress(j);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
     // Consuming no touches keeps the thumb fixed, so progress changes only through setTime or
     // setTime2.
     return false;
    }
}
