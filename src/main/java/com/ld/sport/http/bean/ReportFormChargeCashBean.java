/*
 * Holds one day's deposit and withdrawal amounts and counts as text with plain accessors.
 */
package com.ld.sport.http.bean;

/**
 * Deposits and withdrawals of one day.
 */
public class ReportFormChargeCashBean {
    /**
     * stateDate is the day as text; its format is set by whatever fills it and is not checked
     * here.
     */
    private String stateDate;
    private String depositAmount;
    private String drawAmount;
    /**
     * The counts are text like the amounts, so they need parsing before arithmetic, and any value
     * not set stays null.
     */
    private String depositCnt;
    private String drawCnt;

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getDepositCnt() {
        return depositCnt;
    }

    public void setDepositCnt(String depositCnt) {
        this.depositCnt = depositCnt;
    }

    public String getDrawCnt() {
        return drawCnt;
    }

    public void setDrawCnt(String drawCnt) {
        this.drawCnt = drawCnt;
    }
}
