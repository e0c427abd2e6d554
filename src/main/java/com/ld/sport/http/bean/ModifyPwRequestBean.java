/*
 * Carries the fields of a password change with plain getters and setters. The class does no
 * hashing and no checks itself, so any hashing must happen before the setters are called.
 */
package com.ld.sport.http.bean;

/**
 * Body of updatePw and updateTradePassword; passwords are hashed.
 */
public class ModifyPwRequestBean {
    /**
     * type is free text; nothing here limits its values or ties it to which of the password fields
     * must be filled.
     */
    private String type;
    private String oldPassword;
    private String newPassword;
    private String trueName;
    private String tradePassword;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }
}
