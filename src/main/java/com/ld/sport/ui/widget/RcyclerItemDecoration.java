/*
 * Draws solid or dashed dividers between RecyclerView items for grid and linear layout managers.
 * getItemOffsets reserves mDividerHeight pixels of gap around items and stores each child's
 * adapter position as its view tag. The draw methods read those tags, so offsets must have run for
 * a child before it is drawn. spanCount and mMaxSpanGroupIndex are cached by getItemOffsets and
 * reused by drawGrid.
 */
package com.ld.sport.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RcyclerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The stroke width equals the divider height, so a line drawn along the middle of a gap fills
     * that gap exactly.
     */
    Paint paint;
    private int mMaxSpanGroupIndex;
    private int spanCount;
    private int mDividerHeight = 1;//分割线高度，默认为1px
    private int mDividerColor = Color.parseColor("#8b8b8b");//分割线颜色，默认为灰色
    private float dashWidth = 0;//dash线的宽度
    private float dashGap = 0;//dash线的间距

    public RcyclerItemDecoration() {
        // Every constructor sets its fields first and calls initDrawable last; changing a field
        // later does not update the paint.
        initDrawable();
    }

    public RcyclerItemDecoration(int mDividerHeight) {
        this.mDividerHeight = mDividerHeight;
        initDrawable();
    }

    public RcyclerItemDecoration(int mDividerHeight, int mDividerColor) {
        this.mDividerHeight = mDividerHeight;
        this.mDividerColor = mDividerColor;
        initDrawable();
    }

    public RcyclerItemDecoration(int mDividerHeight, int mDividerColor, float dashWidth, float dashGap) {
        this.mDividerHeight = mDividerHeight;
        this.mDividerColor = mDividerColor;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        initDrawable();
    }


    private void initDrawable() {
        paint = new Paint();
        paint.setColor(mDividerColor);
        paint.setStrokeWidth(mDividerHeight);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        PathEffect effects = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        paint.setPathEffect(effects);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The tag is the link to the draw pass, which reads positions from tags rather than asking
        // the adapter again.
        view.setTag(position);
        //获取当前 RecyclerView 的 布局管理器
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //判断布局管理器为 GridLayoutManager
        if (layoutManager instanceof GridLayoutManager) {
            //将布局管理器强转为 GridLayoutManager
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            //获取到 SpanSizeLookup，并获取每行的 item 个数（spanCount）
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            spanCount = gridLayoutManager.getSpanCount();
            // Group index of the last item. Example: seven items, spanCount 3, each of span 1,
            // give rows 0, 1 and 2, so the maximum is 2.
            mMaxSpanGroupIndex = spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount);
            //根据 item的 position 获取这个具体 position 的 item 在第几组中
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
            int spanSize = spanSizeLookup.getSpanSize(position);
            //判断 item 是否在最后一行
            if (spanGroupIndex == mMaxSpanGroupIndex && spanGroupIndex != 0) {
                if (spanSize < spanCount) {
                    outRect.right = mDividerHeight;
                }
            } else {
                if (spanSize < spanCount && spanSize != 0) {
                    outRect.left = mDividerHeight;
                }
            }
            // Every row except the first gets a gap above it.
            if (spanGroupIndex != 0) {
                outRect.top = mDividerHeight;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            //将布局管理器强转为 LinearLayoutManager
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Linear lists put the gap before each item except the first, on the left or top
            // depending on orientation.
            if (position != 0) {
                if (linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                    outRect.left = mDividerHeight;
                } else {
                    outRect.top = mDividerHeight;
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // GridLayoutManager extends LinearLayoutManager, so the grid test has to come first or
        // grids would take the linear path.
        super.onDraw(c, parent, state);
        //分布获取对应的分割线处理逻辑
        //获取对应的布局管理器
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //添加分割线
        if (layoutManager instanceof GridLayoutManager) {
            drawGrid(c, parent);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.HORIZONTAL) {
                draHorizontal(c, parent);
            } else {
                draVertical(c, parent);
            }
        }
    }

    private void drawGrid(Canvas canvas, RecyclerView parent) {
        //获得 RecyclerView 的网格布局管理器
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        //获取到 SpanSizeLookup
        GridLayoutManager.SpanSizeLookup spanSizeLookup = lm.getSpanSizeLookup();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Unboxes the tag set in getItemOffsets; a child without that tag throws here.
            final int position = (int) child.getTag();
            //获取当前 item 所在的组及组里第几列
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            //判断 item 是否在最后一行，是则不画底线，否则画右竖间隔线
            if (spanGroupIndex == mMaxSpanGroupIndex && spanGroupIndex != 0) {
                if (spanIndex < spanCount) {
                    //只画右竖间隔线
                    int x1 = child.getRight();
                    // Centres the stroke in the gap to the right of the child: right 100 with
                    // height 2 draws at x = 101.
                    float x = x1 + mDividerHeight / 2f;
                    int y1 = (child.getTop() - params.topMargin);
                    int y2 = (child.getBottom() + params.bottomMargin);
                    canvas.drawLine(x, y1, x, y2, paint);
                }
            } else {
                if (spanIndex < spanCount && spanIndex != 0) {
                    //只画右竖间隔线
                    int x1 = child.getLeft() - mDividerHeight - params.leftMargin;
                    float x = x1 + mDividerHeight / 2f;
                    int y1 = (child.getTop() - params.topMargin);
                    int y2 = (child.getBottom() + params.bottomMargin);
                    canvas.drawLine(x, y1, x, y2, paint);
                }
            }
            //非最后一行画底线
            if (spanGroupIndex < mMaxSpanGroupIndex) {
                int x1 = child.getLeft() + params.leftMargin;
                int x2 = child.getMeasuredWidth() + x1 + params.rightMargin;
                int y1 = (child.getBottom() + params.bottomMargin);
                float y = y1 + mDividerHeight / 2f;
                canvas.drawLine(x1, y, x2, y, paint);
            }
        }
    }

    /**
     * Lines span the full width between the paddings, at the top edge of each child except
     * position 0.
     */
    private void draVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth()
                - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = (int) child.getTag();
            if (position != 0) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The gap ends at the child's top edge minus its top margin: top 50 with height 1
                // draws at y = 49.5.
                final int bottom = child.getTop() - params.topMargin;
                final int top = bottom - mDividerHeight;
                final float y = top + mDividerHeight / 2f;
                c.drawLine(left, y, right, y, paint);
            }
        }
    }

    private void draHorizontal(Canvas c, RecyclerView parent) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = (int) child.getTag();
            // Skips the last adapter item. Each other item gets a vertical line in the gap after
            // its right edge and right margin, which is the left gap of the next item.
            if (position != manager.getItemCount() - 1) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final float x = left + mDividerHeight / 2f;
                c.drawLine(x, top, x, bottom, paint);
            }
        }
    }

}
