/*
 * Holds the type, game service type, agent id, page, page size and currency of a subordinates'
 * game details request. Strings start as null, and page and pageCount start at 0 until set.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the subordinates' game details.
 */
public class GameInfoRequestBean {
    private String type;
    private String serviceType;
    private String agentID;
    /**
     * page and pageCount are ints here, while the deposit and change line requests hold theirs as
     * strings.
     */
    private int page;
    private int pageCount;
    private String currencyType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
