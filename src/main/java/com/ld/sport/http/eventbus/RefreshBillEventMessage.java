package com.ld.sport.http.eventbus;

/**
 * EventBus message: an FB order was cashed out, so bet-order lists refresh. Posted after a partial
 * cash-out with the stake typed, the order's unit payout (pr.amt), the parlay flag and the currency
 * shown.
 */
public class RefreshBillEventMessage {
    private final String cashOutStake;
    private final String unitCashOutPayoutStake;
    private final boolean isParlay;
    private final boolean isCashOut;
    private final boolean isReserve;
    private final String reservePayout;
    private final String currency;

    public RefreshBillEventMessage(String cashOutStake, String unitCashOutPayoutStake, boolean isParlay,
                                   boolean isCashOut, boolean isReserve, String reservePayout, String currency) {
        this.cashOutStake = cashOutStake;
        this.unitCashOutPayoutStake = unitCashOutPayoutStake;
        this.isParlay = isParlay;
        this.isCashOut = isCashOut;
        this.isReserve = isReserve;
        this.reservePayout = reservePayout;
        this.currency = currency;
    }
}
