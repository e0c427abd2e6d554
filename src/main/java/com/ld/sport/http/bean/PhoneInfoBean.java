/*
 * Holds the phone number, its area code and the verification code as separate text fields, with
 * plain accessors and no format checks; each stays null until set.
 */
package com.ld.sport.http.bean;

/**
 * Body of bindPhone.
 */
public class PhoneInfoBean {
    private String phone;
    private String code;
    private String areaCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
