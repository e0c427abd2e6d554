/*
 * Holds the team report query values with plain accessors; page is an int and every other field is
 * text.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the team report.
 */
public class TeamReportFormRequestBean {
    private String type;
    private String agentType;
    /**
     * The capital ID carries into the accessor names getAgentID and setAgentID.
     */
    private String agentID;
    /**
     * Unlike the text paging of the other request beans, page is an int that defaults to 0, and
     * there is no pageCount field.
     */
    private int page;
    private String currencyType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
