/*
 * Holds one paid commission as two strings, the audit date and the amount, kept as received with
 * no parsing; each stays null until set.
 */
package com.ld.sport.http.bean;

/**
 * One paid commission.
 */
public class CommissionBean {
    private String auditDate;
    private String amount;

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
