package com.ld.sport.http.bean.fb;

/**
 * Cash-out offer of an FB order (pr): amt is the payout per unit of stake, smis the smallest stake
 * that can be cashed out, st the cash-out state (101/102 in progress).
 */
public class FBAdvanceBean {

    private String amt;
    private double smis;
    private int st;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public double getSmis() {
        return smis;
    }

    public void setSmis(double smis) {
        this.smis = smis;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }
}
