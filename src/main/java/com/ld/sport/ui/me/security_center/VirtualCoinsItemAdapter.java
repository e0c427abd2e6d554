/*
 * Binds virtual-coin rows in a two-type list: type 444444 rows get a coin name and number, and
 * type 333333 is the add-button row, which convert leaves as inflated.
 */
package com.ld.sport.ui.me.security_center;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;

public class VirtualCoinsItemAdapter extends BaseMultiItemQuickAdapter<VirtualCoinInfoBean, BaseViewHolder> {
    public VirtualCoinsItemAdapter() {
        addItemType(444444, R.layout.layout_coins_item);
        addItemType(333333, R.layout.layout_add_bank_card_btn); //添加银行卡按钮
    }

    @Override
    protected void convert(BaseViewHolder holder, VirtualCoinInfoBean item) {
        // The item's position is looked up so its view type can be read from the adapter.
        int index = getData().indexOf(item);
        if (getDefItemViewType(index) != 333333) { //非添加按钮的条目
            holder.setText(R.id.bank_name,item.getCoinName());
            holder.setText(R.id.tv_number,item.getCardNumber());
        }
    }
}
