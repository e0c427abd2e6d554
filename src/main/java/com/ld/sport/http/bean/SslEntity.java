package com.ld.sport.http.bean;

/**
 * Match count of one sport: sid is the sport id, c the count, both as text.
 */
public class SslEntity {
    private String sid;
    private String c;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
