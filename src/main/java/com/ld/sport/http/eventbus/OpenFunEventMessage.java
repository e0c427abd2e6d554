package com.ld.sport.http.eventbus;

/**
 * EventBus message: open the game tab of MainActivity on gameType. isClose, never set here, would
 * first finish the screens above MainActivity.
 */
public class OpenFunEventMessage {
    private final String gameType;
    private boolean isClose;

    public OpenFunEventMessage(String gameType) {
        this.gameType = gameType;
    }

    public String getGameType() {
        return gameType;
    }

    public boolean isClose() {
        return isClose;
    }
}
