/*
 * Binds each ShareQrCodeBean into a card that shows its image loaded from a URL, its name and its
 * total count. An extra section depends on login state, and the card background depends on the
 * checked flag.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.ShareQrCodeBean;
import com.ld.sport.ui.utils.AppSPUtils;

/**
 * 二维码列表 适配器
 */
public class ShareQrCodeListAdapter extends BaseQuickAdapter<ShareQrCodeBean, BaseViewHolder> {

    public ShareQrCodeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareQrCodeBean item) {
        Glide.with(getContext()).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(com.kcaacdd.gcvc.R.id.tv_name,  item.getName());
        helper.setText(R.id.tv_current_browse, item.getTotalCnt());
        // setGone(id, false) shows the section for a logged-in user; for anyone else it is hidden.
        if(AppSPUtils.getInstance().isLogin()){
            helper.setGone(R.id.ll_maintenance,false);
        }else {
            helper.setGone(R.id.ll_maintenance,true);
        }



        // A checked item gets the ca222f background and any other item gets the e7e5e1 one. A
        // change to isChecked appears only after the row is bound again.
        helper.setBackgroundResource(R.id.fl_layout, item.isChecked() ? R.drawable.bg_corners_ca222f_10 : R.drawable.bg_corners_e7e5e1_10);


    }
}
