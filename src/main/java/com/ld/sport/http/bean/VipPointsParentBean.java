/*
 * Groups point rates under one game type name; getList hands back the stored list itself, so
 * changes made through it alter this bean.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * Point rates of one game type.
 */
public class VipPointsParentBean {
    private String name;
    private List<VipPointsBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VipPointsBean> getList() {
        return list;
    }

    public void setList(List<VipPointsBean> list) {
        this.list = list;
    }
}
