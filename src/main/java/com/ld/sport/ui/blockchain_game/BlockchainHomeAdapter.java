/*
 * Binds a coin row: its name, its icon, its last price and its change. The icon URL is looked up
 * in Constants.coinIcon by the upper-cased name, and Glide loads it with a placeholder. The price
 * uses the item's own toFixed decimal count. The "btc_increase_display" preference (default true)
 * decides which of two colours marks a fall and which marks a rise.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean;
import com.ld.sport.ui.utils.AppSPUtils;

public class BlockchainHomeAdapter extends BaseQuickAdapter<BtcIncreaseBean, BaseViewHolder> {
    public BlockchainHomeAdapter() {
        super(R.layout.item_blockchain_home);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtcIncreaseBean item) {
        holder.setText(R.id.tv_name, item.getName());
        String iconImg = Constants.coinIcon.get(item.getName().toUpperCase());
        Glide.with(getContext()).load(iconImg).placeholder(
                R.drawable.ledong_icon
        ).into((ImageView) holder.getView(R.id.iv));

        //k线数字
        holder.setText(R.id.tv_usdt_p, String.format("%." + item.getToFixed() + "f", Double.parseDouble(item.getLastPrice())));

        // When true, a fall uses the EE3D57 colour and a rise uses 08BA98; when false, both the
        // badge background and the price text swap.
        boolean boolean1 = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);

        // A change counts as a fall only if its text contains "-". Any other value gets a "+", so
        // "1.25" shows as "+1.25" and "0" as "+0".
        if (item.getZf().contains("-")) {
            holder.setText(R.id.tv_zf, item.getZf());
            holder.setBackgroundResource(R.id.tv_zf, boolean1 ? R.drawable.bg_ee3d57_5dp : R.drawable.bg_08ba98_5dp);
            holder.setTextColor(R.id.tv_usdt_p, boolean1 ? Color.parseColor("#EE3D57") : Color.parseColor("#08BA98"));
        } else {
            holder.setText(R.id.tv_zf, "+" + item.getZf());
            holder.setBackgroundResource(R.id.tv_zf, !boolean1 ? R.drawable.bg_ee3d57_5dp : R.drawable.bg_08ba98_5dp);
            holder.setTextColor(R.id.tv_usdt_p, boolean1 ? Color.parseColor("#08BA98") : Color.parseColor("#EE3D57"));
        }
    }
}
