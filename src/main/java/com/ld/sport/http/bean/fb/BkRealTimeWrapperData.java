/*
 * Holds basketball live data as untyped lists that callers read by index and cast.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * Basketball live data (details/detailLive): score, stats rows [type, home, away], text feed per
 * period ("^"-separated entries) and players.
 */
public class BkRealTimeWrapperData {

    private List<Object> score;
    /**
     * Stats values are Double, so a count of 12 reads as 12.0 and must be formatted or cast to
     * show as 12.
     */
    private List<List<Double>> stats;
    private List<List<String>> tlive;
    /**
     * The elements are Object, so each one must be checked or cast before use.
     */
    private List<Object> players;

    public List<Object> getScore() {
        return score;
    }

    public void setScore(List<Object> score) {
        this.score = score;
    }

    public List<List<Double>> getStats() {
        return stats;
    }

    public void setStats(List<List<Double>> stats) {
        this.stats = stats;
    }

    public List<List<String>> getTlive() {
        return tlive;
    }

    public void setTlive(List<List<String>> tlive) {
        this.tlive = tlive;
    }

    public List<Object> getPlayers() {
        return players;
    }

    public void setPlayers(List<Object> players) {
        this.players = players;
    }
}
