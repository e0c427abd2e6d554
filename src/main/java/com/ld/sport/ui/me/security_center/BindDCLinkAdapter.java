/*
 * Binds company account rows in a fixed row layout, showing each name and loading each logo from
 * the item's path.
 */
package com.ld.sport.ui.me.security_center;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.UnBindBankCardBean;

/**
 * The company accounts (protocols) a member can bind an address to: logo and name.
 */
public class BindDCLinkAdapter extends BaseQuickAdapter<UnBindBankCardBean, BaseViewHolder> {

    public BindDCLinkAdapter() {
        super(R.layout.item_bind_dc_link);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UnBindBankCardBean item) {
        holder.setText(R.id.tv_name, item.getBankName());
        // Glide, tied to the adapter's context, loads the logo into iv_logo asynchronously. A
        // recycled row starts a new request for its new item.
        Glide.with(getContext()).load(item.getLogoImgPath()).into((ImageView) holder.getView(R.id.iv_logo));
    }
}
