package com.ld.sport.http.eventbus;

/**
 * EventBus message: a plain tip. MainActivity shows a non-empty content in its bet-info toast.
 */
public class OrdinaryTipsEventMessage {
    private final String content;

    public OrdinaryTipsEventMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
