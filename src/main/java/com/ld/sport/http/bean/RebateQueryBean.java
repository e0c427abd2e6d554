package com.ld.sport.http.bean;

/**
 * A platform entry of the rebate lists.
 */
public class RebateQueryBean {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
