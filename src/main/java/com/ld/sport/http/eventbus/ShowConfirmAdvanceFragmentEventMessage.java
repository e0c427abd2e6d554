package com.ld.sport.http.eventbus;

import com.ld.sport.http.bean.fb.FBOrderBean;

/**
 * EventBus message: offer the cash-out of an FB order (its stake sat, unit payout pr.amt and id).
 */
public class ShowConfirmAdvanceFragmentEventMessage {
    private final String sat;
    private final String amt;
    private final String orderId;
    private final boolean isParlay;
    private final FBOrderBean.RecordsBean order;

    public ShowConfirmAdvanceFragmentEventMessage(String sat, String amt, String orderId, boolean isParlay,
                                                  FBOrderBean.RecordsBean order) {
        this.sat = sat;
        this.amt = amt;
        this.orderId = orderId;
        this.isParlay = isParlay;
        this.order = order;
    }

    public boolean isParlay() {
        return isParlay;
    }

    public FBOrderBean.RecordsBean getOrder() {
        return order;
    }
}
