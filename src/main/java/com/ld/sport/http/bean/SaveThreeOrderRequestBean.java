/*
 * Holds the five String fields of an order request: bank code, business id, amount, service type
 * and way. Every value, the amount included, is text, so any number formatting must happen before
 * the setters are called. baseThreeBusinessId and serviceType share their names with fields of
 * ThreeDepositBean.
 */
package com.ld.sport.http.bean;

public class SaveThreeOrderRequestBean {

    private String bankCode;
    private String baseThreeBusinessId;
    private String saveAmount;
    private String serviceType;
    private String way;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBaseThreeBusinessId() {
        return baseThreeBusinessId;
    }

    public void setBaseThreeBusinessId(String baseThreeBusinessId) {
        this.baseThreeBusinessId = baseThreeBusinessId;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }
}
