/*
 * Holds the type, tourist flag, game service type and kind id sent to open a game or fetch a
 * token, all strings that start as null.
 */
package com.ld.sport.http.bean;

/**
 * Body of openGame and of the IM token requests.
 */
public class GamePostBean {
    private String type;
    /**
     * tourist is a string, not a boolean, so callers set it as text.
     */
    private String tourist;
    private String serviceType;
    private String kindId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTourist() {
        return tourist;
    }

    public void setTourist(String tourist) {
        this.tourist = tourist;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }
}
