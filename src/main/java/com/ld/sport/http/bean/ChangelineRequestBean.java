/*
 * Carries the fields of a level change or line change request as plain strings: the member's
 * account and name, an image URL, another grade, URL, terminal type, account and password, a
 * remark and the new parent account. Every field is private, starts as null and is read or written
 * only through its getter and setter pair, which store and return the value unchanged, with no
 * checks or trimming.
 */
package com.ld.sport.http.bean;

/**
 * Body of a level change (changeLeve) or line change (changeLine) request.
 */
public class ChangelineRequestBean {
    private String account;
    private String name;
    private String image_url;
    private String other_grade;
    private String other_url;
    private String terminal_type;
    private String other_account;
    private String other_password;
    /**
     * A caller may fill only the fields one of the two requests needs; any field it does not set
     * stays null.
     */
    private String remark;
    private String newParentAccount;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getOther_grade() {
        return other_grade;
    }

    public void setOther_grade(String other_grade) {
        this.other_grade = other_grade;
    }

    public String getOther_url() {
        return other_url;
    }

    public void setOther_url(String other_url) {
        this.other_url = other_url;
    }

    public String getTerminal_type() {
        return terminal_type;
    }

    public void setTerminal_type(String terminal_type) {
        this.terminal_type = terminal_type;
    }

    public String getOther_account() {
        return other_account;
    }

    public void setOther_account(String other_account) {
        this.other_account = other_account;
    }

    public String getOther_password() {
        return other_password;
    }

    public void setOther_password(String other_password) {
        this.other_password = other_password;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNewParentAccount() {
        return newParentAccount;
    }

    public void setNewParentAccount(String newParentAccount) {
        this.newParentAccount = newParentAccount;
    }
}
