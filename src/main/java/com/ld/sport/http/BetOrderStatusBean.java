package com.ld.sport.http;

/**
 * Status of one placed FB order (getStakeOrderStatus); oid is matched against BetBean.orderId.
 */
public class BetOrderStatusBean {

    private String oid;
    private int st;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }
}
