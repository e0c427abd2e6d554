package com.ld.sport.ui.login;

/**
 * Result of login, validPhoneCode and validTradePw. The getters are named getIsX, like the keys.
 * token is what AppSPUtils.saveUserInfo stores under "token".
 */
public class LoginResponse {
    private String token;
    private String shareRedPackage;
    /**
     * "3": bind a phone and set a fund password; "4": set a fund password.
     */
    private String isAutoRe;
    private boolean isUpdatePW;
    private boolean isBindPhone;

    public String getToken() {
        return token;
    }

    public String getShareRedPackage() {
        return shareRedPackage;
    }

    public String getIsAutoRe() {
        return isAutoRe;
    }

    public boolean getIsUpdatePW() {
        return isUpdatePW;
    }

    public boolean getIsBindPhone() {
        return isBindPhone;
    }
}
