/*
 * Holds a coin name and a card number, plus the view type that the multi-type adapter reads
 * through getItemType.
 */
package com.ld.sport.ui.me.security_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A virtual-coin row (type 444444) or the add button (type 333333) of VirtualCoinsItemAdapter.
 */
public class VirtualCoinInfoBean implements MultiItemEntity {
    private String coinName;
    private String cardNumber;
    /**
     * Stays 0 unless setType is called, and getItemType returns it unchanged.
     */
    private int type;

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Set this before the item is added, because BaseQuickAdapter multi-type lists choose the row
     * layout from getItemType.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
