package com.ld.sport.http.imbean;

/**
 * IM请求体: 投注记录、对账单、提前兑现与公告. Like IMeventInfoMBTBody, the field names are the keys
 * the IM API takes.
 */
public class IMBetListInfoBody {

    private String StartDate;
    private String EndDate;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }
}
