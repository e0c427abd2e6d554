package com.ld.sport.http.bean;

import java.util.List;

/**
 * One event of a finished match: its type (tyg), the period (pe) and the score after it (sc,
 * home then away).
 */
public class NsgEntity {
    private String tyg;
    private int pe;
    private List<Integer> sc;

    public String getTyg() {
        return tyg;
    }

    public void setTyg(String tyg) {
        this.tyg = tyg;
    }

    public int getPe() {
        return pe;
    }

    public void setPe(int pe) {
        this.pe = pe;
    }

    public List<Integer> getSc() {
        return sc;
    }

    public void setSc(List<Integer> sc) {
        this.sc = sc;
    }
}
