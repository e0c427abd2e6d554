package com.ld.sport.http.bean;

/**
 * Body of the chat userInfo request.
 */
public class GiftRecordBody {
    private String currencyType;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
