/*
 * Holds one football text-live entry as four strings: the text, its event type, the side flag and
 * the time.
 */
package com.ld.sport.http.bean.fb;

/**
 * One football text-live entry; hwFlag "1" is the home team.
 */
public class FbLiveTextBean {

    private String data;
    private String eventType;
    /**
     * The flag is text; per the class comment "1" is home, so any other value, null included, is
     * not home.
     */
    private String hwFlag;
    private String eventTime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getHwFlag() {
        return hwFlag;
    }

    public void setHwFlag(String hwFlag) {
        this.hwFlag = hwFlag;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
