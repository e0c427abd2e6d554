/*
 * Renders each league in the picker as a single name row whose text colour follows the bean's
 * checked flag.
 */
package com.ld.sport.ui.sportresult;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;

public class ChooseLeagueLiseAdapter extends BaseQuickAdapter<LeagueInfoBean, BaseViewHolder> {
    /**
     * The caller supplies the row layout, which must contain tv_name.
     */
    public ChooseLeagueLiseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LeagueInfoBean item) {
        // A picked league shows in the theme colour.
        holder.setText(R.id.tv_name, item.getName());
        // Color.parseColor throws IllegalArgumentException if Constants.overallColor is not a
        // valid colour string. Unchecked rows fall back to a resource colour.
        holder.setTextColor(R.id.tv_name, item.isChecked() ? Color.parseColor(Constants.overallColor)
                : ContextCompat.getColor(getContext(), R.color.color_333333_ffffff));

    }
}
