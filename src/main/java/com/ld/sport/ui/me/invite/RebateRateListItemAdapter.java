/*
 * Shows rebate rate rows in a layout chosen by the caller and copies each field as text, with no
 * formatting.
 */
package com.ld.sport.ui.me.invite;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.RebateRateBean;

/**
 * One rebate rate per row: agency level, performance range and rate.
 */
public class RebateRateListItemAdapter extends BaseQuickAdapter<RebateRateBean, BaseViewHolder> {

    public RebateRateListItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RebateRateBean item) {
        // Level, amount and rate go in exactly as the bean returns them, with no number
        // formatting.
        holder.setText(R.id.tv_level, item.getLevel())
                .setText(R.id.tv_amount, item.getAmount())
                .setText(R.id.tv_rate, item.getRate());
    }
}
