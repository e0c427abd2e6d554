/*
 * Holds one lineup player row with a name, number, logo, position, two substitution flags and two
 * int codes. LineUpBeanTwo pairs home and away player lists into one list row.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * One player row of the lineup list.
 */
public class LineUpBean {

    private String name;
    private String num;
    private String logo;
    private String position;
    /**
     * inPlayer and outPlayer are independent flags, so a row can have both, one or neither set;
     * both default to false.
     */
    private boolean inPlayer;
    private boolean outPlayer;
    /**
     * type and time read 0 when unset, so a 0 cannot be told apart from a missing value.
     */
    private int type;
    private int time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isInPlayer() {
        return inPlayer;
    }

    public void setInPlayer(boolean inPlayer) {
        this.inPlayer = inPlayer;
    }

    public boolean isOutPlayer() {
        return outPlayer;
    }

    public void setOutPlayer(boolean outPlayer) {
        this.outPlayer = outPlayer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * One list row: the home players beside the away players.
     */
    public static class LineUpBeanTwo {

        private List<LineUpBean> home;
        private List<LineUpBean> away;

        /**
         * Stores the given list references, not copies, so later changes to those lists show in
         * this row; either list may be null.
         */
        public LineUpBeanTwo(List<LineUpBean> home, List<LineUpBean> away) {
            this.home = home;
            this.away = away;
        }

        public List<LineUpBean> getHome() {
            return home;
        }

        public List<LineUpBean> getAway() {
            return away;
        }
    }
}
