/*
 * Holds one row of the player incident list: the incident's type, reason and minute, and the
 * player's number, logo, names and id. For a substitution it also holds the incoming and outgoing
 * players as bare ids. Title rows use the same class with a side flag set.
 */
package com.ld.sport.http.bean.fb;

/**
 * One incident of a player (card, substitution), or a home/away title row of the incident list. The
 * lineup page copies the player's number, names, logo and id onto it.
 */
public class LineupEventBean {

    /**
     * A row with either flag true is a title row; with both false, their default, it is an
     * incident row.
     */
    private boolean homeTeamTitle;
    private boolean awayTeamTitle;
    /**
     * 3 yellow card, 4 red card.
     */
    private int type;
    /**
     * reason_type and time are ints, so each reads 0 when unset.
     */
    private int reason_type;
    private int time;
    private String shirt_number;
    private String logo;
    private String name;
    private String name_en;
    /**
     * playerId is an int, so an unset id reads 0.
     */
    private int playerId;
    /**
     * in_player and out_player stay null unless set, so read their id only after a null check.
     */
    private PlayerBean in_player;
    private PlayerBean out_player;

    public boolean isHomeTeamTitle() {
        return homeTeamTitle;
    }

    public void setHomeTeamTitle(boolean homeTeamTitle) {
        this.homeTeamTitle = homeTeamTitle;
    }

    public boolean isAwayTeamTitle() {
        return awayTeamTitle;
    }

    public void setAwayTeamTitle(boolean awayTeamTitle) {
        this.awayTeamTitle = awayTeamTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReason_type() {
        return reason_type;
    }

    public void setReason_type(int reason_type) {
        this.reason_type = reason_type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getShirt_number() {
        return shirt_number;
    }

    public void setShirt_number(String shirt_number) {
        this.shirt_number = shirt_number;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public PlayerBean getIn_player() {
        return in_player;
    }

    public void setIn_player(PlayerBean in_player) {
        this.in_player = in_player;
    }

    public PlayerBean getOut_player() {
        return out_player;
    }

    public void setOut_player(PlayerBean out_player) {
        this.out_player = out_player;
    }

    /**
     * The player coming in or going out.
     */
    public static class PlayerBean {

        /**
         * Only an id is carried here; no name comes with it.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
