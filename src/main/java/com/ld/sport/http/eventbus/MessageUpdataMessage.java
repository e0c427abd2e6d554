package com.ld.sport.http.eventbus;

/**
 * EventBus message. The inbox changed; inbox lists reload.
 */
public class MessageUpdataMessage {
}
