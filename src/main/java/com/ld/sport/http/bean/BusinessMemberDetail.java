/*
 * Holds a member's real name, login and registration traces, and four money totals: twelve Strings
 * with no logic beyond plain accessors. Nothing is converted, parsed or defaulted here. Null
 * checks, date formatting and number parsing are left to the code that shows the values.
 */
package com.ld.sport.http.bean;

/**
 * Details of one member as the agent sees them. Any field may be null.
 */
public class BusinessMemberDetail {
    private String realName;
    /**
     * loginTime and createTime are plain text in whatever form they arrive. Nothing here parses
     * them or checks their format.
     */
    private String loginTime;
    private String createTime;
    /**
     * The login fields (loginIp, loginAddress) and the registration fields (registerIp,
     * registerAddress, registerDevice) are set independently. No field is derived from another.
     */
    private String loginIp;
    private String loginAddress;
    private String registerIp;
    private String registerAddress;
    private String registerDevice;
    /**
     * The four totals are Strings. To compare a deposit with a draw, parse both first, because as
     * text "900".compareTo("1000") is positive and puts "900" after "1000".
     */
    private String depositAmount;
    private String drawAmount;
    private String realAmount;
    private String validAmount;

    /**
     * Each getter returns the stored reference as it is, and each setter overwrites it without
     * checks.
     */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public String getLoginAddress() {
        return loginAddress;
    }

    public void setLoginAddress(String loginAddress) {
        this.loginAddress = loginAddress;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getRegisterDevice() {
        return registerDevice;
    }

    public void setRegisterDevice(String registerDevice) {
        this.registerDevice = registerDevice;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }
}
