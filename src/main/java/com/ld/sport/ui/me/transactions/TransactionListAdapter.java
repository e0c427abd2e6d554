/*
 * Binds journal rows into a layout the caller passes in and copies each field as text, with no
 * formatting.
 */
package com.ld.sport.ui.me.transactions;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.TransactionRecordBean;

/**
 * One cash-journal entry per row: time, trade type, amount and the balance after it.
 */
public class TransactionListAdapter extends BaseQuickAdapter<TransactionRecordBean, BaseViewHolder> {

    /**
     * The layout given must contain tv_time, tv_type, tv_amount and tv_balance, because convert
     * fills all four on every row.
     */
    public TransactionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TransactionRecordBean item) {
        holder.setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_type, item.getTradeTypeName())
                .setText(R.id.tv_amount, item.getAmount())
                .setText(R.id.tv_balance, item.getBalance());
    }
}
