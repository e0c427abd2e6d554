/*
 * A row of the subordinate list held in BusinessAgentLowerMemberWrapperBean.list. The account
 * names the member, and the two amounts are unparsed Strings.
 */
package com.ld.sport.http.bean;

/**
 * One subordinate with his valid bets and win or loss.
 */
public class BusinessAgentLowerMember {
    private String account;
    /**
     * Null when the value is absent. Guard it before parsing, because Double.parseDouble throws on
     * null.
     */
    private String validAmount;
    private String realAmount;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }
}
