/*
 * Holds bank id, address and currency type of a request; with setters only, its values are read
 * back solely through its fields when the body is serialized.
 */
package com.ld.sport.http.bean;

/**
 * Body of saveMemberUsdt.
 */
public class UsdtRequestBean {
    private String baseBankId;
    private String address;
    private String currencyType;

    public void setBaseBankId(String baseBankId) {
        this.baseBankId = baseBankId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
