/*
 * Holds one statistic row as three strings: a name and the home and away values.
 */
package com.ld.sport.http.bean.fb;

/**
 * One statistics row: name with home and away values as text.
 */
public class FbLiveBean {

    private String name;
    /**
     * The values are text and stay null unless set; compare them as numbers only after parsing.
     */
    private String homeData;
    private String awayData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHomeData() {
        return homeData;
    }

    public void setHomeData(String homeData) {
        this.homeData = homeData;
    }

    public String getAwayData() {
        return awayData;
    }

    public void setAwayData(String awayData) {
        this.awayData = awayData;
    }
}
