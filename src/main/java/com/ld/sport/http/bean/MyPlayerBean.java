/*
 * Describes one downline player: account, valid bet amount and team size, all kept as strings.
 */
package com.ld.sport.http.bean;

public class MyPlayerBean {

    /**
     * account 下级账号
     *validAmount 我的直属下级有效投注
     **/
    private  String account;
    private  String validAmount;
    /**
     * teamNum has no note above it. Like the other two fields, it is stored and returned just as
     * it was given.
     */
    private  String teamNum;

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }
}
