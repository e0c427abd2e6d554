/*
 * One row per game type: its name and serviceType beside validAmount and realAmount, the same
 * amount pair that BusinessAgentLowerMember carries. All four are Strings.
 */
package com.ld.sport.http.bean;

/**
 * Bets of the subordinates on one game type.
 */
public class BusinessAgentGameDataBean {
    private String name;
    /**
     * The amounts are text, so parse them before summing rows. As Strings, "5" + "7" gives "57",
     * not 12.
     */
    private String validAmount;
    private String realAmount;
    private String serviceType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
