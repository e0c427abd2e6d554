/*
 * Holds one promotion zone: its key, names in two languages and a display colour, all stored as
 * strings without checks.
 */
package com.ld.sport.http.bean.fb;

/**
 * A promotion zone of the standings; color "#RRGGBB".
 */
public class PromotionDataBean {

    /**
     * Matched as a string against a row's promotion_id to find the zone that row belongs to.
     */
    private String id;
    private String name_zh;
    private String name_en;
    /**
     * Kept as text. It is not validated here, so a malformed value reaches whatever parses it.
     */
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
