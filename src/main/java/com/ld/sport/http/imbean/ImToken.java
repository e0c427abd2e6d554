/*
 * Holds the IM token answer as Gson builds it: the session token with its companion values and the
 * candidate line list. The accessors add no logic, so values stay as received and a missing key
 * leaves its String or list field null.
 */
package com.ld.sport.http.imbean;

import java.util.List;

/**
 * IM令牌: the answer of imysMessage and imysMessageIgnoreToken. statusCode 100 means the token and
 * the line list are usable.
 */
public class ImToken {

    /**
     * A primitive int, so an answer without this key reads as 0, which is not the usable value
     * 100.
     */
    private int statusCode;
    private String token;
    private String timeStamp;
    private String threeMemberCode;
    private String oddsLevel;
    private String imysAnimationUrl;
    /**
     * Candidate IM lines; the fastest one is picked by GetIMLineUrl.
     */
    private List<String> sportUrl;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getThreeMemberCode() {
        return threeMemberCode;
    }

    public void setThreeMemberCode(String threeMemberCode) {
        this.threeMemberCode = threeMemberCode;
    }

    public String getOddsLevel() {
        return oddsLevel;
    }

    public void setOddsLevel(String oddsLevel) {
        this.oddsLevel = oddsLevel;
    }

    public String getImysAnimationUrl() {
        return imysAnimationUrl;
    }

    public void setImysAnimationUrl(String imysAnimationUrl) {
        this.imysAnimationUrl = imysAnimationUrl;
    }

    /**
     * Returns the stored list itself; it is null when the answer has no sportUrl key.
     */
    public List<String> getSportUrl() {
        return sportUrl;
    }

    public void setSportUrl(List<String> sportUrl) {
        this.sportUrl = sportUrl;
    }
}
