/*
 * Holds one cash-out reservation of an order: its id, a state code and two amounts.
 */
package com.ld.sport.http.bean.fb;

/**
 * A cash-out reservation of an FB order; st 1 is active.
 */
public class FBOrderRcoolBean {

    private String id;
    /**
     * Only st 1 is active, so any other value, including 0 when unset, reads as not active.
     */
    private int st;
    private double cops;
    private double cst;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public double getCops() {
        return cops;
    }

    public void setCops(double cops) {
        this.cops = cops;
    }

    public double getCst() {
        return cst;
    }

    public void setCst(double cst) {
        this.cst = cst;
    }
}
