package com.ld.sport.http.bean.fb;

/**
 * One football statistic: its type and the home and away values.
 */
public class MatchStatisticsBean {

    private int type;
    private int home;
    private int away;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getAway() {
        return away;
    }

    public void setAway(int away) {
        this.away = away;
    }
}
