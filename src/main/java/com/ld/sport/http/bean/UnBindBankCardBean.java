/*
 * Holds one bank entry that can be passed between Android components as a Parcelable.
 * writeToParcel writes twelve of the String fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR is how the framework rebuilds an instance.
 * currencyType and isSelected are not written, so a copy made from a parcel has currencyType null
 * and isSelected false.
 */
package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnBindBankCardBean implements Parcelable {

    private String baseBankId;
    private String orderNo;
    private String isShow;
    private String bankNo;
    private String bankName;
    private String bankShortname;
    private String logoImgPath;
    private String remark;
    private String lcu;
    private String lcd;
    private String bankEntrance;
    private String ip;
    private String currencyType;
    private boolean isSelected;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setBankEntrance(String bankEntrance) {
        this.bankEntrance = bankEntrance;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public void setLcu(String lcu) {
        this.lcu = lcu;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    public void setBankShortname(String bankShortname) {
        this.bankShortname = bankShortname;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBaseBankId(String baseBankId) {
        this.baseBankId = baseBankId;
    }

    public String getIp() {
        return ip;
    }

    public String getBankEntrance() {
        return bankEntrance;
    }

    public String getLcd() {
        return lcd;
    }

    public String getLcu() {
        return lcu;
    }

    public String getRemark() {
        return remark;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public String getBankShortname() {
        return bankShortname;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBaseBankId() {
        return baseBankId;
    }



    /**
     * Returns 0 because no field is a file descriptor that needs special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.baseBankId);
        dest.writeString(this.orderNo);
        dest.writeString(this.isShow);
        dest.writeString(this.bankNo);
        dest.writeString(this.bankName);
        dest.writeString(this.bankShortname);
        dest.writeString(this.logoImgPath);
        dest.writeString(this.remark);
        dest.writeString(this.lcu);
        dest.writeString(this.lcd);
        dest.writeString(this.bankEntrance);
        dest.writeString(this.ip);
    }

    /**
     * Leaves every String field null and isSelected false until the setters run.
     */
    public UnBindBankCardBean() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. Being protected, it is visible only
     * within the package and to subclasses, and other callers obtain instances through CREATOR.
     */
    protected UnBindBankCardBean(Parcel in) {
        this.baseBankId = in.readString();
        this.orderNo = in.readString();
        this.isShow = in.readString();
        this.bankNo = in.readString();
        this.bankName = in.readString();
        this.bankShortname = in.readString();
        this.logoImgPath = in.readString();
        this.remark = in.readString();
        this.lcu = in.readString();
        this.lcd = in.readString();
        this.bankEntrance = in.readString();
        this.ip = in.readString();
    }

    /**
     * The framework looks up this public static field named CREATOR by reflection when
     * unparceling, so renaming it or changing its modifiers breaks reading the object back.
     */
    public static final Parcelable.Creator<UnBindBankCardBean> CREATOR = new Parcelable.Creator<UnBindBankCardBean>() {
        @Override
        public UnBindBankCardBean createFromParcel(Parcel source) {
            return new UnBindBankCardBean(source);
        }

        @Override
        public UnBindBankCardBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UnBindBankCardBean[size];
        }
    };
}
