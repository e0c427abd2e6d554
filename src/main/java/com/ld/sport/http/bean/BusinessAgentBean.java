/*
 * A flat holder of cooperation flags and business contact handles. Every value is a String, so
 * flags are checked by text equality, not as numbers.
 */
package com.ld.sport.http.bean;

/**
 * Cooperation state of the user. isCooperate "1" means an application exists, and then
 * cooperateStatus tells its stage; the rest are the business contact details.
 */
public class BusinessAgentBean {
    /**
     * Compare this flag with "1" as a string. Null, "01" and any other value do not equal "1".
     */
    private String isCooperate;
    private String cooperateStatus;
    private String eMail;
    private String businessQq;
    private String businessSkype;
    private String telegarm;
    private String whatsapp;

    public String getIsCooperate() {
        return isCooperate;
    }

    public void setIsCooperate(String isCooperate) {
        this.isCooperate = isCooperate;
    }

    public String getCooperateStatus() {
        return cooperateStatus;
    }

    public void setCooperateStatus(String cooperateStatus) {
        this.cooperateStatus = cooperateStatus;
    }

    /**
     * The accessor names follow the field eMail, giving geteMail and seteMail, so callers must use
     * that exact casing.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getBusinessQq() {
        return businessQq;
    }

    public void setBusinessQq(String businessQq) {
        this.businessQq = businessQq;
    }

    public String getBusinessSkype() {
        return businessSkype;
    }

    public void setBusinessSkype(String businessSkype) {
        this.businessSkype = businessSkype;
    }

    /**
     * The field and its accessors keep the spelling telegarm. Without a SerializedName annotation,
     * a name-based mapper such as Gson reads the key from the field name. Renaming the field would
     * therefore change the key.
     */
    public String getTelegarm() {
        return telegarm;
    }

    public void setTelegarm(String telegarm) {
        this.telegarm = telegarm;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
}
