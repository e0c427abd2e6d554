package com.ld.sport.http.bean;

/**
 * A cell of the picture grid: type 1 is the add cell, 2 a picked picture.
 */
public class ImageBean {
    private int type;
    private String sourceUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
