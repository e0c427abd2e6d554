/*
 * A request body with setters but no getters. Nothing in this class reads the values back; only
 * reflective serialisation sees them.
 */
package com.ld.sport.http.bean;

/**
 * Body of saveMemberBank.
 */
public class BindBankCardRequestBean {
    /**
     * Any field the caller never sets stays null.
     */
    private String bankId;
    private String bankAccountHolder;
    private String bankAccount;
    private String currencyType;

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankAccountHolder(String bankAccountHolder) {
        this.bankAccountHolder = bankAccountHolder;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
