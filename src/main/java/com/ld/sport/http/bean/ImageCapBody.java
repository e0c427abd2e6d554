package com.ld.sport.http.bean;

/**
 * Body of checkImageCap and checkImageCap2: the captcha answer (pointJson, the tapped points) for
 * the captcha named by token, and the phone or account the captcha is passed for.
 */
public class ImageCapBody {
    private String captchaType;
    private String token;
    private String pointJson;
    private String phone;
    private String account;

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPointJson(String pointJson) {
        this.pointJson = pointJson;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
