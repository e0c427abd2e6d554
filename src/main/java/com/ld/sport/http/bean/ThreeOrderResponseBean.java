/*
 * Carries the server's reply to a deposit order as plain text fields: a pay link, an html body, an
 * error message, the order number, and a group of pay_* form values together with the reqUrl they
 * go to. Every field is a String with a matching getter and setter, so each is null until set, and
 * nothing is derived or checked inside the class. All fields being Strings, which are Serializable
 * themselves, the whole object serializes without further work.
 */
package com.ld.sport.http.bean;

import java.io.Serializable;

/**
 * Answer to a third-party deposit order. Serializable because ChargeWebActivity receives it as
 * an Intent extra; the pay_* fields are posted to reqUrl as they are.
 */
public class ThreeOrderResponseBean implements Serializable {
    /**
     * Null until set; the class can hold a link, an html body and form values at the same time, so
     * which one a screen uses is decided by its caller, not here.
     */
    private String payUrl;
    private String error;
    /**
     * "1" for a P24COIN order.
     */
    private String ys;
    private String orderNo;
    private String html;
    /**
     * Kept as text exactly as the setter received it, so an amount such as "100.00" keeps its
     * trailing zeros when posted back.
     */
    private String pay_amount;
    private String pay_applydate;
    private String pay_bankcode;
    private String pay_callbackurl;
    /**
     * Stored unchanged; the class computes nothing, so changing another pay_* value through its
     * setter leaves this value as it was.
     */
    private String pay_md5sign;
    private String pay_memberid;
    private String pay_notifyurl;
    private String pay_orderid;
    private String pay_productname;
    private String reqUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Compare the result with equals, not ==, since it is a String that may be null;
     * "1".equals(getYs()) also covers the null case.
     */
    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPay_applydate() {
        return pay_applydate;
    }

    public void setPay_applydate(String pay_applydate) {
        this.pay_applydate = pay_applydate;
    }

    public String getPay_bankcode() {
        return pay_bankcode;
    }

    public void setPay_bankcode(String pay_bankcode) {
        this.pay_bankcode = pay_bankcode;
    }

    public String getPay_callbackurl() {
        return pay_callbackurl;
    }

    public void setPay_callbackurl(String pay_callbackurl) {
        this.pay_callbackurl = pay_callbackurl;
    }

    public String getPay_md5sign() {
        return pay_md5sign;
    }

    public void setPay_md5sign(String pay_md5sign) {
        this.pay_md5sign = pay_md5sign;
    }

    public String getPay_memberid() {
        return pay_memberid;
    }

    public void setPay_memberid(String pay_memberid) {
        this.pay_memberid = pay_memberid;
    }

    public String getPay_notifyurl() {
        return pay_notifyurl;
    }

    public void setPay_notifyurl(String pay_notifyurl) {
        this.pay_notifyurl = pay_notifyurl;
    }

    public String getPay_orderid() {
        return pay_orderid;
    }

    public void setPay_orderid(String pay_orderid) {
        this.pay_orderid = pay_orderid;
    }

    public String getPay_productname() {
        return pay_productname;
    }

    public void setPay_productname(String pay_productname) {
        this.pay_productname = pay_productname;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }
}
