/*
 * A request holder whose accessors pass values through untouched. The caller must fill each field
 * as text, including the page numbers.
 */
package com.ld.sport.http.bean;

/**
 * Filter and page of the agency member lists.
 */
public class BusinessAgentRequestBean {
    private String account;
    private String type;
    /**
     * page and pageCount are Strings. Moving to the next page means parsing, adding one and
     * formatting back; for example, "2" becomes "3".
     */
    private String page;
    private String pageCount;
    private String currencyType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
