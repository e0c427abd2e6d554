/*
 * Holds one row of a per-platform bet summary: display data (currency, two icon links, platform
 * name), totals (bet amount and count as text, win or loss as a double), and the serviceType used
 * to ask for that platform's orders.
 */
package com.ld.sport.http.bean;

/**
 * Bets of one third-party game platform, summed.
 */
public class TicketOrderBean {
    private String currencyType;
    private String iconUrl;
    private String blackIconUrl;
    /** The platform the summary is for; its order list is asked for by this type. */
    private String serviceType;
    private String platformName;
    /**
     * betAmount and cnt are text while realAmount is a number, so the text totals must be parsed
     * before any sum or comparison.
     */
    private String betAmount;
    private String cnt;
    /**
     * Win or loss; negative is a loss.
     */
    private double realAmount;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBlackIconUrl() {
        return blackIconUrl;
    }

    public void setBlackIconUrl(String blackIconUrl) {
        this.blackIconUrl = blackIconUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    /**
     * A primitive double, so it reads 0.0 until set and cannot tell a missing value apart from a
     * break-even result.
     */
    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
