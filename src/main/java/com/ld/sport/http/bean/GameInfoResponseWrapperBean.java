/*
 * Wraps one page of game detail rows; getList returns the stored list, null until set.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of game details.
 */
public class GameInfoResponseWrapperBean {
    private List<GameInfoResponseBean> list;

    public List<GameInfoResponseBean> getList() {
        return list;
    }

    public void setList(List<GameInfoResponseBean> list) {
        this.list = list;
    }
}
