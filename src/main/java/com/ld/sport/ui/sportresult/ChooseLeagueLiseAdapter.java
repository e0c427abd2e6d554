package com.ld.sport.ui.sportresult;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The caller supplies the row layout; each row binds one LeagueInfoBean.
 */
public class ChooseLeagueLiseAdapter extends BaseQuickAdapter<LeagueInfoBean, BaseViewHolder> {
    public ChooseLeagueLiseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LeagueInfoBean item) {

    }
}
