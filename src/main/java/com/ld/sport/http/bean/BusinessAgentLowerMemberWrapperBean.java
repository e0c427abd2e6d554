/*
 * A one-field wrapper around the rows of a single page.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of subordinates.
 */
public class BusinessAgentLowerMemberWrapperBean {
    /**
     * Null, not empty, when the key is absent, so check it before iterating.
     */
    private List<BusinessAgentLowerMember> list;

    public List<BusinessAgentLowerMember> getList() {
        return list;
    }

    public void setList(List<BusinessAgentLowerMember> list) {
        this.list = list;
    }
}
