/*
 * Carries an FB order and whether it is a parlay to the page that shows its cash-out details; both
 * values are fixed at construction and only read back through the two getters.
 */
package com.ld.sport.http.eventbus;

import com.ld.sport.http.bean.fb.FBOrderBean;

/**
 * EventBus message: show the cash-out details of an FB order.
 */
public class ShowAdvanceDetailFragmentEventMessage {
    private final boolean isParlay;
    private final FBOrderBean.RecordsBean order;

    public ShowAdvanceDetailFragmentEventMessage(boolean isParlay, FBOrderBean.RecordsBean order) {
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
