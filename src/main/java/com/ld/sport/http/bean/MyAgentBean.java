/*
 * Groups an agent's summary figures: own, direct-downline and team valid bets, commission totals,
 * headcounts, invite code and share page addresses. Every value is a String with a plain getter
 * and setter, so amounts and counts reach callers unparsed and need parsing before any maths, and
 * any field never set is null. The class does no checks or conversions.
 */
package com.ld.sport.http.bean;

public class MyAgentBean {
    /**
     * validAmountAgent本月自身有效投注
     * popUrl 分享的页面
     * validAmountChild直属下级有效投注
     * validAmountTeam团队有效投注
     * brokerageAll 总佣金
     * yeBrokerage 可用佣金
     * account 代理账号
     * ownNum自身下级人数（直属+代理）
     * inviteCode邀请码
     */

    private String validAmountAgent;
    private String popUrl;
    private String validAmountTeam;
    private String validAmountChild;
    private String brokerageAll;
    private String yeBrokerage;
    private String account;
    private String ownNum;
    /**
     * teamNum and ownNum have toTeamNum and toOwnNum counterparts. Each of the four is stored and
     * returned on its own, and nothing here ties them together.
     */
    private String teamNum;
    private String toTeamNum;
    private String toOwnNum;
    /**
     * brokerageOwn sits beside brokerageAll and yeBrokerage, but no code here sums or compares the
     * three, so any relation between them is left to the caller.
     */
    private String brokerageOwn;
    private String inviteCode;
    /**
     * Three more share addresses (register, download, H5 home) are kept apart from popUrl, and
     * setting popUrl leaves them unchanged.
     */
    private String popUrlRegister;
    private String popUrlDownload;
    private String popUrlHomeH5;


    public String getPopUrlRegister() {
        return popUrlRegister;
    }

    public void setPopUrlRegister(String popUrlRegister) {
        this.popUrlRegister = popUrlRegister;
    }

    public String getPopUrlDownload() {
        return popUrlDownload;
    }

    public void setPopUrlDownload(String popUrlDownload) {
        this.popUrlDownload = popUrlDownload;
    }

    public String getPopUrlHomeH5() {
        return popUrlHomeH5;
    }

    public void setPopUrlHomeH5(String popUrlHomeH5) {
        this.popUrlHomeH5 = popUrlHomeH5;
    }

    /**
     * Parsing any of these strings, for example Double.parseDouble(getBrokerageAll()), throws on
     * null or non-numeric text, so a caller should check the value first.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToTeamNum() {
        return toTeamNum;
    }

    public void setToTeamNum(String toTeamNum) {
        this.toTeamNum = toTeamNum;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getValidAmountTeam() {
        return validAmountTeam;
    }

    public void setValidAmountTeam(String validAmountTeam) {
        this.validAmountTeam = validAmountTeam;
    }

    public String getValidAmountChild() {
        return validAmountChild;
    }

    public void setValidAmountChild(String validAmountChild) {
        this.validAmountChild = validAmountChild;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getValidAmountAgent() {
        return validAmountAgent;
    }

    public void setValidAmountAgent(String validAmountAgent) {
        this.validAmountAgent = validAmountAgent;
    }

    public String getBrokerageAll() {
        return brokerageAll;
    }

    public void setBrokerageAll(String brokerageAll) {
        this.brokerageAll = brokerageAll;
    }

    public String getPopUrl() {
        return popUrl;
    }

    public void setPopUrl(String popUrl) {
        this.popUrl = popUrl;
    }

    public String getYeBrokerage() {
        return yeBrokerage;
    }

    public void setYeBrokerage(String yeBrokerage) {
        this.yeBrokerage = yeBrokerage;
    }

    public String getToOwnNum() {
        return toOwnNum;
    }

    public void setToOwnNum(String toOwnNum) {
        this.toOwnNum = toOwnNum;
    }

    public String getOwnNum() {
        return ownNum;
    }

    public void setOwnNum(String ownNum) {
        this.ownNum = ownNum;
    }

    public String getBrokerageOwn() {
        return brokerageOwn;
    }

    public void setBrokerageOwn(String brokerageOwn) {
        this.brokerageOwn = brokerageOwn;
    }
}
