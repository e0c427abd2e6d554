/*
 * Describes one account a member has bound, with its bank, holder, location and branch details. It
 * is Parcelable so it can be passed between components, and BankCardInfoBean parcels lists of it.
 * It also implements MultiItemEntity: getItemType returns the type field, so a multi-type adapter
 * can choose a layout for each card. Writing and reading use the same fixed field order, and the
 * boolean flag travels as one byte.
 */
package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BoundBankCardBean implements Parcelable, MultiItemEntity {
    /**
     * Declared before the fields but still a static field that Android looks up by name;
     * BankCardInfoBean passes it to createTypedArrayList to rebuild member lists.
     */
    public static final Creator<BoundBankCardBean> CREATOR = new Creator<BoundBankCardBean>() {
        @Override
        public BoundBankCardBean createFromParcel(Parcel source) {
            return new BoundBankCardBean(source);
        }

        @Override
        public BoundBankCardBean[] newArray(int size) {
            return new BoundBankCardBean[size];
        }
    };
    /**
     * A plain flag with no server counterpart shown; it is parcelled last, as a single byte.
     */
    private boolean isAnotherItem;
    private  String memberBankAccountId;
    private  String memberAccount;
    private  String bankAccountHolder;
    private  String bankName;
    private  String bankAccount;
    private  String province;
    private  String city;
    private  String firstOrder;
    private  String lcu;
    private  String lcd;
    private  String phone;
    private  String bankBranch;
    private  String branchCode;
    private  String offshootName;
    private  String bankId;
    /**
     * A plain int that defaults to 0. It serves both as data and as the adapter view type returned
     * by getItemType.
     */
    private int type;
    private String logoImgPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The setter is named setAnotherItem while the getter is isAnotherItem, which is the usual
     * boolean bean pairing for a field called isAnotherItem.
     */
    public void setAnotherItem(boolean anotherItem) {
        isAnotherItem = anotherItem;
    }

    public boolean isAnotherItem() {
        return isAnotherItem;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setOffshootName(String offshootName) {
        this.offshootName = offshootName;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public void setLcu(String lcu) {
        this.lcu = lcu;
    }

    public void setFirstOrder(String firstOrder) {
        this.firstOrder = firstOrder;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccountHolder(String bankAccountHolder) {
        this.bankAccountHolder = bankAccountHolder;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setMemberBankAccountId(String memberBankAccountId) {
        this.memberBankAccountId = memberBankAccountId;
    }

    public String getBankId() {
        return bankId;
    }

    public String getOffshootName() {
        return offshootName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getPhone() {
        return phone;
    }

    public String getLcd() {
        return lcd;
    }

    public String getLcu() {
        return lcu;
    }

    public String getFirstOrder() {
        return firstOrder;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountHolder() {
        return bankAccountHolder;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getMemberBankAccountId() {
        return memberBankAccountId;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    /**
     * Returns 0 because the parcel holds only strings, an int and a byte, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These fields are written in a fixed order that the Parcel constructor reads back
     * one for one. Adding, removing or reordering a field here needs the same change there, or
     * every later field shifts into the wrong slot. writeString accepts null, and the value reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberBankAccountId);
        dest.writeString(this.memberAccount);
        dest.writeString(this.bankAccountHolder);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccount);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.firstOrder);
        dest.writeString(this.lcu);
        dest.writeString(this.lcd);
        dest.writeString(this.phone);
        dest.writeString(this.bankBranch);
        dest.writeString(this.branchCode);
        dest.writeString(this.offshootName);
        dest.writeString(this.bankId);
        // type is the only int in the sequence; it sits between bankId and logoImgPath, and the
        // reader must call readInt at that same position.
        dest.writeInt(this.type);
        dest.writeString(this.logoImgPath);
        // Stores true as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isAnotherItem ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field null, type at 0 and isAnotherItem false.
     */
    public BoundBankCardBean() {
    }

    protected BoundBankCardBean(Parcel in) {
        this.memberBankAccountId = in.readString();
        this.memberAccount = in.readString();
        this.bankAccountHolder = in.readString();
        this.bankName = in.readString();
        this.bankAccount = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.firstOrder = in.readString();
        this.lcu = in.readString();
        this.lcd = in.readString();
        this.phone = in.readString();
        this.bankBranch = in.readString();
        this.branchCode = in.readString();
        this.offshootName = in.readString();
        this.bankId = in.readString();
        // Must stay readInt to match writeInt, or every later read, such as logoImgPath, is taken
        // from the wrong bytes.
        this.type = in.readInt();
        this.logoImgPath = in.readString();
        // Any nonzero byte gives true, matching the 1 written for true.
        this.isAnotherItem = in.readByte() != 0;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
