/*
 * Holds seven figures for a period: new members, ordering members, deposit count, real amount,
 * valid amount, deposit amount and draw amount. Each figure is followed by a last-prefixed twin
 * for the previous period, making fourteen fields. Every value is a String kept exactly as set. A
 * missing value stays null, and any growth or comparison between a figure and its twin needs
 * parsing first.
 */
package com.ld.sport.http.bean;

/**
 * Agency operating figures for a period and the period before it.
 */
public class AgencyOperatingData {
    private String newMemberCnt;
    /**
     * This is the previous-period twin of newMemberCnt. Each last-prefixed field pairs with the
     * field declared just above it in the same way.
     */
    private String lastNewMemberCnt;
    private String memberOrderCnt;
    private String lastMemberOrderCnt;
    private String depositCnt;
    private String lastDepositCnt;
    /**
     * The amounts are text, so they compare by characters. For example, "10".compareTo("9") is
     * negative, which puts "10" before "9". Parse both values to numbers before comparing a figure
     * with its last twin.
     */
    private String realAmount;
    private String lastRealAmount;
    private String validAmount;
    private String lastValidAmount;
    private String depositAmount;
    private String lastDepositAmount;
    private String drawAmount;
    private String lastDrawAmount;

    /**
     * The accessors below only store and return the value. None of them converts, trims or
     * defaults it, so a null stays null.
     */
    public String getNewMemberCnt() {
        return newMemberCnt;
    }

    public void setNewMemberCnt(String newMemberCnt) {
        this.newMemberCnt = newMemberCnt;
    }

    public String getLastNewMemberCnt() {
        return lastNewMemberCnt;
    }

    public void setLastNewMemberCnt(String lastNewMemberCnt) {
        this.lastNewMemberCnt = lastNewMemberCnt;
    }

    public String getMemberOrderCnt() {
        return memberOrderCnt;
    }

    public void setMemberOrderCnt(String memberOrderCnt) {
        this.memberOrderCnt = memberOrderCnt;
    }

    public String getLastMemberOrderCnt() {
        return lastMemberOrderCnt;
    }

    public void setLastMemberOrderCnt(String lastMemberOrderCnt) {
        this.lastMemberOrderCnt = lastMemberOrderCnt;
    }

    public String getDepositCnt() {
        return depositCnt;
    }

    public void setDepositCnt(String depositCnt) {
        this.depositCnt = depositCnt;
    }

    public String getLastDepositCnt() {
        return lastDepositCnt;
    }

    public void setLastDepositCnt(String lastDepositCnt) {
        this.lastDepositCnt = lastDepositCnt;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getLastRealAmount() {
        return lastRealAmount;
    }

    public void setLastRealAmount(String lastRealAmount) {
        this.lastRealAmount = lastRealAmount;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getLastValidAmount() {
        return lastValidAmount;
    }

    public void setLastValidAmount(String lastValidAmount) {
        this.lastValidAmount = lastValidAmount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getLastDepositAmount() {
        return lastDepositAmount;
    }

    public void setLastDepositAmount(String lastDepositAmount) {
        this.lastDepositAmount = lastDepositAmount;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getLastDrawAmount() {
        return lastDrawAmount;
    }

    public void setLastDrawAmount(String lastDrawAmount) {
        this.lastDrawAmount = lastDrawAmount;
    }
}
