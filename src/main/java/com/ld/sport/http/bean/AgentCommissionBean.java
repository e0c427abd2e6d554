/*
 * Holds agent commission figures for the current period and the previous period in one plain data
 * object, with a getter and setter for each field and no logic of its own. Almost every amount is
 * kept as a String, so any arithmetic or formatting happens in the code that reads it. ratio is
 * the only numeric field.
 */
package com.ld.sport.http.bean;

/**
 * Fields prefixed with last mirror the unprefixed current-period fields one for one, for example
 * netProfit and lastNetProfit.
 */
public class AgentCommissionBean {
    private String infiniteAmount;//无间发放佣金
    private String plateAmount;//转盘赠送流水
    private String amount2;//真人返水
    private String amount3;//电子返水
    private String cooperateAmount;//真人返利
    private String netProfit;//本期净盈利金额
    private String monthPreferential;//本期优惠
    private String monthRealAmount;//本期实际佣金
    /**
     * The only primitive field, so it reads 0.0f when no value was set, whereas the String fields
     * read null.
     */
    private float ratio;//上期下级占成比例
    private String lastAgentAmount;//上期下级
    private String lastMemberAmount;//上期会员
    private String lastPlateAmount;//上期转盘赠送流水
    private String lastInfiniteAmount;//上期无间发放佣金
    private String lastNetProfit;//上期净盈利金额
    private String lastMonthPreferential;//上期优惠
    private String lastMonthRealAmount;//上期实际佣金
    private String lastAmount2;//真人返水
    private String lastAmount3;//电子返水
    private String lastCooperateAmount;//真人返利
    /**
     * Although it is a count, it is stored as a String and must be parsed before any comparison.
     */
    private String validMemberCnt;//上期新增有效会员
    /**
     * agentAmount and memberAmount have no inline comment; by name they pair with lastAgentAmount
     * and lastMemberAmount below.
     */
    private String agentAmount;
    private String memberAmount;
    /**
     * agentUrl is the only field with no last-period counterpart.
     */
    private String agentUrl;

    /**
     * Returns null if the value was never set; the getter does no defaulting.
     */
    public String getAgentUrl() {
        return agentUrl;
    }

    public void setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
    }

    public String getInfiniteAmount() {
        return infiniteAmount;
    }

    public void setInfiniteAmount(String infiniteAmount) {
        this.infiniteAmount = infiniteAmount;
    }

    public String getLastInfiniteAmount() {
        return lastInfiniteAmount;
    }

    public void setLastInfiniteAmount(String lastInfiniteAmount) {
        this.lastInfiniteAmount = lastInfiniteAmount;
    }

    public String getLastPlateAmount() {
        return lastPlateAmount;
    }

    public void setLastPlateAmount(String lastPlateAmount) {
        this.lastPlateAmount = lastPlateAmount;
    }

    public String getPlateAmount() {
        return plateAmount;
    }

    public void setPlateAmount(String plateAmount) {
        this.plateAmount = plateAmount;
    }

    /**
     * Together with lastAmount3, holds the previous-period values whose current-period versions
     * are amount2 and amount3.
     */
    public String getLastAmount2() {
        return lastAmount2;
    }

    public void setLastAmount2(String lastAmount2) {
        this.lastAmount2 = lastAmount2;
    }

    public String getLastAmount3() {
        return lastAmount3;
    }

    public void setLastAmount3(String lastAmount3) {
        this.lastAmount3 = lastAmount3;
    }

    public String getLastCooperateAmount() {
        return lastCooperateAmount;
    }

    public void setLastCooperateAmount(String lastCooperateAmount) {
        this.lastCooperateAmount = lastCooperateAmount;
    }

    public String getLastNetProfit() {
        return lastNetProfit;
    }

    public void setLastNetProfit(String lastNetProfit) {
        this.lastNetProfit = lastNetProfit;
    }

    public String getLastMonthPreferential() {
        return lastMonthPreferential;
    }

    public void setLastMonthPreferential(String lastMonthPreferential) {
        this.lastMonthPreferential = lastMonthPreferential;
    }

    public String getLastMonthRealAmount() {
        return lastMonthRealAmount;
    }

    public void setLastMonthRealAmount(String lastMonthRealAmount) {
        this.lastMonthRealAmount = lastMonthRealAmount;
    }

    public String getLastMemberAmount() {
        return lastMemberAmount;
    }

    public void setLastMemberAmount(String lastMemberAmount) {
        this.lastMemberAmount = lastMemberAmount;
    }

    public String getLastAgentAmount() {
        return lastAgentAmount;
    }

    public void setLastAgentAmount(String lastAgentAmount) {
        this.lastAgentAmount = lastAgentAmount;
    }

    public String getMonthRealAmount() {
        return monthRealAmount;
    }

    public void setMonthRealAmount(String monthRealAmount) {
        this.monthRealAmount = monthRealAmount;
    }

    /**
     * Returns 0.0f when unset, so a caller cannot tell a real zero ratio from a missing one.
     */
    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getCooperateAmount() {
        return cooperateAmount;
    }

    public void setCooperateAmount(String cooperateAmount) {
        this.cooperateAmount = cooperateAmount;
    }

    public String getAgentAmount() {
        return agentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        this.agentAmount = agentAmount;
    }

    /**
     * amount2 and amount3 carry no meaning in their names; only the inline field comments above
     * describe them.
     */
    public String getAmount2() {
        return amount2;
    }

    public void setAmount2(String amount2) {
        this.amount2 = amount2;
    }

    public String getAmount3() {
        return amount3;
    }

    public void setAmount3(String amount3) {
        this.amount3 = amount3;
    }

    /**
     * Returns the raw String, so a caller doing arithmetic must handle null and non-numeric text
     * itself.
     */
    public String getValidMemberCnt() {
        return validMemberCnt;
    }

    public void setValidMemberCnt(String validMemberCnt) {
        this.validMemberCnt = validMemberCnt;
    }

    public String getMonthPreferential() {
        return monthPreferential;
    }

    public void setMonthPreferential(String monthPreferential) {
        this.monthPreferential = monthPreferential;
    }

    /**
     * Holds the current-period net profit as a String, so a caller that compares it with
     * lastNetProfit must parse both values.
     */
    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    /**
     * Like the other String getters, returns null rather than "0" when the value is absent.
     */
    public String getMemberAmount() {
        return memberAmount;
    }

    public void setMemberAmount(String memberAmount) {
        this.memberAmount = memberAmount;
    }
}
