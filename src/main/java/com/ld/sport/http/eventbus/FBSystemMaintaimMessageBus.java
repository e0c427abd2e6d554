package com.ld.sport.http.eventbus;

/**
 * EventBus message: FB sport maintenance state. Empty strings mean no maintenance.
 */
public class FBSystemMaintaimMessageBus {
    private final String isFbDefend;
    private final String fbDefendStart;
    private final String fbDefendEnd;

    public FBSystemMaintaimMessageBus(String isFbDefend, String fbDefendStart, String fbDefendEnd) {
        this.isFbDefend = isFbDefend;
        this.fbDefendStart = fbDefendStart;
        this.fbDefendEnd = fbDefendEnd;
    }
}
