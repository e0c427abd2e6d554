/*
 * Plain data holder with a getter and a setter for each of its five fields: a Captcha, a uuid
 * string, an int Y and two image strings.
 */
package com.ld.sport.ui.login.dialog;

import com.ld.sport.http.bean.Captcha;

public class GetVerifyImgRequestBean {
    private Captcha captcha;
    private String uuid;

    /**
     * The field is named with a capital Y, while its accessors are getY and setY.
     */
    private int Y;
    private String oriCopyImage;
    private String newImage;

    public Captcha getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        this.Y = y;
    }

    public String getOriCopyImage() {
        return oriCopyImage;
    }

    public void setOriCopyImage(String oriCopyImage) {
        this.oriCopyImage = oriCopyImage;
    }

    public String getNewImage() {
        return newImage;
    }

    public void setNewImage(String newImage) {
        this.newImage = newImage;
    }
}
