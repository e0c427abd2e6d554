/*
 * Pairs a currency type with its points rate, both kept as text, so the rate must be parsed to a
 * number before it is applied to an amount.
 */
package com.ld.sport.http.bean;

/**
 * Points earned per 1 unit of a currency.
 */
public class VipPointsBean {
    private String currencyType;
    private String rate;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
