/*
 * One bean holds the lineup reply for both sports, so for a given sport the fields that belong to
 * the other sport stay null unless set.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * Lineup data (details/lineup). Football fills home/away players, formations and injuries;
 * basketball fills players as raw lists.
 */
public class LineupDataBean {

    /**
     * Basketball players arrive as Object elements, so each one must be checked and cast before
     * its values are read.
     */
    private List<Object> players;
    private List<PlayerLineupBean> home;
    private List<PlayerLineupBean> away;
    /**
     * Formations are kept as plain text; nothing here parses them.
     */
    private String home_formation;
    private String away_formation;
    /**
     * Each injury list covers one side only; InjuryBean also has title-row flags, so both sides
     * can be shown in one list.
     */
    private List<InjuryBean> home_injured;
    private List<InjuryBean> away_injured;

    public List<Object> getPlayers() {
        return players;
    }

    public void setPlayers(List<Object> players) {
        this.players = players;
    }

    public List<PlayerLineupBean> getHome() {
        return home;
    }

    public void setHome(List<PlayerLineupBean> home) {
        this.home = home;
    }

    public List<PlayerLineupBean> getAway() {
        return away;
    }

    public void setAway(List<PlayerLineupBean> away) {
        this.away = away;
    }

    public String getHome_formation() {
        return home_formation;
    }

    public void setHome_formation(String home_formation) {
        this.home_formation = home_formation;
    }

    public String getAway_formation() {
        return away_formation;
    }

    public void setAway_formation(String away_formation) {
        this.away_formation = away_formation;
    }

    public List<InjuryBean> getHome_injured() {
        return home_injured;
    }

    public void setHome_injured(List<InjuryBean> home_injured) {
        this.home_injured = home_injured;
    }

    public List<InjuryBean> getAway_injured() {
        return away_injured;
    }

    public void setAway_injured(List<InjuryBean> away_injured) {
        this.away_injured = away_injured;
    }
}
