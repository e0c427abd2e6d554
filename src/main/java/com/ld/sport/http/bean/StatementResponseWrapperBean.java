/*
 * Holds two lists of the same row type, list for the page rows and sumList for the total rows;
 * both are null until set.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of member statement rows and the total rows.
 */
public class StatementResponseWrapperBean {
    private List<StatementResponseBean> list;
    private List<StatementResponseBean> sumList;

    public List<StatementResponseBean> getList() {
        return list;
    }

    public void setList(List<StatementResponseBean> list) {
        this.list = list;
    }

    public List<StatementResponseBean> getSumList() {
        return sumList;
    }

    public void setSumList(List<StatementResponseBean> sumList) {
        this.sumList = sumList;
    }
}
