package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks MainActivity to close the screens above it and open IM sport.
 */
public class OpenIMGameEventMessage {
}
