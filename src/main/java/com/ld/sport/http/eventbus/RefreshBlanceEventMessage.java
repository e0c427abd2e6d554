package com.ld.sport.http.eventbus;

/**
 * EventBus message. The balance changed; pages showing coins reload them.
 */
public class RefreshBlanceEventMessage {
}
