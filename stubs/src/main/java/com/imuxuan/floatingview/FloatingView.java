// Stand-in for the unserved library FloatingView: one floating button for the app. Once added, it
// sits in the content FrameLayout of the activity it is attached to, with the given icon and
// layout params, until it is removed; a click goes to the listener.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps one floating button for the whole app: add and remove set whether it should show, attach
 * moves it into the given activity's content frame, and detach takes it out of that activity.
 * Unlike the library's button, which the user can drag and which snaps to a screen edge, this one
 * stays where its layout params put it.
 */
public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();

    private WeakReference<FrameLayout> mContainer;
    private FloatingMagnetView mView;
    private boolean mAdded;
    private int mIcon;
    private ViewGroup.LayoutParams mLayoutParams;
    private MagnetViewListener mListener;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView icon(int resId) {
        mIcon = resId;
        if (mView != null) {
            mView.setImageResource(resId);
        }
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mView != null) {
            mView.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the button in the attached activity (or in the next one attached). */
    public FloatingView add() {
        mAdded = true;
        show();
        return this;
    }

    public FloatingView remove() {
        mAdded = false;
        FloatingMagnetView view = mView;
        mView = null;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            if (mListener != null) {
                mListener.onRemove(view);
            }
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        mContainer = new WeakReference<>(activity.findViewById(android.R.id.content));
        show();
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.findViewById(android.R.id.content);
        if (mView != null && mView.getParent() == container) {
            container.removeView(mView);
        }
        if (mContainer != null && mContainer.get() == container) {
            mContainer = null;
        }
        return this;
    }

    private void show() {
        FrameLayout container = mContainer != null ? mContainer.get() : null;
        if (!mAdded || container == null) {
            return;
        }
        if (mView == null) {
            mView = new FloatingMagnetView(container.getContext());
            mView.setImageResource(mIcon);
            mView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick((FloatingMagnetView) v);
                }
            });
        }
        if (mView.getParent() == container) {
            return;
        }
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        container.addView(mView, mLayoutParams != null ? mLayoutParams : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }
}
