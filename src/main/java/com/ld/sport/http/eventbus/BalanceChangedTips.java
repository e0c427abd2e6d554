package com.ld.sport.http.eventbus;

/**
 * EventBus message: a balance change to announce. MainActivity toasts a non-empty content.
 */
public class BalanceChangedTips {
    private final String content;

    public BalanceChangedTips(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
