/*
 * Wraps one page of agent rows under list; the list is null until set, so callers should check it
 * before iterating.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of the team report.
 */
public class TeamReportFormResponseWrapperBean {
    private List<TeamReportFormResponseBean> list;

    public List<TeamReportFormResponseBean> getList() {
        return list;
    }

    public void setList(List<TeamReportFormResponseBean> list) {
        this.list = list;
    }
}
