/*
 * Holds one picked option for the bet slip. The constructor sets every value once, and there are
 * no setters, so the class can only read values back. A changed pick therefore needs a new
 * OddsBean, not an edit of the old one.
 */
package com.ld.sport.http;

import com.ld.sport.http.bean.OpEntity;

/**
 * An odds option picked for the bet slip. The odds pages fill gameId, odds (the shown odds), name
 * (the option name) and opEntity, and pass the eight other texts empty; those keep what a caller
 * may give them.
 */
public class OddsBean {

    private String gameId;
    private String odds;
    private String handicap;
    private String marketName;
    private String name;
    private String matchId;
    private String matchName;
    private String leagueName;
    private String homeName;
    private String awayName;
    private String ballId;
    private String betType;
    /**
     * getOpEntity returns this same reference that the constructor received, not a copy.
     */
    private OpEntity opEntity;

    /**
     * Stores all thirteen arguments in order, with no checks, so null or empty values pass through
     * as given. Twelve arguments are Strings, and two of them swapped still compile. Keep this
     * order: gameId, odds, handicap, marketName, name, matchId, matchName, leagueName, homeName,
     * awayName, ballId, betType, then opEntity.
     */
    public OddsBean(String gameId,
                    String odds,
                    String handicap,
                    String marketName,
                    String name,
                    String matchId,
                    String matchName,
                    String leagueName,
                    String homeName,
                    String awayName,
                    String ballId,
                    String betType,
                    OpEntity opEntity) {
        this.gameId = gameId;
        this.odds = odds;
        this.handicap = handicap;
        this.marketName = marketName;
        this.name = name;
        this.matchId = matchId;
        this.matchName = matchName;
        this.leagueName = leagueName;
        this.homeName = homeName;
        this.awayName = awayName;
        this.ballId = ballId;
        this.betType = betType;
        this.opEntity = opEntity;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Returns the odds text exactly as it was given. Nothing here parses it, so any numeric use
     * must parse it first and handle an empty string.
     */
    public String getOdds() {
        return odds;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getName() {
        return name;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getBallId() {
        return ballId;
    }

    public String getBetType() {
        return betType;
    }

    public OpEntity getOpEntity() {
        return opEntity;
    }
}
