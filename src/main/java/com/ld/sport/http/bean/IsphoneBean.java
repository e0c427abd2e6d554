/*
 * Carries three yes/no flags for name, invite code and phone, each false until set.
 */
package com.ld.sport.http.bean;

public class IsphoneBean {
    private boolean isName;
    private boolean isInviteCode;
    private boolean isPhone;

    /**
     * Getters use the is* form and setters drop the prefix, so the bean property names are name,
     * inviteCode and phone.
     */
    public boolean isName() {
        return isName;
    }

    public void setName(boolean name) {
        isName = name;
    }

    public boolean isInviteCode() {
        return isInviteCode;
    }

    public void setInviteCode(boolean inviteCode) {
        isInviteCode = inviteCode;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }
}
