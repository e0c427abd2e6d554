/*
 * Wraps one list of member rows under data; the list is null until set, so callers should check it
 * before iterating.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of members.
 */
public class MemberWrapperBean {
    private List<MemberListResponseBean> data;

    public List<MemberListResponseBean> getData() {
        return data;
    }

    public void setData(List<MemberListResponseBean> data) {
        this.data = data;
    }
}
