/*
 * Holds only the order number as text, null until set.
 */
package com.ld.sport.http.bean;

/**
 * A saved deposit order.
 */
public class OrderBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
