/*
 * Provides the parent row of a tree report list, showing an account, three amounts and two expand
 * toggles: an icon on the amount view tv_text3 and the image view iv_view. Because one node click
 * handler serves the whole row, a touch listener records the last touch position. onClick then
 * compares its x with each toggle's horizontal bounds to find which toggle was hit. Each toggle
 * flips its own flag on the StatementResponseBean and sets the static
 * ReportListTreeAdapter.isOther to name the section. It then either redraws the rows in place or
 * expands or collapses the node.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.StatementResponseBean;
import com.ld.sport.ui.utils.RegexUtils;
import com.ld.sport.ui.utils.SizeUtils;

import java.text.DecimalFormat;

public class ParentNodeProvider2 extends BaseNodeProvider {
    /**
     * The same icons come in two sizes, 15dp for the tv_text3 compound drawable and 13dp for
     * iv_view; separate Drawable instances are loaded, so each one keeps its own bounds.
     */
    private final Drawable expandDrawable ;
    private final Drawable expandDrawable2 ;
    private final Drawable collapsedDrawable;
    private final Drawable collapsedDrawable2;
    private Context mContext;

    public ParentNodeProvider2(Context context) {
        this.mContext = context;
        expandDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ico_expand, null);
        expandDrawable2 = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ico_expand, null);
        collapsedDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ico_collapsed, null);
        collapsedDrawable2 = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ico_collapsed, null);

        // setCompoundDrawables draws each drawable with its own bounds, so a square is set here;
        // with empty bounds the icon would not show.
        expandDrawable.setBounds(0, 0, SizeUtils.dp2px(mContext, 15), SizeUtils.dp2px(context, 15));
        expandDrawable2.setBounds(0, 0, SizeUtils.dp2px(mContext, 13), SizeUtils.dp2px(context, 13));
        collapsedDrawable.setBounds(0, 0, SizeUtils.dp2px(mContext, 15), SizeUtils.dp2px(context, 15));
        collapsedDrawable2.setBounds(0, 0, SizeUtils.dp2px(mContext, 13), SizeUtils.dp2px(context, 13));
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        // Returns false, so the touch still reaches the normal click handling; only the
        // coordinates, relative to the row view, are stored in xy for onClick.
        viewHolder.getView(R.id.itemview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                xy[0] = x;
                xy[1] = y;
                return false;
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Fixed view type that the node adapter uses to route parent nodes to this provider, so it
        // must not clash with the types of other providers.
        return 11066;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_parent_node_provide2;
    }

    // 最近一次触摸坐标，用于判断点击的是哪个区域
    private float[] xy = new float[2];

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        StatementResponseBean statementResponseBean = (StatementResponseBean) item;
        DecimalFormat df = Constants.getShowDecimalFormat(Constants.getToFixed());
        helper.setText(R.id.tv_text1, statementResponseBean.getAccount());
        // Each amount passes through RegexUtils.getValue before Double.parseDouble, so that result
        // must be numeric or binding throws NumberFormatException.
        helper.setText(R.id.tv_text2, df.format(Double.parseDouble(RegexUtils.getValue(statementResponseBean.getRealAmount()))));
        helper.setText(R.id.tv_text3, df.format(Double.parseDouble(RegexUtils.getValue(statementResponseBean.getPreferentialAll()))));
        helper.setText(R.id.tv_text4, df.format(Double.parseDouble(RegexUtils.getValue(statementResponseBean.getRealProfit()))));
        // Each icon follows its flag: the collapsed icon while that section is open, the expand
        // icon while it is closed.
        helper.setImageDrawable(R.id.iv_view, statementResponseBean.isExpandOther() ? collapsedDrawable2 : expandDrawable2);
        ((TextView) helper.getView(R.id.tv_text3)).setCompoundDrawables(null, null, statementResponseBean.isExpandPreferential() ? collapsedDrawable : expandDrawable, null);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        StatementResponseBean entity = (StatementResponseBean) data;
        // getLeft is relative to the view's parent while xy is relative to the row, so this test
        // assumes tv_text3 sits directly in the row. Both edges are exclusive: with left 200 and
        // width 150, x = 260 hits, while x = 200 and x = 350 miss.
        if (xy[0] > helper.getView(R.id.tv_text3).getLeft() && (xy[0] < (helper.getView(R.id.tv_text3).getLeft() + helper.getView(R.id.tv_text3).getWidth()))) {
            ReportListTreeAdapter.isOther = false;
            entity.setExpandPreferential(!entity.isExpandPreferential());
            // If the node is already expanded and showing the other section, that flag is cleared
            // and the rows are redrawn in place, so the open children switch content instead of
            // collapsing. Otherwise the node is expanded or collapsed with animation and
            // notification.
            if (entity.isExpanded() && entity.isExpandOther()) {
                entity.setExpandOther(!entity.isExpandOther());
                getAdapter().notifyItemChanged(position);
                // Refreshes this row and the row after it, which covers the parent and its first
                // child.
                getAdapter().notifyItemRangeChanged(position, 2);
            } else {
                getAdapter().expandOrCollapse(position, true, true, null);
            }
        }


        // The same hit test for the iv_view toggle. The two tests are separate ifs, so both are
        // checked on every click.
        if (xy[0] > helper.getView(R.id.iv_view).getLeft() && (xy[0] < (helper.getView(R.id.iv_view).getLeft() + helper.getView(R.id.iv_view).getWidth()))) {
            ReportListTreeAdapter.isOther = true;
            entity.setExpandOther(!entity.isExpandOther());
            if (entity.isExpanded() && entity.isExpandPreferential()) {
                entity.setExpandPreferential(!entity.isExpandPreferential());
                getAdapter().notifyItemChanged(position);
                getAdapter().notifyItemRangeChanged(position, 2);
            } else {
                getAdapter().expandOrCollapse(position, true, true, null);
            }
        }
    }
}
