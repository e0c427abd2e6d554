package com.ld.sport.http.bean;

/**
 * An agent type of the team report filter: its label (naem) and code (type).
 */
public class AgentTypeBean {
    private String naem;
    private String type;

    public String getNaem() {
        return naem;
    }

    public void setNaem(String naem) {
        this.naem = naem;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
