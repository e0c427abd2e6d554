/*
 * Four text fields with getters and setters describe a past period: its number, its start and end
 * price, and a bet type.
 */
package com.ld.sport.http.bean.blockchain;

/**
 * One settled chain-game period (queryUsdtHistoryPeriod). Prices are decimal text such as
 * "27123.45".
 */
public class BtcHistoricalBean {

    private String periodNo;
    /**
     * Parse both prices before comparing them: as text "9.5" sorts after "10.0", while as numbers
     * 9.5 is lower.
     */
    private String startPrice;
    private String endPrice;
    private String betType;

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }
}
