/*
 * Binds IndicatorItemBean lists to rows of the given layout through BaseQuickAdapter; convert sets
 * no view content, so each row appears as inflated.
 */
package com.ld.sport.ui.me.invite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SpreadAgencyTitleListAdapter extends BaseQuickAdapter<IndicatorItemBean, BaseViewHolder> {

    public SpreadAgencyTitleListAdapter(int layoutResId, @Nullable List<IndicatorItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IndicatorItemBean item) {

    }
}
