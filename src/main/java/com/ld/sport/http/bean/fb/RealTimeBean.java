/*
 * Holds one live event as text plus int codes. The meaning of type and position is not decoded
 * here, and unset ints read as 0.
 */
package com.ld.sport.http.bean.fb;

/**
 * One football live event: its text, type, side (position) and minute.
 */
public class RealTimeBean {

    private String data;
    private int type;
    /**
     * Side of the event as an int code. It reads 0 when unset.
     */
    private int position;
    /**
     * Minute kept as a string, so values are compared as text and not as numbers.
     */
    private String time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
