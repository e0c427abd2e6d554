// Stand-in for the unserved library MagicIndicator: the tab bar navigator. It shows the adapter's
// titles in a row (sharing the width in adjust mode, else in a horizontal scroller that keeps the
// selected title at scrollPivotX of the width), lays the adapter's indicator over them, and turns
// page events into the titles' selected/deselected and enter/leave callbacks.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds its views at once in setAdapter, in notifyDataSetChanged and when the adjust mode
 * changes, unlike the library's CommonNavigator, which builds them when it is attached to a
 * MagicIndicator and only records a new adjust mode for its next build.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mSkimOver;
    private float mScrollPivotX = 0.5f;

    private LinearLayout mTitleContainer;
    private HorizontalScrollView mScrollView; // null in adjust mode
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private final List<View> mTitleViews = new ArrayList<>();
    /** Per title, the last fraction handed on through onEnter/onLeave (1 = at the selected place). */
    private float[] mFractions = new float[0];
    /** Per title, whether onSelected (true) or onDeselected (false) was the last call; null: none yet. */
    private Boolean[] mSelectedStates = new Boolean[0];

    private int mSelectedIndex;
    /** The index selected before mSelectedIndex, until the pages come to rest. */
    private int mLastIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private float mLastPosition;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * This stub has no getter for the indicator, unlike the library's getPagerIndicator.
     */
    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode != adjustMode) {
            mAdjustMode = adjustMode;
            build();
        }
    }

    /** When set, a jump across several pages also plays enter/leave on the titles passed over. */
    public boolean isSkimOver() {
        return mSkimOver;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < mTitles.size() ? mTitles.get(index) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        build();
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mTitleViews.clear();
        mTitleContainer = null;
        mScrollView = null;
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout content = new FrameLayout(context);
        int width = mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        content.addView(mTitleContainer, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            View view = title instanceof View ? (View) title : null;
            mTitles.add(title);
            mTitleViews.add(view);
            if (view != null) {
                mTitleContainer.addView(view, mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(context, i))
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            if (mIndicator instanceof View) {
                content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // The indicator gets the title views themselves and reads their bounds as it draws,
            // unlike the library, which hands its indicator a list of position data measured in
            // onLayout.
            mIndicator.onTitlesChanged(new ArrayList<>(mTitleViews));
        }
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mFractions = new float[count];
        Arrays.fill(mFractions, Float.NaN);
        mSelectedStates = new Boolean[count];
        mLastIndex = mSelectedIndex;
        applySelection();
        settle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        if (count == 0) {
            return;
        }
        float current = position + positionOffset;
        boolean leftToRight = current >= mLastPosition;
        mLastPosition = current;
        // Without skim-over, a jump of several pages moves only the two titles at its ends.
        boolean jumping = !mSkimOver && Math.abs(mSelectedIndex - mLastIndex) > 1;
        float progress = jumping
                ? Math.max(0f, Math.min(1f, (current - mLastIndex) / (mSelectedIndex - mLastIndex))) : 0f;
        for (int i = 0; i < count; i++) {
            float fraction;
            if (!jumping) {
                fraction = Math.max(0f, 1f - Math.abs(current - i));
            } else if (i == mSelectedIndex) {
                fraction = progress;
            } else if (i == mLastIndex) {
                fraction = 1f - progress;
            } else {
                fraction = 0f;
            }
            deliver(i, fraction, leftToRight);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollTitles(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mLastIndex = mSelectedIndex;
        mSelectedIndex = position;
        applySelection();
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // An instant switch: no scrolling follows.
            mLastIndex = position;
            settle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mLastIndex = mSelectedIndex;
            settle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title widths are known only now.
        int position = (int) Math.floor(mLastPosition);
        scrollTitles(position, mLastPosition - position);
    }

    /** Calls onDeselected on the titles that lost the selection, then onSelected on the new one. */
    private void applySelection() {
        int count = mTitles.size();
        for (int pass = 0; pass < 2; pass++) {
            boolean selecting = pass == 1;
            for (int i = 0; i < count; i++) {
                boolean selected = i == mSelectedIndex;
                if (selected != selecting || Boolean.valueOf(selected).equals(mSelectedStates[i])) {
                    continue;
                }
                mSelectedStates[i] = selected;
                IPagerTitleView title = mTitles.get(i);
                if (title == null) {
                    continue;
                }
                if (selected) {
                    title.onSelected(i, count);
                } else {
                    title.onDeselected(i, count);
                }
            }
        }
    }

    /** Puts the titles, the indicator and the scroller at rest on the selected index. */
    private void settle() {
        for (int i = 0; i < mTitles.size(); i++) {
            deliver(i, i == mSelectedIndex ? 1f : 0f, true);
        }
        if (mSelectedIndex < mTitles.size()) {
            mLastPosition = mSelectedIndex;
            if (mIndicator != null) {
                mIndicator.onPageScrolled(mSelectedIndex, 0f, 0);
            }
            scrollTitles(mSelectedIndex, 0f);
        }
    }

    private void deliver(int index, float fraction, boolean leftToRight) {
        float last = mFractions[index];
        if (last == fraction) {
            return;
        }
        mFractions[index] = fraction;
        IPagerTitleView title = mTitles.get(index);
        if (title == null) {
            return;
        }
        boolean entering = Float.isNaN(last) ? fraction > 0f : fraction > last;
        if (entering) {
            title.onEnter(index, mTitles.size(), fraction, leftToRight);
        } else {
            title.onLeave(index, mTitles.size(), 1f - fraction, leftToRight);
        }
    }

    private void scrollTitles(int position, float positionOffset) {
        if (mScrollView == null || position < 0 || position >= mTitleViews.size()) {
            return;
        }
        float from = centerOf(position);
        float to = position + 1 < mTitleViews.size() ? centerOf(position + 1) : from;
        float center = from + (to - from) * positionOffset;
        mScrollView.scrollTo((int) (center - getWidth() * mScrollPivotX), 0);
    }

    private float centerOf(int index) {
        View view = mTitleViews.get(index);
        return view == null ? 0f : view.getLeft() + view.getWidth() / 2f;
    }
}
