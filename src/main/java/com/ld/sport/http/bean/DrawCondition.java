/*
 * Carries a member's withdrawal conditions: counts, limits, multipliers, balances, a fee, a
 * previous order and the bank and virtual-currency accounts available for the withdrawal. It
 * implements Serializable so a whole instance can be put into an Intent or Bundle as one object.
 * The inner DrawConditionBankCard type supplies picker text for each account, so the lists can be
 * shown in a picker view directly.
 */
package com.ld.sport.http.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class DrawCondition implements Serializable {
    /**
     * Counts such as drawCount, drawTimes and usedDrawTimes are Strings, while limits and amounts
     * are doubles that default to 0.0 when unset.
     */
    private String drawCount;// 今天提款次数

    private double drawDegree;//提款额度

    private double drawDegreeTimes;//提款倍数
    private double drawFloorTimes;//满足一倍额度
    private double memberConsumeNeed;
    private double memberConsume;
    private double accountBalance;//可提额度
    private String drawTimes;//提款次数
    private List<DrawConditionBankCard> bankList;//银行列表

    /**
     * Serializing a DrawCondition also serializes this object, so CashOutOrderBean must be
     * Serializable, or writing a non-null value throws NotSerializableException.
     */
    private CashOutOrderBean drawOld;

    /**
     * Uses the same element type as bankList, so bank and virtual-currency entries share a single
     * picker format.
     */
    private List<DrawConditionBankCard> usdtList;//虚拟币列表

    private String type;

    private String name;

    /**
     * Kept as raw text; any conversion is left to the caller.
     */
    private String toFixed;

    private String fee;//手续费

    /**
     * Like the other double fields, reads 0.0 when the server omits it, so a missing value looks
     * the same as nothing withdrawn.
     */
    private double usedDrawDegree;//已提额度

    private String usedDrawTimes;//已提提款次数

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToFixed() {
        return toFixed;
    }

    public void setToFixed(String toFixed) {
        this.toFixed = toFixed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DrawConditionBankCard> getUsdtList() {
        return usdtList;
    }

    public void setUsdtList(List<DrawConditionBankCard> usdtList) {
        this.usdtList = usdtList;
    }


    /**
     * Returns null when there is no previous order, so callers must check before reading from it.
     */
    public CashOutOrderBean getDrawOld() {
        return drawOld;
    }

    public void setDrawOld(CashOutOrderBean drawOld) {
        this.drawOld = drawOld;
    }

    public String getDrawTimes() {
        return drawTimes;
    }

    public void setDrawTimes(String drawTimes) {
        this.drawTimes = drawTimes;
    }

    /**
     * Returns null, not an empty list, when no accounts were set.
     */
    public List<DrawConditionBankCard> getBankList() {
        return bankList;
    }

    public void setBankList(List<DrawConditionBankCard> bankList) {
        this.bankList = bankList;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getMemberConsumeNeed() {
        return memberConsumeNeed;
    }

    public void setMemberConsumeNeed(double memberConsumeNeed) {
        this.memberConsumeNeed = memberConsumeNeed;
    }

    public double getMemberConsume() {
        return memberConsume;
    }

    public void setMemberConsume(double memberConsume) {
        this.memberConsume = memberConsume;
    }

    public double getDrawDegreeTimes() {
        return drawDegreeTimes;
    }

    public void setDrawDegreeTimes(double drawDegreeTimes) {
        this.drawDegreeTimes = drawDegreeTimes;
    }

    public double getDrawFloorTimes() {
        return drawFloorTimes;
    }

    public void setDrawFloorTimes(double drawFloorTimes) {
        this.drawFloorTimes = drawFloorTimes;
    }

    public double getDrawDegree() {
        return drawDegree;
    }

    public void setDrawDegree(double drawDegree) {
        this.drawDegree = drawDegree;
    }

    public double getUsedDrawDegree() {
        return usedDrawDegree;
    }

    public void setUsedDrawDegree(double usedDrawDegree) {
        this.usedDrawDegree = usedDrawDegree;
    }


    public String getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(String drawCount) {
        this.drawCount = drawCount;
    }

    public String getUsedDrawTimes() {
        return usedDrawTimes;
    }

    public void setUsedDrawTimes(String usedDrawTimes) {
        this.usedDrawTimes = usedDrawTimes;
    }


    /**
     * As a non-static inner class, each card keeps a hidden reference to its enclosing
     * DrawCondition, and Java serialization writes that reference along with the card. This works
     * only because DrawCondition is itself Serializable.
     */
    public class DrawConditionBankCard implements IPickerViewData, Serializable {
        private String bankAccount;
        private String bankId;
        private String bankName;
        private String bankNo;
        private String logo;
        private String currencyType;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * bankNo is a separate field from bankAccount, and only bankAccount appears in the picker
         * text.
         */
        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }


        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }


        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        @Override
        public String getPickerViewText() {
            // Builds the label by plain concatenation: bankName "ABC" and bankAccount "1234" give
            // "ABC(****1234)". The stars are only a prefix and bankAccount is shown as stored,
            // while a null field appears as the text "null".
            return bankName + "(****" + bankAccount + ")";
        }
    }


}
