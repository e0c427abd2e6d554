/*
 * Holds the two values of an unbind request, the bank account id and the trade password, each null
 * until its setter runs.
 */
package com.ld.sport.http.bean;

/**
 * Body of unBundBank; tradePassword is hashed.
 */
public class UnbindRequestBean {
    private String memberBankAccountId;
    private String tradePassword;

    public String getMemberBankAccountId() {
        return memberBankAccountId;
    }

    public void setMemberBankAccountId(String memberBankAccountId) {
        this.memberBankAccountId = memberBankAccountId;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    /**
     * Stores the string as given; no hashing happens here.
     */
    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }
}
