/*
 * Has getters but no setters or constructor, so code in other classes cannot set its three text
 * fields through normal method calls.
 */
package com.ld.sport.http.bean;

/**
 * A rebate rate entry of queryBrokerage.
 */
public class RebateRateBean {
    private String level;
    private String amount;
    private String rate;

    public String getLevel() {
        return level;
    }

    public String getAmount() {
        return amount;
    }

    public String getRate() {
        return rate;
    }
}
