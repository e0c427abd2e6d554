/*
 * Holds the page, page size, time range and currency of a commission list request, plus today,
 * type and game filters. Strings start as null and the two ints as 0, so a request that never
 * calls setPage or setPageCount carries page 0 and size 0.
 */
package com.ld.sport.http.bean;

/**
 * Page and time range of the commission lists.
 */
public class CommissionRequestBean {
    private String todayType;
    private String type;
    private String gameType;
    private int page;
    private int pageCount;
    private String startTime;
    private String endTime;
    private String currencyType;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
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

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    /**
     * todayType, type and gameType have setters but no getters, so Java callers can set them but
     * cannot read them back from this object.
     */
    public void setTodayType(String todayType) {
        this.todayType = todayType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
