package com.ld.sport.http.eventbus;

/**
 * EventBus message: switch the sport page to FB (index 0) or IM (index 1).
 */
public class SwitchSportEventMessage {
    private final int index;

    public SwitchSportEventMessage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
