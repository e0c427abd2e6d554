/*
 * Holds the account and trade password of a check request; the setter stores tradePw exactly as
 * given and does no hashing of its own.
 */
package com.ld.sport.http.bean;

/**
 * Body of validTradePw; tradePw is already hashed.
 */
public class ValidTradePwRequestBean {
    private String account;
    private String tradePw;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTradePw() {
        return tradePw;
    }

    public void setTradePw(String tradePw) {
        this.tradePw = tradePw;
    }
}
