// Stand-in for the unserved library GSYVideoPlayer (a plain stand-in: nothing is decoded or
// played): the standard player view. Touches on the view reach the gesture hooks that subclasses
// override (a tap: onClickUiToggle; a double tap: touchDoubleUp; a drag: touchSurfaceMoveFullLogic,
// which marks it as a seek, volume or brightness gesture).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private GestureDetector mGestureDetector;
    private float mDownX;
    private boolean mMoving;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /** The stand-in has no full-screen mode to adapt. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
    }

    /** A tap on the player; the stand-in has no controls of its own to show or hide. */
    protected void onClickUiToggle(MotionEvent e) {
    }

    /** A double tap; nothing plays, so there is nothing to pause or resume. */
    protected void touchDoubleUp(MotionEvent e) {
    }

    /** Decides what a drag does: sideways seeks, upwards on the left half brightness, on the right volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX >= absDeltaY) {
            mChangePosition = true;
        } else if (mDownX < getWidth() / 2f) {
            mBrightness = true;
        } else {
            mChangeVolume = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    mDownX = e.getX();
                    mMoving = false;
                    mChangePosition = false;
                    mChangeVolume = false;
                    mBrightness = false;
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onClickUiToggle(e);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp(e);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!mMoving && e1 != null) {
                        mMoving = true;
                        touchSurfaceMoveFullLogic(Math.abs(e2.getX() - e1.getX()), Math.abs(e2.getY() - e1.getY()));
                    }
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
