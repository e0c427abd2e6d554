/*
 * Circular percentage view made of a grey full ring, a colored arc sweeping clockwise from the top
 * for progress 0–100, and an "N%" label bent along a larger circle and centered on the arc's tip.
 * onMeasure computes the rectangles and the label radius once per size, and onDraw only reads
 * them. setProgress either sets the value at once or animates from the current value to the
 * target, with a duration that scales with the distance. startAnim and endAnim change that base
 * duration, and the change stays for later calls.
 */
package com.ld.sport.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.sunfusheng.marqueeview.Utils;

public class CircleNumberProgress extends View {

    private Context context;

    private int paintProgressWidth = 3;//进度条的宽度
    private int paintTextSize = 10;
    private int paintDoneColor = 0xff67aae4;//默认进度条颜色
    private int paintTextColor = 0xffff0077;
    /**
     * Percent from 0 to 100; onDraw maps 100 to a 360-degree sweep.
     */
    private int progress = 0;
    private Paint paintUndone = new Paint();
    private Paint paintDone = new Paint();  //进度条画笔
    private Paint paintCircle = new Paint(); //底层灰色圆画笔
    private Paint paintText = new Paint();
    private RectF rectF = new RectF(); //正常进度条rectF
    private RectF rectF1 = new RectF();  //底层灰色圆rectF
    private RectF rectF2 = new RectF();  //底部数字
    private Path path = new Path();
    /**
     * The geometry is computed on the first onMeasure and again whenever the measured size changes.
     */
    private boolean isMeasured = false;
    private int measuredW, measuredH;


    private int paintProgressWidthPx,paintProgressWidthPx1;
    private int paintTextSizePx;

    private int targetProgress;
    private int radiusText;
    private ValueAnimator progressAnimator;

    private long animationDuration;
    private float radius = 0;  //主要绘制圆半径
    private Bitmap bgBitmap = null;

    public CircleNumberProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData() {
        paintDoneColor=Color.parseColor(Constants.overallColor);

        paintTextColor=Color.parseColor(Constants.overallColor);

        //dip是适配所有手机屏幕尺寸的一种单位
        paintProgressWidthPx = Utils.dip2px(context, paintProgressWidth);
        paintProgressWidthPx1 = Utils.dip2px(context, paintProgressWidth-1);

        //sp用于设置文字大小
        paintTextSizePx = Utils.sp2px(context, paintTextSize);

        paintDone.setColor(paintDoneColor);
        paintDone.setStrokeWidth(paintProgressWidthPx);
        paintDone.setAntiAlias(true);
        paintDone.setStyle(Paint.Style.STROKE);

        paintCircle.setColor(0xffdbdbdb);
        paintCircle.setAntiAlias(true);
        paintCircle.setStrokeWidth(paintProgressWidthPx1);
        paintCircle.setStyle(Paint.Style.STROKE);

        paintText.setColor(paintTextColor);
        paintText.setTextSize(paintTextSizePx);
        paintText.setAntiAlias(true);
        // 笔触类型：空心+实心
        paintText.setStyle(Paint.Style.FILL_AND_STROKE);
        paintText.setTypeface(Typeface.DEFAULT_BOLD);

        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        bgBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_progress_shadow)).getBitmap();

        animationDuration = 1000;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is recomputed only on the first measure or after a size change, since
        // getWidthAndHeight creates a new scaled bitmap each time.
        if (!isMeasured || measuredW != getMeasuredWidth() || measuredH != getMeasuredHeight()) {
            measuredW = getMeasuredWidth();
            measuredH = getMeasuredHeight();
            getWidthAndHeight();
            isMeasured = true;
        }
    }

    /**
     * 启动动画
     */
    private void startAnimation() {
        // Cancelling first stops two animators from writing progress at once. The new one starts
        // from wherever progress stopped.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(progress, targetProgress);

        long animDuration = calculateAnimationDuration();
        // When the target equals the current progress, the duration is 0.
        // Progress then stays where it is and only a redraw happens.
        if (animDuration <= 0) {
            invalidate();
            return;
        }

        progressAnimator.setDuration(animDuration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = ((int) animation.getAnimatedValue());
                invalidate();
            }
        });
        progressAnimator.start();
    }

    /**
     * 计算最终动画持续的时间
     */
    public long calculateAnimationDuration() {
        // Integer math rounds down. With a base of 1000 ms, moving from 20 to 70 takes 1000 × 50 /
        // 100 = 500 ms; startAnim from 0 gives 9000 × 99 / 100 = 8910 ms.
        return (animationDuration * Math.abs(targetProgress - progress)) / 100;
    }

    private void getWidthAndHeight() {
        //计算绘制圆弧 的半径
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int cx = width / 2;
        int cy = height / 2;

        // Half of the smaller side is used, so the rings fit a view that is not square.
        int outRadius = height > width ? cx : cy;  //半径

        //进度值
        String countText = "100%";
        Rect boundsNow = new Rect();
        // "100%" is measured as the longest label, so the layout leaves room for it at any
        // progress.
        paintText.getTextBounds(countText, 0, countText.length(), boundsNow);
        int text_h = boundsNow.height();

        // Half of the stroke or the label height, whichever is larger. For example, a 200 × 200
        // view with a 6 px stroke and 20 px text gives paintWidth 10 and paddingPx 90.
        int paintWidth = paintProgressWidthPx > text_h ? paintProgressWidthPx / 2 : text_h / 2;
        int paddingPx = outRadius - paintWidth;

        //背景框体画笔
        rectF.left = cx - paddingPx + 25;
        rectF.top = cy - paddingPx + 25;
        rectF.right = cx + paddingPx - 25;
        rectF.bottom = cy + paddingPx - 25;
        radius = rectF.width() / 2 + (paintProgressWidthPx / 2); //半径

        // Moving the grey ring out by half of each stroke makes its inner edge meet the arc's
        // outer edge; 6 px and 4 px strokes give diff 5, a radius of 70.
        int diff = (paintProgressWidthPx / 2 + paintProgressWidthPx1 / 2);
        rectF1.left = rectF.left - diff;
        rectF1.top = rectF.top - diff;
        rectF1.right = rectF.right + diff;
        rectF1.bottom = rectF.bottom + diff;

        // The label circle lies outside both rings; in the example radiusText = 90 − 10 = 80.
        radiusText = paddingPx - (text_h / 2);
        rectF2.left = cx - radiusText;
        rectF2.top = cy - radiusText;
        rectF2.right = cx + radiusText;
        rectF2.bottom = cy + radiusText;

        // big scales by the current bitmap's width, so rescaling an already scaled bitmap still
        // gives a width of width − 5.
        bgBitmap = big(bgBitmap, width - 5);
    }

    /**
     * 主要是用来放大图片
     *
     * @param bitmap 传入的bitmap
     * @param edgeLength  边尺寸
     * @return 缩放后的bitmap
     */
    private static Bitmap big(Bitmap bitmap, int edgeLength) {
        Matrix matrix = new Matrix();
        float scale = (((float) edgeLength) / bitmap.getWidth());
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //把底层的灰色圆绘制出来
        canvas.drawArc(rectF1, -90, 360F, false, paintCircle);
        //绘制进度画笔
        canvas.drawArc(rectF, -90, progress / 100F * 360F, false, paintDone);
        //绘制文字
        String text = progress + "%";

        float[] widths = new float[text.length()];
        //得到每一个字符的宽
        paintText.getTextWidths(text, 0, text.length(), widths);
        float textWidth = 0;
        for (int i = 0; i < widths.length; i++) {
            textWidth += widths[i];
        }
        //文字在圆弧上所占的角度
        final float info = (float) (textWidth * 360F / 2F / Math.PI / radiusText);
        // Starting half that angle early centers the label on the arc's end angle, 3.6 × progress
        // − 90.
        path.addArc(rectF2, 3.6F * progress - 90 - info / 2, info);

        canvas.drawTextOnPath(text, path, 0, 0, paintText);
        // addArc appends, so without reset every frame's arc would pile up on the path.
        path.reset();

    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    //开始动画

    public void startAnim(){
        animationDuration=9000;
        setProgress(99);
    }

    public void endAnim(){
        animationDuration=700;
        setProgress(100);
    }

    public void setProgress(int progress, boolean animation) {
        if (animation) {
            targetProgress = progress;
            startAnimation();
        } else {
            // This sets the value at once without touching progressAnimator, so an animation still
            // running keeps writing its own values on later frames.
            this.progress = progress;
            invalidate();
        }
    }
}
