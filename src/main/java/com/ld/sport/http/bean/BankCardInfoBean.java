/*
 * Groups a member's own accounts and the company's accounts for three channels, bank card, USDT
 * and wallet, along with three flag strings. It implements Parcelable so the whole set can travel
 * between Android components in a Bundle or Intent. Member lists use BoundBankCardBean and company
 * lists use UnBindBankCardBean, and each list is rebuilt through its element type's CREATOR.
 */
package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankCardInfoBean implements Parcelable {

    /**
     * isCard, isWallet and isCoin are kept as Strings, not booleans, so callers compare them as
     * text.
     */
    private String isCard;
    private String isWallet;
    private String isCoin;
    /**
     * Company lists hold UnBindBankCardBean and member lists hold BoundBankCardBean; a list's
     * element type decides which CREATOR the Parcel constructor uses for it.
     */
    private List<UnBindBankCardBean> companyBankAccountList;
    private  List<BoundBankCardBean> memberBankAccountList;
    private  List<BoundBankCardBean> memberUsdtAccountList;
    private  List<UnBindBankCardBean> companyUsdtAccountList;
    private  List<BoundBankCardBean> memberWalletAccountList;
    private  List<UnBindBankCardBean> companyWalletAccountList;

    public String getIsCard() {
        return isCard;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getIsWallet() {
        return isWallet;
    }

    public void setIsWallet(String isWallet) {
        this.isWallet = isWallet;
    }

    public String getIsCoin() {
        return isCoin;
    }

    public void setIsCoin(String isCoin) {
        this.isCoin = isCoin;
    }

    public List<BoundBankCardBean> getMemberWalletAccountList() {
        return memberWalletAccountList;
    }

    public void setMemberWalletAccountList(List<BoundBankCardBean> memberWalletAccountList) {
        this.memberWalletAccountList = memberWalletAccountList;
    }

    public List<UnBindBankCardBean> getCompanyWalletAccountList() {
        return companyWalletAccountList;
    }

    public void setCompanyWalletAccountList(List<UnBindBankCardBean> companyWalletAccountList) {
        this.companyWalletAccountList = companyWalletAccountList;
    }

    public List<UnBindBankCardBean> getCompanyUsdtAccountList() {
        return companyUsdtAccountList;
    }

    public void setCompanyUsdtAccountList(List<UnBindBankCardBean> companyUsdtAccountList) {
        this.companyUsdtAccountList = companyUsdtAccountList;
    }

    public List<BoundBankCardBean> getMemberUsdtAccountList() {
        return memberUsdtAccountList;
    }

    public void setMemberUsdtAccountList(List<BoundBankCardBean> memberUsdtAccountList) {
        this.memberUsdtAccountList = memberUsdtAccountList;
    }

    public void setMemberBankAccountList(List<BoundBankCardBean> memberBankAccountList) {
        this.memberBankAccountList = memberBankAccountList;
    }

    public void setCompanyBankAccountList(List<UnBindBankCardBean> companyBankAccountList) {
        this.companyBankAccountList = companyBankAccountList;
    }

    public List<BoundBankCardBean> getMemberBankAccountList() {
        return memberBankAccountList;
    }

    public List<UnBindBankCardBean> getCompanyBankAccountList() {
        return companyBankAccountList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing parcelled here is a file descriptor.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly: companyBank, memberBank,
     * memberUsdt, companyUsdt, isCard, isWallet, isCoin, memberWallet, companyWallet.
     * Swapping two lines would read a list with the other list's CREATOR.
     * A null list is written as length -1 and comes back null, not empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.companyBankAccountList);
        dest.writeTypedList(this.memberBankAccountList);
        dest.writeTypedList(this.memberUsdtAccountList);
        dest.writeTypedList(this.companyUsdtAccountList);
        dest.writeString(this.isCard);
        dest.writeString(this.isWallet);
        dest.writeString(this.isCoin);
        dest.writeTypedList(this.memberWalletAccountList);
        dest.writeTypedList(this.companyWalletAccountList);
    }

    /**
     * Leaves every field null, so callers should null-check the lists before iterating.
     */
    public BankCardInfoBean() {
    }

    protected BankCardInfoBean(Parcel in) {
        // createTypedArrayList always builds a new ArrayList, so any list type set before
        // parcelling comes back as an ArrayList of fresh copies.
        this.companyBankAccountList = in.createTypedArrayList(UnBindBankCardBean.CREATOR);
        this.memberBankAccountList = in.createTypedArrayList(BoundBankCardBean.CREATOR);
        this.memberUsdtAccountList = in.createTypedArrayList(BoundBankCardBean.CREATOR);
        this.companyUsdtAccountList = in.createTypedArrayList(UnBindBankCardBean.CREATOR);
        // The three flag strings are read between the fourth and fifth lists because writeToParcel
        // writes them in that position.
        this.isCard = in.readString();
        this.isWallet = in.readString();
        this.isCoin = in.readString();
        this.memberWalletAccountList = in.createTypedArrayList(BoundBankCardBean.CREATOR);
        this.companyWalletAccountList = in.createTypedArrayList(UnBindBankCardBean.CREATOR);
    }

    /**
     * Android finds this public static field by name to rebuild the object. Removing it or making
     * it non-static makes unparcelling fail at runtime.
     */
    public static final Creator<BankCardInfoBean> CREATOR = new Creator<BankCardInfoBean>() {
        @Override
        public BankCardInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields back in write
            // order.
            return new BankCardInfoBean(source);
        }

        @Override
        public BankCardInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for Android to fill.
            return new BankCardInfoBean[size];
        }
    };
}
