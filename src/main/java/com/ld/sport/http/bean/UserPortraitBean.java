package com.ld.sport.http.bean;

/**
 * An uploaded picture; src is its path on the server.
 */
public class UserPortraitBean {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
