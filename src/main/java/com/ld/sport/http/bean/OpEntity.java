package com.ld.sport.http.bean;

/**
 * One betting option of a market. od is the odds as sent; showOd the odds shown. gameId,
 * gameName, au and ss are copied from the market and league when the options are flattened,
 * and color, hasBackgroundColor and the team names are display state.
 */
public class OpEntity {
    private String od;
    private String showOd;
    private String ty;
    private String nm;
    private long gameId;
    private String gameName;
    private int au;
    private String ss;
    /**
     * An "#RRGGBB" text colour showing the last odds move; "#4A4A4A" (unchanged) until one is seen.
     */
    private String color = "#4A4A4A";
    private boolean hasBackgroundColor;
    private String homeName;
    private String awayName;

    public String getOd() {
        return od;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public String getShowOd() {
        return showOd;
    }

    public void setShowOd(String showOd) {
        this.showOd = showOd;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getAu() {
        return au;
    }

    public void setAu(int au) {
        this.au = au;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isHasBackgroundColor() {
        return hasBackgroundColor;
    }

    public void setHasBackgroundColor(boolean hasBackgroundColor) {
        this.hasBackgroundColor = hasBackgroundColor;
    }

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
}
