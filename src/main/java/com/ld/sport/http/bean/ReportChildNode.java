/*
 * A leaf node that carries eight text amount fields with plain accessors. Extending BaseNode lets
 * it sit in a node tree, and because getChildNode returns null it has no children below it.
 */
package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;
import java.util.List;

/**
 * Expanded part of a member statement row: a copy of its amount fields. A leaf node.
 */
public class ReportChildNode extends BaseNode {
    /**
     * Every amount is text, so sums or formatting need parsing first, and nothing here checks that
     * the values are numeric.
     */
    private String cnt;
    private String totalPay;
    private String validAmount;
    private String deposit;
    private String draw;
    private String preferential;
    private String infiniteAmount;
    private String cooperateAmount;

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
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

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public String getInfiniteAmount() {
        return infiniteAmount;
    }

    public void setInfiniteAmount(String infiniteAmount) {
        this.infiniteAmount = infiniteAmount;
    }

    public String getCooperateAmount() {
        return cooperateAmount;
    }

    public void setCooperateAmount(String cooperateAmount) {
        this.cooperateAmount = cooperateAmount;
    }

    /**
     * Returns null rather than an empty list, so code that walks the tree must treat null as
     * meaning no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
