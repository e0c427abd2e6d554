/*
 * Holds the platform and IP address sent to request an FB token, both strings that start as null.
 */
package com.ld.sport.http.bean;

/**
 * Body of the FB token request.
 */
public class GetTokenRequestBean {
    private String platForm;
    private String ip;

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
