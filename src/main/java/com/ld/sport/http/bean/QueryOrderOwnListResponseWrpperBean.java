/*
 * Pairs a page of order rows with one SumBean of totals; both are null until set.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of third-party orders and the totals over the filter.
 */
public class QueryOrderOwnListResponseWrpperBean {
    private SumBean sum;
    /**
     * The rows are TicketOrderBean items; the list is null until set, so check it before
     * iterating.
     */
    private List<TicketOrderBean> list;

    public SumBean getSum() {
        return sum;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    public List<TicketOrderBean> getList() {
        return list;
    }

    public void setList(List<TicketOrderBean> list) {
        this.list = list;
    }

    /**
     * Static nested totals holder with two text fields, so both need parsing before any
     * arithmetic.
     */
    public static class SumBean {
        private String cnt;
        private String validBetAmount;

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getValidBetAmount() {
            return validBetAmount;
        }

        public void setValidBetAmount(String validBetAmount) {
            this.validBetAmount = validBetAmount;
        }
    }
}
