/*
 * Binds the same ShareQrCodeBean type as a simpler tile: an image from a drawable resource id
 * instead of a URL, plus the name, with no login or checked styling.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.ShareQrCodeBean;

/**
 * 二维码列表 适配器
 */
public class ShareQrCodeListAdapter2 extends BaseQuickAdapter<ShareQrCodeBean, BaseViewHolder> {

    public ShareQrCodeListAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareQrCodeBean item) {
        helper.setImageResource(R.id.iv_image, item.getResId());
        helper.setText(com.kcaacdd.gcvc.R.id.tv_name, item.getName());

    }
}
