/*
 * Holds a GMT offset label, a time zone id and a zone value, all as Strings with plain getters and
 * setters. The sample lists zone as an array of GMT and TimeZone pairs, yet the field is a single
 * String, so reading it as a list is left to callers.
 */
package com.ld.sport.http.bean;

public class TimeZoneBean {
    /**
     * GMT : GMT+1
     * TimeZone : Africa/Lagos
     * zone : [{"GMT":"GMT-4","TimeZone":"America/Campo_Grande"},{"GMT":"GMT-3","TimeZone":"America/Anguilla"},{"GMT":"GMT-3","TimeZone":"America/Bahia"},{"GMT":"GMT-3","TimeZone":"America/Miquelon"},{"GMT":"GMT-3","TimeZone":"America/Nuuk"}]
     */

    private String GMT;
    private String TimeZone;
    private String zone;

    public String getGMT() {
        return GMT;
    }

    public void setGMT(String GMT) {
        this.GMT = GMT;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String TimeZone) {
        this.TimeZone = TimeZone;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
