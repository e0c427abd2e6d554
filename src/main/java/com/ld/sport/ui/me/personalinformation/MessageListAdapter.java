/*
 * Adapter for MessageInfoBean rows whose convert binds nothing, so each row shows its layout
 * exactly as inflated.
 */
package com.ld.sport.ui.me.personalinformation;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MessageListAdapter extends BaseQuickAdapter<MessageInfoBean, BaseViewHolder> {
    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MessageInfoBean bean) {

    }
}
