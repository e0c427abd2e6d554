/*
 * Holds the order-list query values as text with plain accessors; nothing is parsed or checked, so
 * any field not set stays null.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the third-party order list.
 */
public class QueryOrderOwnListRequestBean {
    private String startTime;
    private String endTime;
    /**
     * page and pageCount are text here, unlike the int paging of MyPlayerRequestBean, so numbers
     * must be turned into strings before setting.
     */
    private String page;
    private String pageCount;
    /**
     * serviceType and currencyType narrow the list; this class does not define which values they
     * may take.
     */
    private String serviceType;
    private String currencyType;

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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
