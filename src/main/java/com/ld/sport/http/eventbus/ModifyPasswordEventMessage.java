package com.ld.sport.http.eventbus;

/**
 * EventBus message. The login password was changed.
 */
public class ModifyPasswordEventMessage {
}
