/*
 * Holds the account, time range, handled state, page and page size that filter and page the level
 * and line change records. Every field is a string that starts as null until set.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the level and line change records.
 */
public class MemberChangeLineRequestBean {
    private String account;
    private String startTime;
    private String endTime;
    private String is_handle;
    /**
     * page and pageCount are strings, so a caller passes page 1 of 10 as "1" and "10".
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

    public String getIs_handle() {
        return is_handle;
    }

    public void setIs_handle(String is_handle) {
        this.is_handle = is_handle;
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
