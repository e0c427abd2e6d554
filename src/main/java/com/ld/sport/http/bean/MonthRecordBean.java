/*
 * Holds a rate, a total count and a monthly count as unparsed strings.
 */
package com.ld.sport.http.bean;

public class MonthRecordBean {
    /**
     * The fields start with capitals, yet the accessors keep the getRate/setRate style, so the
     * bean properties are rate, totalCount and monthCount.
     */
    private String Rate;
    private String TotalCount;
    private String MonthCount;

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getMonthCount() {
        return MonthCount;
    }

    public void setMonthCount(String monthCount) {
        MonthCount = monthCount;
    }
}
