/*
 * Holds one id, a logo and four localized names, all as text, and serves as the value type of the
 * team and competition maps in the analysis data, keyed by id.
 */
package com.ld.sport.http.bean.fb;

/**
 * A team or competition of the analysis maps, named in four languages.
 */
public class AnalysisMatcheventsBean {

    private String id;
    /**
     * Callers pick one name field per language; any of them stays null unless set, so each read
     * may see null.
     */
    private String name_zh;
    private String name_en;
    private String name_vi;
    private String name_th;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_vi() {
        return name_vi;
    }

    public void setName_vi(String name_vi) {
        this.name_vi = name_vi;
    }

    public String getName_th() {
        return name_th;
    }

    public void setName_th(String name_th) {
        this.name_th = name_th;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
