package com.ld.sport.http.eventbus;

/**
 * EventBus message: a new time window for the blockchain-game lists, sent with their queries
 * (they start at "30").
 */
public class BtcSelectTimeEventMessage {
    private final String time;

    public BtcSelectTimeEventMessage(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
