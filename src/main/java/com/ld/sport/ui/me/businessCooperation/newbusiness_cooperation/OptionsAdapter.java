/*
 * Binds each option to a row that shows its text in the option's own color, with a highlighted
 * background when the option is selected.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.graphics.drawable.ColorDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.OptionsBean;

public class OptionsAdapter extends BaseQuickAdapter<OptionsBean, BaseViewHolder> {
    public OptionsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OptionsBean optionsBean) {
        holder.setText(R.id.tv_text1, optionsBean.getOption());
        // getColor() must return a color resource id, not a color value, because it is resolved
        // through Resources.
        holder.setTextColor(R.id.tv_text1, getContext().getResources().getColor(optionsBean.getColor()));
        // The else branch resets the background, so a recycled row does not keep an earlier row's
        // highlight.
        if (optionsBean.isSelected()) {
            holder.setBackgroundResource(R.id.item_view, R.drawable.corner_fef6e5_bg);
        } else {
            holder.getView(R.id.item_view).setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.color_ffffff_1f1f1f)));
        }
    }
}
