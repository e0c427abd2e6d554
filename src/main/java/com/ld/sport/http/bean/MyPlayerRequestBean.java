/*
 * Holds the paging and filter values of the subordinate-list request with plain accessors.
 */
package com.ld.sport.http.bean;

/**
 * Page of the subordinate lists, optionally for one child account.
 */
public class MyPlayerRequestBean {
    private String childAccount;
    /**
     * page and pageCount are ints, so an unset value is 0 rather than null; callers should set
     * both before use.
     */
    private int page;
    private int pageCount;
    /**
     * currencyType is free text and is not checked here.
     */
    private String currencyType;

    public String getChildAccount() {
        return childAccount;
    }

    public void setChildAccount(String childAccount) {
        this.childAccount = childAccount;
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
