package com.ld.sport.http.bean;

/**
 * Body of amountOut: the game whose wallet receives the balance.
 */
public class GamePostAmountBean {
    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
