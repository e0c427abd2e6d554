package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of subordinates with the team size (teamAll) and today's new ones (teamTo).
 */
public class MyPlayerWrapperBean {
    private List<MyPlayerBean> list;
    private String teamAll;
    private String teamTo;

    public List<MyPlayerBean> getList() {
        return list;
    }

    public void setList(List<MyPlayerBean> list) {
        this.list = list;
    }

    public String getTeamAll() {
        return teamAll;
    }

    public void setTeamAll(String teamAll) {
        this.teamAll = teamAll;
    }

    public String getTeamTo() {
        return teamTo;
    }

    public void setTeamTo(String teamTo) {
        this.teamTo = teamTo;
    }
}
