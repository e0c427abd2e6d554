package com.ld.sport.http.eventbus;

/**
 * EventBus message: IM sport maintenance state. Empty strings mean no maintenance; an IM error
 * 700 posts one with only isUsdtDefend set to "1".
 */
public class IMSystemMaintaimMessageBus {
    private String isUsdtDefend;
    private String startTime;
    private String endTime;

    public IMSystemMaintaimMessageBus() {
    }

    public IMSystemMaintaimMessageBus(String isUsdtDefend, String startTime, String endTime) {
        this.isUsdtDefend = isUsdtDefend;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setIsUsdtDefend(String isUsdtDefend) {
        this.isUsdtDefend = isUsdtDefend;
    }
}
