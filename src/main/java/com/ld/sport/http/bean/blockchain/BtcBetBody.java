/*
 * The constructor fills bet type, amount, period and uid in one step, while currencyType is set
 * only afterwards and stays null if setCurrencyType is never called.
 */
package com.ld.sport.http.bean.blockchain;

/**
 * Request body of a chain-game bet (usdtBet).
 */
public class BtcBetBody {

    private String betType;
    private double betMoney;
    private String period;
    private String uid;
    private String currencyType;

    public BtcBetBody(String betType, double betMoney, String period, String uid) {
        this.betType = betType;
        this.betMoney = betMoney;
        this.period = period;
        this.uid = uid;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
