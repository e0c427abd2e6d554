/*
 * Describes one order with text fields for order number, amounts, currency type and bet type, plus
 * an int currencyId.
 */
package com.ld.sport.http.bean.blockchain;

/**
 * One of the user's chain-game orders (queryMyUsdtOrder). realAmount stays empty until the period
 * is settled.
 */
public class BtcMyTransactionBean {

    private String orderNo;
    /**
     * A primitive int, so it reads 0 until set; the currency is also carried as text in
     * currencyType.
     */
    private int currencyId;
    private String betAmount;
    /**
     * Test for null or empty before parsing: Double.parseDouble("") throws NumberFormatException,
     * so an unsettled order cannot be parsed as it stands.
     */
    private String realAmount;
    private String currencyType;
    private String betType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }
}
