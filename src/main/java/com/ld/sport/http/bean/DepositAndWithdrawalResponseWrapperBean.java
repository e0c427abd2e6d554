/*
 * Wraps one page of deposit and withdrawal rows; getList returns the stored list itself, which is
 * null until setList is called.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of deposits and withdrawals.
 */
public class DepositAndWithdrawalResponseWrapperBean {
    private List<DepositAndWithdrawalResponseBean> list;

    public List<DepositAndWithdrawalResponseBean> getList() {
        return list;
    }

    public void setList(List<DepositAndWithdrawalResponseBean> list) {
        this.list = list;
    }
}
