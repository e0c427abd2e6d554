/*
 * Collects profile fields to send. nickName, vx, qq, telegram and whatsApp have setters only, so
 * they can be written but not read back through this class.
 */
package com.ld.sport.http.bean;

/**
 * Body of updateBaseMember; only the fields that are set are changed.
 */
public class PersonalInfoRequestBean {
    private String nickName;
    private String vx;
    private String qq;
    private String telegram;
    private String whatsApp;
    /**
     * isAutoBask and sex are held as text rather than as a boolean or an enum.
     */
    private String isAutoBask;
    private String sex;
    /**
     * avatar is an int and defaults to 0, while the text fields default to null.
     */
    private int avatar;

    public String getIsAutoBask() {
        return isAutoBask;
    }

    public void setIsAutoBask(String isAutoBask) {
        this.isAutoBask = isAutoBask;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVx(String vx) {
        this.vx = vx;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }
}
