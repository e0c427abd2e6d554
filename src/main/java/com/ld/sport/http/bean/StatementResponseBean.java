/*
 * Holds one statement row for an expandable list: amount and count fields kept as text, a child
 * node list, and two extra expand flags. It extends BaseExpandNode from the
 * BaseRecyclerViewAdapterHelper library, so a node adapter reads getChildNode to find the rows
 * shown under this one when it is expanded. Nothing here computes or checks the amounts, and each
 * getter returns what was last set, or null.
 */
package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class StatementResponseBean extends BaseExpandNode {
    /**
     * cooperateAmount : 792.14
     * deposit : 792.17
     * draw : 792.41
     * infiniteAmount : 0.00
     * preferential : 0
     * realAmount : 84.21
     * realProfit : 3973.41
     * totalPay : 0.00
     * validAmount : 38481.00
     * <p>
     * cnt : 0
     * preferential : 0
     * preferentialAll : 0
     * totalPay : 1
     * validAmount : 16.00
     */
    private String account;
    /**
     * Amounts such as deposit, draw and realProfit are Strings rather than numbers, so callers
     * must parse them before any arithmetic. The sample above shows them with two decimal places.
     */
    private String cooperateAmount;
    private String deposit;

    private String draw;
    private String infiniteAmount;
    private String realProfit;
    private String totalPay;
    private String validAmount;
    private String cnt;
    private String preferential;
    private String preferentialAll;
    private String realAmount;
    /**
     * These are the children listed under this node, and the list stays null until setChildNode is
     * called.
     */
    private List<BaseNode> childNode;
    /**
     * These two flags are separate from the expanded state that BaseExpandNode keeps. They change
     * only through their own setters.
     */
    private boolean isExpandPreferential;
    private boolean isExpandOther;

    public boolean isExpandOther() {
        return isExpandOther;
    }

    public void setExpandOther(boolean expandOther) {
        isExpandOther = expandOther;
    }

    public boolean isExpandPreferential() {
        return isExpandPreferential;
    }

    public void setExpandPreferential(boolean expandPreferential) {
        isExpandPreferential = expandPreferential;
    }

    /**
     * Returns the list exactly as set, not a copy, so changes made through it alter this node's
     * children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public String getRealProfit() {
        return realProfit;
    }

    public void setRealProfit(String realProfit) {
        this.realProfit = realProfit;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getInfiniteAmount() {
        return infiniteAmount;
    }

    public void setInfiniteAmount(String infiniteAmount) {
        this.infiniteAmount = infiniteAmount;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getCooperateAmount() {
        return cooperateAmount;
    }

    public void setCooperateAmount(String cooperateAmount) {
        this.cooperateAmount = cooperateAmount;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }


    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public String getPreferentialAll() {
        return preferentialAll;
    }

    public void setPreferentialAll(String preferentialAll) {
        this.preferentialAll = preferentialAll;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
