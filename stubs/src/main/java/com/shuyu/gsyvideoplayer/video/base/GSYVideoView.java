// Stand-in for the unserved library GSYVideoPlayer (a plain stand-in: nothing is decoded or
// played): the player's base view. It inflates getLayoutId() into itself in init(Context) and
// keeps the player state, which stays at its initial value since nothing plays.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_PLAYING = 2;

    protected Context mContext;
    protected int mCurrentState;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Runs inside the constructor, before the subclasses' field initializers. */
    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
    }

    /** The player's layout, inflated by init; 0 for none. */
    public abstract int getLayoutId();

    public int getCurrentState() {
        return mCurrentState;
    }
}
