/*
 * Holds the agency introduction figures: the bet total and bet count as strings, and the
 * commission ladder as a list of ListBean steps. The list field starts as null and stays null
 * until setList is called.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * Figures of the agency introduction: bets so far and the commission ladder.
 */
public class CooperateIntroBean {
    private String cooperateBet;
    private String cooperateBetCnt;
    private List<ListBean> list;

    public String getCooperateBet() {
        return cooperateBet;
    }

    public void setCooperateBet(String cooperateBet) {
        this.cooperateBet = cooperateBet;
    }

    public String getCooperateBetCnt() {
        return cooperateBetCnt;
    }

    public void setCooperateBetCnt(String cooperateBetCnt) {
        this.cooperateBetCnt = cooperateBetCnt;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean's ladder.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One step of the ladder: net profit, members needed and the ratio in percent.
     */
    public static class ListBean {
        /**
         * netProfit is the only number here and starts at 0.0; validMemberCnt and ratio stay
         * strings as received, so a caller must parse them before comparing.
         */
        private double netProfit;
        private String validMemberCnt;
        private String ratio;

        public double getNetProfit() {
            return netProfit;
        }

        public void setNetProfit(double netProfit) {
            this.netProfit = netProfit;
        }

        public String getValidMemberCnt() {
            return validMemberCnt;
        }

        public void setValidMemberCnt(String validMemberCnt) {
            this.validMemberCnt = validMemberCnt;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
}
