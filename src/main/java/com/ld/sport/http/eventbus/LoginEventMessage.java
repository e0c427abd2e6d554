package com.ld.sport.http.eventbus;

/**
 * EventBus message: the login state changed. logtou is true when the user logged out, which
 * keeps MainActivity from starting its pop-up job.
 */
public class LoginEventMessage {
    private boolean logtou;

    public boolean getLogtou() {
        return logtou;
    }

    public void setLogtou(boolean logtou) {
        this.logtou = logtou;
    }
}
