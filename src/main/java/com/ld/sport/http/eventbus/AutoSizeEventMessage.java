package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks MainActivity to re-apply the global AutoSize density.
 */
public class AutoSizeEventMessage {
}
