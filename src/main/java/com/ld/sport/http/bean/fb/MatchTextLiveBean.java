/*
 * Holds one text-live line as four strings set through property access, with no parsing or checks;
 * any field left unset stays null.
 */
package com.ld.sport.http.bean.fb;

/**
 * One basketball text-live entry under its period title (node).
 */
public class MatchTextLiveBean {

    private String data;
    /**
     * Score is kept as text exactly as received, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String score;
    private String time;
    private String node;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }
}
