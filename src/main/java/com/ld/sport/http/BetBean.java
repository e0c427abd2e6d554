package com.ld.sport.http;

/**
 * One entry of the FB bet slip (Constants.betList). FBSportLeagueMatchBeanFactory.getFBBetData
 * builds it from a match and an OddsBean; after the bet is sent, orderId and st follow the order.
 */
public class BetBean {

    private OddsBean oddsBean;
    private String homeName;
    private String awayName;
    private String orderId;
    /**
     * Order status as getStakeOrderStatus reports it: 0/1 pending, 2/3 failed, 4/5 accepted.
     */
    private int st;

    public OddsBean getOddsBean() {
        return oddsBean;
    }

    public void setOddsBean(OddsBean oddsBean) {
        this.oddsBean = oddsBean;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }
}
