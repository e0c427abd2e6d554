package com.ld.sport.http.eventbus;

/**
 * EventBus message: the user picked another video line; videoUrl is its address.
 */
public class SelectVideoLineEventMessage {
    private final String videoUrl;

    public SelectVideoLineEventMessage(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
