/*
 * Renders each menu label of the member popup, drawing the game record and details entries in
 * color_ca222f and all other entries in color_333333_ffffff.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.MenuBean;
import com.ld.sport.ui.language.LanguageManager;

import java.util.List;
import java.util.Objects;

public class MoreMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public MoreMenuAdapter(int layoutResId, List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item) {
        // The highlight compares the label text with the current localized strings, so it only
        // matches if the labels were built from the same LanguageManager strings in the same
        // language.
        holder.setTextColor(R.id.tv_area_code, ResourcesCompat.getColor(getContext().getResources(), Objects.equals(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.game_record), item.getMenu()) || Objects.equals(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.details), item.getMenu()) ? com.ld.sport.R.color.color_ca222f : com.ld.sport.R.color.color_333333_ffffff, null));
        holder.setText(R.id.tv_area_code, item.getMenu());

    }
}
