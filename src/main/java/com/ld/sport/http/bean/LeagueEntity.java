package com.ld.sport.http.bean;

import java.util.List;

/**
 * Markets of one match, grouped (mg), as shown on the match detail page. The match list also
 * gives the teams, the league, the ball type (sid) and the start time (bt, epoch ms).
 */
public class LeagueEntity {
    private String id;
    private List<MgEntity> mg;
    private String homeName;
    private String awayName;
    private String leagueName;
    private String sid;
    private long bt;
    /** The league's season and the teams' ids, which the analysis tabs ask the standings by. */
    private String seasonId;
    private int homeTeamId;
    private int awayTeamId;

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

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getBt() {
        return bt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MgEntity> getMg() {
        return mg;
    }

    public void setMg(List<MgEntity> mg) {
        this.mg = mg;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }
}
