/*
 * Holds the filter values for a member-list query as text, each with a plain getter and setter and
 * no checks, so any field not set stays null.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the member management list.
 */
public class MemberRequestBean {
    private String name;
    /**
     * The underscore name carries into the accessors getLevel_id and setLevel_id, so renaming the
     * field means renaming both of them too.
     */
    private String level_id;
    private String status;
    private String startTime;
    private String endTime;
    /**
     * page and pageCount are text, not numbers, so callers must turn ints into strings before
     * setting them; nothing here checks that they parse.
     */
    private String page;
    private String pageCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
