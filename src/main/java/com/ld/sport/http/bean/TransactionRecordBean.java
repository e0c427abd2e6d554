/*
 * Reads one journal entry as four text fields; with only getters and no constructor, it is filled
 * only by code that writes the fields directly, such as a reflective JSON mapper.
 */
package com.ld.sport.http.bean;

/**
 * One entry of the fund journal.
 */
public class TransactionRecordBean {
    private String createTime;
    private String tradeTypeName;
    private String amount;
    private String balance;

    public String getCreateTime() {
        return createTime;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }
}
