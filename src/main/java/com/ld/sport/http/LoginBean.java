package com.ld.sport.http;

/**
 * Request body of login, sendPhoneCode, queryIsBindPhone and resetPw. Each screen sets only the
 * fields its request needs; Gson leaves the null ones out. uuid and x carry the captcha check.
 */
public class LoginBean {
    private String loginType;
    private String account;
    private String password;
    private String phone;
    private String areaCode;
    private String phoneCode;
    private String uuid;
    private String x;
    private String pwType;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setPwType(String pwType) {
        this.pwType = pwType;
    }
}
