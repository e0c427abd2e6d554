package com.ld.sport.http.bean;

/**
 * Body of registerBindPhone: the account being registered (password already MD5'd) and the phone
 * (area code + number) with its SMS code.
 */
public class RegisterBindPhonefoBean {
    private String account;
    private String password;
    private String phone;
    private String areaCode;
    private String phoneCode;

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
}
