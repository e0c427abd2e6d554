package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of new or depositing members.
 */
public class MemberInfosWrapperBean {
    private List<MemberInfosBean> list;

    public List<MemberInfosBean> getList() {
        return list;
    }

    public void setList(List<MemberInfosBean> list) {
        this.list = list;
    }
}
