/*
 * Flies a temporary CarSportOddsView from a source view to a target view. It adds the view to a
 * container and moves it along a quadratic Bézier curve while fading and shrinking it. At the end
 * it removes the view, calls the caller's listener and bounces the target's iv_bet_num child. All
 * positions are measured relative to the container, because the moving view's translation is
 * relative to its parent. startAnim plays the same bounce on any given view.
 */
package com.ld.sport.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ld.sport.R;
import com.ld.sport.http.OddsBean;
import com.ld.sport.ui.widget.CarSportOddsView;

public class ShopCarAnimatorUtils {

    /**
     * 将商品添加到购物车的动画
     *
     * @param leftView     起始位置的view
     * @param rightView    终点view (购物车图标)
     * @param animatorView 执行动画的view
     * @param context      上下文
     * @param good         商品数据
     * @param onAnimatorListener 动画结束的监听，用于添加购物车成功后的某些操作
     */

    public static void doCartAnimator(Activity context, View leftView, View rightView, ViewGroup animatorView, OddsBean good, final OnAnimatorListener onAnimatorListener) {
        // If any of these is null the method returns at once, with no animation and no listener
        // call.
        if (context == null || leftView == null || rightView == null || animatorView == null) {
            return;
        }
        //移动的view
        final CarSportOddsView goods = new CarSportOddsView(context, null);
        goods.setData(good);
        //设置动画移动的范围和大小
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(SizeUtils.dp2px(context, 50), SizeUtils.dp2px(context, 40));

        //将移动的view加入到需要执行动画的View中
        animatorView.addView(goods, layoutParams);

        //计算出滑动和执行滑动的view的坐标
        final int[] animationView = new int[2];
        // Window coordinates of all three views are taken, so subtracting the container's location
        // places start and end in the container's own frame.
        animatorView.getLocationInWindow(animationView);
        final int[] leftViewLocation = new int[2];
        leftView.getLocationInWindow(leftViewLocation);
        final int[] rightViewLocation = new int[2];
        rightView.getLocationInWindow(rightViewLocation);

        final float startX = leftViewLocation[0] - animationView[0];
        final float startY = leftViewLocation[1] - animationView[1];
        // The end point is shifted right by one fifth of the target's width, using integer
        // division, so a 100 px wide icon is hit 20 px in from its left edge.
        final float endX = rightViewLocation[0] - animationView[0] + rightView.getWidth() / 5;
        final float endY = rightViewLocation[1] - animationView[1];
        //绘制贝塞尔曲线的路径
        Path path = new Path();
        //移动到起始位置（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        //使用二阶贝塞尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
        path.quadTo((startX + endX) / 2, startY - 300, endX, endY);
        // mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        //如果是true，path会形成一个闭环
        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        //ofFloat() 创建一个动画，我们的属性动画就是由系统根据我们所提供的参数自动对属性进行改变，而不是靠我们去控制，这也就是“动画”二字的意义
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());

        // Over 500 ms the animated value runs from 0 to the path length. The curve's control point
        // lies midway in x and 300 px above the start, so the view arcs upward before it lands.
        valueAnimator.setDuration(500);
        // 先加速后减速插值器
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //当插值计算进行时，获取中间的每个值，
                //这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition,mCurrentPosition是一个二维数组，
                // 用于存放坐标
                float[] mCurrentPosition = new float[2];
                // 获得value长度时，刚才所计算贝塞尔曲线的坐标封装到mCurrentPosition
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // getPosTan has turned the distance travelled along the path into an x, y point,
                // and that point is applied as translation.
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
                // Alpha and scale fall linearly with the fraction of the path covered: 1.2 at the
                // start, 0.7 halfway and 0.2 on arrival.
                float alpha = 1.2f - (value / mPathMeasure.getLength());
                goods.setAlpha(alpha);
                goods.setScaleX(alpha);
                goods.setScaleY(alpha);
            }
        });
        // The end listener is attached right after start; frames are delivered later on the
        // looper, so the listener still receives onAnimationEnd.
        valueAnimator.start();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flying view is removed before the caller is notified, so the container holds
                // only its previous children when the callback runs.
                animatorView.removeView(goods);
                if (onAnimatorListener != null) {
                    onAnimatorListener.onAnimationEnd(animation);
                }
                // The bounce scales iv_bet_num, looked up inside the target view, through 1.0,
                // 0.6, 1.0, 0.8 and back to 1.0 over 400 ms. This matches startAnim.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(rightView.findViewById(R.id.iv_bet_num), "scaleX", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(rightView.findViewById(R.id.iv_bet_num), "scaleY", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(scaleX, scaleY);
                set.setInterpolator(new AccelerateDecelerateInterpolator());
                set.setDuration(400);
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The same five-step scale bounce as at the end of doCartAnimator, applied to the given view.
     */
    public static void startAnim(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);
        set.start();
    }

    /**
     * Called after the flying view has been removed, with the animator that finished.
     */
    public interface OnAnimatorListener {
        void onAnimationEnd(Animator animator);
    }

}
