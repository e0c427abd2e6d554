/*
 * Holds one lineup player as plain values with getters and setters and no validation. Unset int
 * fields read as 0 and unset references as null.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * One football player of the lineup. first 1 marks a starter; y places him on the pitch (the lineup
 * page mirrors the away side with y = 200 - y).
 */
public class PlayerLineupBean {

    /**
     * An unset id reads as 0, which cannot be told apart from a real id of 0.
     */
    private int id;
    private String name;
    private String name_en;
    private int shirt_number;
    private String logo;
    private String position;
    /**
     * An int rather than a boolean: only the value 1 marks a starter, so 0, the unset default,
     * reads as not a starter.
     */
    private int first;
    /**
     * Vertical pitch position as given. The away side is drawn mirrored, so y = 30 appears at 200
     * - 30 = 170.
     */
    private int y;
    /**
     * Null until set, so callers must check it before iterating a player with no events.
     */
    private List<LineupEventBean> incidents;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getShirt_number() {
        return shirt_number;
    }

    public void setShirt_number(int shirt_number) {
        this.shirt_number = shirt_number;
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

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public List<LineupEventBean> getIncidents() {
        return incidents;
    }

    public void setIncidents(List<LineupEventBean> incidents) {
        this.incidents = incidents;
    }
}
