/*
 * Holds one subordinate's invite code with the bet, valid bet and real amounts, all as strings
 * kept exactly as received.
 */
package com.ld.sport.http.bean;

/**
 * One subordinate's bets on a game.
 */
public class GameInfoResponseBean {
    private String inviteCode;
    /**
     * The three amounts are text, so summing or comparing them needs parsing first, for example
     * new BigDecimal(getBetAmount()).
     */
    private String betAmount;
    private String validBetAmount;
    private String realAmount;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getValidBetAmount() {
        return validBetAmount;
    }

    public void setValidBetAmount(String validBetAmount) {
        this.validBetAmount = validBetAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }
}
