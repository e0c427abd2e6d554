/*
 * Holds three text values for the month report query with no parsing or range check, so a
 * startTime after endTime is not caught here.
 */
package com.ld.sport.http.bean;

/**
 * Currency and time range of the agency month report.
 */
public class NotePramsBean {
    private String currencyType;
    /**
     * Both times are stored exactly as given; their format is left to the caller.
     */
    private String startTime;
    private String endTime;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
