/*
 * Holds untyped Object items shown with a given row layout; convert binds nothing, so each row
 * keeps its inflated look.
 */
package com.ld.sport.ui.me.invite;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TransactionRecordListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public TransactionRecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {

    }
}
