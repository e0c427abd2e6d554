package com.ld.sport.http.eventbus;

/**
 * EventBus message: open the sport tab of MainActivity. isClose first finishes the screens above
 * MainActivity; isFB then selects FB sport. Kotlin reads isFB/isClose and writes isFB.
 */
public class OpenGameEventMessage {
    private boolean isFB;
    private boolean isClose;

    public boolean isFB() {
        return isFB;
    }

    public void setFB(boolean FB) {
        isFB = FB;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }
}
