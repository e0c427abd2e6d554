/*
 * One row of a daily rebate table, holding the date, the rebate and the member count, all kept as
 * text.
 */
package com.ld.sport.http.bean;

/**
 * Rebate of one day; the last row holds the totals.
 */
public class BusinessDividendReturnBean {
    private String stateDate;
    /**
     * The rebate is text, so parse it before summing. Adding the totals row as well would count
     * every day twice.
     */
    private String rebate;
    private String memberCnt;

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(String memberCnt) {
        this.memberCnt = memberCnt;
    }
}
