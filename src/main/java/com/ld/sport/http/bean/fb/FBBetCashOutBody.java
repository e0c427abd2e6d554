/*
 * Holds the fields of one FB cash-out request: the amounts as text, plus two boolean flags.
 */
package com.ld.sport.http.bean.fb;

/**
 * Request body of an FB cash-out or cash-out reservation. The parlay flag is read both as isParlay
 * and as getParlay, since Kotlin callers write it as isParlay and as parlay.
 */
public class FBBetCashOutBody {

    private String orderId;
    /**
     * The stake and payout fields are Strings, so whatever text the caller sets, decimal digits
     * included, is carried as is with no numeric check here.
     */
    private String cashOutStake;
    private String cashOutPayoutStake;
    private String unitCashOutPayoutStake;
    private String languageType;
    /**
     * Both booleans default to false, so a body that never calls setParlay or setAcceptOddsChange
     * describes a single bet that does not accept odds changes.
     */
    private boolean parlay;
    private boolean acceptOddsChange;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCashOutStake() {
        return cashOutStake;
    }

    public void setCashOutStake(String cashOutStake) {
        this.cashOutStake = cashOutStake;
    }

    public String getCashOutPayoutStake() {
        return cashOutPayoutStake;
    }

    public void setCashOutPayoutStake(String cashOutPayoutStake) {
        this.cashOutPayoutStake = cashOutPayoutStake;
    }

    public String getUnitCashOutPayoutStake() {
        return unitCashOutPayoutStake;
    }

    public void setUnitCashOutPayoutStake(String unitCashOutPayoutStake) {
        this.unitCashOutPayoutStake = unitCashOutPayoutStake;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    /**
     * Uses the get prefix for a boolean, so JavaBeans readers see the property acceptOddsChange.
     */
    public boolean getAcceptOddsChange() {
        return acceptOddsChange;
    }

    public void setAcceptOddsChange(boolean acceptOddsChange) {
        this.acceptOddsChange = acceptOddsChange;
    }

    public boolean isParlay() {
        return parlay;
    }

    /**
     * Returns the same field as isParlay, so both readers always agree.
     */
    public boolean getParlay() {
        return parlay;
    }

    public void setParlay(boolean parlay) {
        this.parlay = parlay;
    }
}
