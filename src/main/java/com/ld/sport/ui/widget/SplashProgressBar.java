/*
 * Progress bar for a fraction between 0 and 1 that widens an inner bar and shows a percent label.
 * setProgress animates by default, from the current value to the target, with a decelerating
 * curve; with animation off it jumps straight to the value. The current value is kept in progress,
 * and every change, animated or not, goes through setWidth.
 */
package com.ld.sport.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.fujianlian.klinechart.utils.ViewUtil;
import com.ld.sport.R;

public class SplashProgressBar extends LinearLayout {
    private TextView tvProgress;
    private LinearLayout ll_progress;
    private ValueAnimator progressAnimator;
    private float progress;
    private float targetProgress;
    private long animationDuration;

    public SplashProgressBar(Context context) {
        this(context, null);
    }

    public SplashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SplashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr,0);
        inflate(context, R.layout.layout_splash_progress, this);
        init();
    }

    private void init() {
        // Base time for a full change from 0 to 1; shorter changes get a proportional share.
        animationDuration = 600; // 默认动画持续时间为600ms
        tvProgress = (TextView) findViewById(com.kcaacdd.gcvc.R.id.tv_progress);
        ll_progress = (LinearLayout) findViewById(com.kcaacdd.gcvc.R.id.ll_progress);
    }

    public void setProgress(float progress) {
        setProgress(progress, true);
    }

    public void setProgress(float progress, boolean animate) {
        if (animate) {
            targetProgress = progress;
            startAnimation();
        } else {
            this.progress = progress;
            setWidth(progress);
        }
    }

    private void startAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // A running animation is cancelled, and the new one starts from the last animated
            // value, so the bar does not jump back.
            progressAnimator.cancel();
        }

        progressAnimator = ValueAnimator.ofFloat(progress, targetProgress);
        progressAnimator.setDuration(calculateAnimationDuration());
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                setWidth(progress);
            }
        });
        progressAnimator.start();
    }

    private long calculateAnimationDuration() {
        // 持续时间与进度差成正比，进度回退时取绝对值避免负数
        float duration = animationDuration * Math.abs(targetProgress - progress);
        return (long) duration;
    }

    private void setWidth(float width) {
        // Truncates rather than rounds: 0.456 shows "45%".
        tvProgress.setText( (int)(width*100) + "%");
        // The label shows only above 23%; at exactly 0.23 it stays hidden.
        if (width > 0.23f) {
            tvProgress.setVisibility(View.VISIBLE);
        } else {
            tvProgress.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = ll_progress.getLayoutParams();
        // Bar width is 40dp plus the fraction of 180dp: 0 gives 40dp, 0.5 gives 130dp and 1 gives
        // 220dp.
        int width1 = ViewUtil.Dp2Px(getContext(), 180);
        int width2 = ViewUtil.Dp2Px(getContext(), 40);
        float newWidth1 = width * width1;
        layoutParams.width = (int) (newWidth1 + width2);
        ll_progress.setLayoutParams(layoutParams);
    }
}
