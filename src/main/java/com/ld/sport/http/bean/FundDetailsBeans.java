/*
 * Wraps one page of fund journal records; the list is null until set, and getDataList returns it
 * without copying.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of the fund journal.
 */
public class FundDetailsBeans {
    private List<TransactionRecordBean> dataList;

    public List<TransactionRecordBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TransactionRecordBean> dataList) {
        this.dataList = dataList;
    }
}
