/*
 * Holds the sport id, page number, page size, list type, language and sort order of an FB
 * match-list request. current and size start at 0 and PC at false until set, and the strings start
 * as null.
 */
package com.ld.sport.http.bean;

/**
 * Body of the FB match-list request.
 */
public class LeagueListRequest {
    private String sportId;
    /**
     * current is the page to fetch and size the number of matches per page, so page 3 of 20 sets
     * current to 3 and size to 20.
     */
    private int current;
    /**
     * Public so that Kotlin callers can write request.PC; JSON key "PC".
     */
    public boolean PC;
    private int size;
    private String type;
    private String languageType;
    private String orderBy;

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
