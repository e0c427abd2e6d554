/*
 * Holds one new or depositing member: account, website, creation time, amount and deposit date,
 * all strings kept as received and null until set.
 */
package com.ld.sport.http.bean;

/**
 * A new member (type 1) or a depositing member (type 2).
 */
public class MemberInfosBean {
    private String account;
    private String webSite;
    private String createTime;
    /**
     * amount is text, so any sum over members must parse each value before adding.
     */
    private String amount;
    private String depositDate;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }
}
