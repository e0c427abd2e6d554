/*
 * Holds one payment option: platform and business ids, service type, pay way, an allowed amount
 * range, display text, fixed or quick amounts, and a nested list of bank entries. Every value is
 * stored as given and returned unchanged, with no range check or parsing here. A few fields, such
 * as isChecked and selectBankCode, hold selection state alongside the received data.
 */
package com.ld.sport.http.bean;

import com.ld.sport.http.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID, so the runtime derives one from the class
 * shape, and any change to the fields alters it.
 */
public class ThreeDepositBean implements Serializable {
    /**
     * baseThreePlarFormId : 1513837099
     * baseThreeBusinessId : 625483559
     * serviceType : 10
     * gatherMin : 0.10
     * gatherMax : 10000.00
     * directType : 1
     * payWay : 42
     */

    private String baseThreePlarFormId;
    /**
     * Ids, type codes and the gatherMin/gatherMax bounds are all Strings. The bounds are decimal
     * text in the sample above, so they must be parsed before an amount can be compared with them.
     */
    private String baseThreeBusinessId;
    private String serviceType;
    private String gatherMin;
    private String gatherMax;
    private String directType;
    private String payWay;
    private String scanBank;

    /**
     * selectBankCode and isChecked are not in the sample payload. They are read and written only
     * through their accessors here.
     */
    private String selectBankCode;
    private boolean isChecked;
    private String preferential;
    private String toFixed;
    private String bankName;
    private String bankAccountId;
    private String showName;
    private String fixAmount;
    private String quickAmount;

    /**
     * Because the class is Serializable, default serialization writes this list too. That succeeds
     * only if the list's elements are serializable as well.
     */
    private List<Beans.VndBankBean> vndBank;


    public List<Beans.VndBankBean> getVndBank() {
        return vndBank;
    }

    public void setVndBank(List<Beans.VndBankBean> vndBank) {
        this.vndBank = vndBank;
    }

    public String getQuickAmount() {
        return quickAmount;
    }

    public void setQuickAmount(String quickAmount) {
        this.quickAmount = quickAmount;
    }

    public String getSelectBankCode() {
        return selectBankCode;
    }

    public void setSelectBankCode(String selectBankCode) {
        this.selectBankCode = selectBankCode;
    }

    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getToFixed() {
        return toFixed;
    }

    public void setToFixed(String toFixed) {
        this.toFixed = toFixed;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getBaseThreePlarFormId() {
        return baseThreePlarFormId;
    }

    public void setBaseThreePlarFormId(String baseThreePlarFormId) {
        this.baseThreePlarFormId = baseThreePlarFormId;
    }

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Returns the stored String typed as Object, so callers need a cast or toString to use it as
     * text.
     */
    public Object getScanBank() {
        return scanBank;
    }

    public String getBaseThreeBusinessId() {
        return baseThreeBusinessId;
    }

    public void setBaseThreeBusinessId(String baseThreeBusinessId) {
        this.baseThreeBusinessId = baseThreeBusinessId;
    }

    public String getGatherMax() {
        return gatherMax;
    }

    public void setGatherMax(String gatherMax) {
        this.gatherMax = gatherMax;
    }

    public String getGatherMin() {
        return gatherMin;
    }

    public void setGatherMin(String gatherMin) {
        this.gatherMin = gatherMin;
    }

    public String getFixAmount() {
        return fixAmount;
    }

    public void setFixAmount(String fixAmount) {
        this.fixAmount = fixAmount;
    }

    public void setScanBank(String scanBank) {
        this.scanBank = scanBank;
    }
}
