/*
 * Holds one deposit or withdrawal row: currency, status, income type, apply date, amount, order
 * number, name, bank account, receiver and account remark. Every field but amount and collapsed is
 * a string kept as received; amount is a double that starts at 0.0, and collapsed is a boolean
 * that starts as false. Getters and setters store and return each value unchanged.
 */
package com.ld.sport.http.bean;

/**
 * One deposit or withdrawal. collapsed is the row's UI state.
 */
public class DepositAndWithdrawalResponseBean {
    private String currencyType;
    /**
     * status and incomeType are held as strings, so any check against a code compares text.
     */
    private String status;
    private String incomeType;
    private String applyDate;
    /**
     * A double holds only a binary approximation of a decimal amount, so a value such as 0.1 is
     * shown exactly only after rounding.
     */
    private double amount;
    private String orderNo;
    private String name;
    private String bankAccount;
    private String receiver;
    private String accountRemark;
    /**
     * collapsed is set by the screen, not read from the server's row fields, and flips only
     * through setCollapsed.
     */
    private boolean collapsed;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getAccountRemark() {
        return accountRemark;
    }

    public void setAccountRemark(String accountRemark) {
        this.accountRemark = accountRemark;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
