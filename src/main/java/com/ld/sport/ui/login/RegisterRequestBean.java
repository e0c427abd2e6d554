/*
 * Plain holder that is filled through setters. Only memberAccount and password can be read back.
 * Nothing here checks a field or gives it a default, so a field that is never set stays null.
 */
package com.ld.sport.ui.login;

/**
 * Request body of registerMember, bindAccount and agentRegisterMember. An account registration
 * sets memberAccount; a phone registration sets phone, phoneCode and areaCode instead.
 */
public class RegisterRequestBean {
    private String memberAccount;
    private String phone;
    private String phoneCode;
    private String areaCode;
    private String password;
    private String trueName;
    private String way;
    private String registerCurrency;
    private String registerLanguage;
    private String uuid;
    private String inviteCode;
    private String registerType;

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * The password is stored as given; nothing here hashes or checks it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setRegisterCurrency(String registerCurrency) {
        this.registerCurrency = registerCurrency;
    }

    public void setRegisterLanguage(String registerLanguage) {
        this.registerLanguage = registerLanguage;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }
}
