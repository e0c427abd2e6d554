/*
 * Holds one agent row as four text values with plain accessors and no checks.
 */
package com.ld.sport.http.bean;

/**
 * One agent of the team report.
 */
public class TeamReportFormResponseBean {
    private String inviteCode;
    /**
     * memberCnt, realAmount and netProfit are text, so any totals or sorting across rows need
     * parsing first; a plain text sort would put "10" before "9".
     */
    private String memberCnt;
    private String realAmount;
    private String netProfit;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(String memberCnt) {
        this.memberCnt = memberCnt;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }
}
