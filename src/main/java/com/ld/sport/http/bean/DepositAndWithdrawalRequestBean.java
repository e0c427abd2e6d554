/*
 * Holds the trade type, time type, start time, page, page size and currency of a fund query, every
 * field a string that starts as null. Each setter stores its value unchanged, and there is no end
 * time, so the range is given by timeType and startTime alone.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the deposit/withdrawal list (queryDepositDraw) and of the fund journal
 * (queryCashJoural). The journal screen sends its page size as countPage, the other as pageCount.
 */
public class DepositAndWithdrawalRequestBean {
    private String tradeType;
    private String timeType;
    private String startTime;
    /**
     * page and both page sizes are strings, so callers pass numbers as text, for example page 2 as
     * "2".
     */
    private String page;
    /**
     * pageCount and countPage are separate fields; a screen sets only the one its request uses,
     * and the other stays null.
     */
    private String pageCount;
    private String countPage;
    private String currencyType;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
