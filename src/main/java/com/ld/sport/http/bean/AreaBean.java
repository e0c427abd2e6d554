/*
 * A single-field holder that keeps one area-code string exactly as set.
 */
package com.ld.sport.http.bean;

/**
 * A phone area code.
 */
public class AreaBean {
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
