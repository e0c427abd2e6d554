/*
 * Holds one member's account, ins_win figure, VIP name and status, all strings kept as received
 * and null until set.
 */
package com.ld.sport.http.bean;

/**
 * One member of the member management list. status_name holds a status code.
 */
public class MemberListResponseBean {
    private String account;
    private String ins_win;
    private String vipName;
    /**
     * Despite its name, status_name carries a code, so a screen maps it to a label before showing
     * it.
     */
    private String status_name;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIns_win() {
        return ins_win;
    }

    public void setIns_win(String ins_win) {
        this.ins_win = ins_win;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
