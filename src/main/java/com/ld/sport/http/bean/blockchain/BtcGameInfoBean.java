package com.ld.sport.http.bean.blockchain;

/**
 * Chain-game period info (usdtDelivery): the number of the coin's open period, which a bet names.
 */
public class BtcGameInfoBean {
    private String periodNo;

    public String getPeriodNo() {
        return periodNo;
    }
}
