package com.ld.sport.http.eventbus;

/**
 * EventBus message: the shared bet slip (Constants.betList) changed. The wait dialog posts false
 * after replacing the whole slip with its own bets.
 */
public class AddBetDataEventMessage {
    private final boolean isAdd;

    public AddBetDataEventMessage(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
