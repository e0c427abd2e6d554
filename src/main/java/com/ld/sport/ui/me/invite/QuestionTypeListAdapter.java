/*
 * Adapts a list of QuestionBean items to rows inflated from the given layout; the binding step
 * sets no views, so each row shows the layout as inflated.
 */
package com.ld.sport.ui.me.invite;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class QuestionTypeListAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    public QuestionTypeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionBean item) {

    }
}
