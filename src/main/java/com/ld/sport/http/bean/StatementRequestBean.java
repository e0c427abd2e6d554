/*
 * Holds the statement query values as text with plain accessors; nothing is parsed or checked.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the member statement.
 */
public class StatementRequestBean {
    /**
     * Stays null when not set, like every field in this class.
     */
    private String account;
    private String startTime;
    private String endTime;
    /**
     * page and pageCount are strings, so numbers must be converted before setting them, and no
     * bounds are checked.
     */
    private String page;
    private String pageCount;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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
}
