/*
 * Wraps one list of change records under data; the list is null until set.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * A page of change records.
 */
public class RecordWrapperBean {
    private List<RecordBean> data;

    public List<RecordBean> getData() {
        return data;
    }

    public void setData(List<RecordBean> data) {
        this.data = data;
    }
}
