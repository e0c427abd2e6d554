package com.ld.sport.http.eventbus;

/**
 * EventBus message: the server is under maintenance (a response with code 2). time is the
 * response's result text, shown by MaintainActivity.
 */
public class SystemMaintaimMessageBus {
    private final String time;

    public SystemMaintaimMessageBus(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
