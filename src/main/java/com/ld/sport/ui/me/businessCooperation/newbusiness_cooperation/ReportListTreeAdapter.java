package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.sport.http.bean.ReportChildNode;

import java.util.List;

/**
 * Member statement tree: each StatementResponseBean row (ParentNodeProvider2) opens onto its one
 * ReportChildNode (ChildNodeProvider2).
 */
public class ReportListTreeAdapter extends BaseNodeAdapter {
    /**
     * Which section the last parent tap opened: true for the "other" figures (iv_view column),
     * false for the preferential ones (tv_text3 column). ChildNodeProvider2 reads it when binding.
     */
    public static boolean isOther;

    public ReportListTreeAdapter(Context context) {
        super(null);
        addNodeProvider(new ParentNodeProvider2(context));
        addNodeProvider(new ChildNodeProvider2());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof ReportChildNode ? 11088 : 11066;
    }
}
