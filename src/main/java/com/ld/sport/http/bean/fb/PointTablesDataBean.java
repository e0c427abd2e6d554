/*
 * Holds one standings table: its name, a stage title in four languages and its ordered team rows.
 * Rows keep the order they were set in, and nothing here sorts them by position.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * One standings table (a group or stage) with its rows.
 */
public class PointTablesDataBean {

    /**
     * Table or group label as received. It may be null when only the stage titles are filled.
     */
    private String name;
    /**
     * Stage title in Chinese, with English, Vietnamese and Thai following. Each may be null
     * independently.
     */
    private String stageName_zh;
    private String stageName_en;
    private String stageName_vi;
    private String stageName_th;
    /**
     * Null until set. An empty list means a table with no teams.
     */
    private List<PointDetailsData> rows;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStageName_zh() {
        return stageName_zh;
    }

    public void setStageName_zh(String stageName_zh) {
        this.stageName_zh = stageName_zh;
    }

    public String getStageName_en() {
        return stageName_en;
    }

    public void setStageName_en(String stageName_en) {
        this.stageName_en = stageName_en;
    }

    public String getStageName_vi() {
        return stageName_vi;
    }

    public void setStageName_vi(String stageName_vi) {
        this.stageName_vi = stageName_vi;
    }

    public String getStageName_th() {
        return stageName_th;
    }

    public void setStageName_th(String stageName_th) {
        this.stageName_th = stageName_th;
    }

    public List<PointDetailsData> getRows() {
        return rows;
    }

    public void setRows(List<PointDetailsData> rows) {
        this.rows = rows;
    }
}
