package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks the splash screen to open customer service.
 */
public class StartServiceEventMessage {
}
