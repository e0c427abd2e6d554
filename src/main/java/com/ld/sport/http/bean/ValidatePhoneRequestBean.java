/*
 * Holds account, phone number and phone code as text; each field is null until its setter runs,
 * and nothing here checks their format.
 */
package com.ld.sport.http.bean;

/**
 * Body of validPhoneCode.
 */
public class ValidatePhoneRequestBean {
    private String account;
    private String phone;
    private String phoneCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
