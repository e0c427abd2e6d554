/*
 * Holds one row of an injury list: either a player with number, logo, names and reason, or a home
 * or away title row marked by a flag.
 */
package com.ld.sport.http.bean.fb;

/**
 * One injured player, or a home/away title row of the injury list.
 */
public class InjuryBean {

    /**
     * A row with either flag true is a title row; a player row leaves both flags false, which is
     * their default.
     */
    private boolean homeTitle;
    private boolean awayTitle;
    private String shirt_number;
    private String logo;
    /**
     * Names come in Chinese and English only, and either one stays null unless set.
     */
    private String name_zh;
    private String name_en;
    private String reason;

    public boolean isHomeTitle() {
        return homeTitle;
    }

    public void setHomeTitle(boolean homeTitle) {
        this.homeTitle = homeTitle;
    }

    public boolean isAwayTitle() {
        return awayTitle;
    }

    public void setAwayTitle(boolean awayTitle) {
        this.awayTitle = awayTitle;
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

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
