/*
 * Holds one row of commission figures as text, so any sum or comparison needs parsing by the
 * caller.
 */
package com.ld.sport.http.bean;

/**
 * Commission of one game type: team, direct child and agent shares.
 */
public class PerformanceQueryBean {
    /**
     * gameType is the text key that tells rows apart.
     */
    private String gameType;
    /**
     * The three amounts are independent fields; nothing here checks that they are numeric or that
     * they add up.
     */
    private String teamAmount;
    private String childAmount;
    private String agentAmount;

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getTeamAmount() {
        return teamAmount;
    }

    public void setTeamAmount(String teamAmount) {
        this.teamAmount = teamAmount;
    }

    public String getChildAmount() {
        return childAmount;
    }

    public void setChildAmount(String childAmount) {
        this.childAmount = childAmount;
    }

    public String getAgentAmount() {
        return agentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        this.agentAmount = agentAmount;
    }
}
