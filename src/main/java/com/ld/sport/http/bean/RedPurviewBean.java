package com.ld.sport.http.bean;

/**
 * Whether the user may take part in a red-packet rain. When isRed is false or type is set, msg
 * tells why; type "2" points at the account screen, any other type at the safety center.
 */
public class RedPurviewBean {
    private boolean isRed;
    private String type;
    private String msg;

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean isRed) {
        this.isRed = isRed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
