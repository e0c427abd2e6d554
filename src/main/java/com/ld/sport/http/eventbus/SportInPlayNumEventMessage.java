package com.ld.sport.http.eventbus;

/**
 * EventBus message. The number of in-play matches changed.
 */
public class SportInPlayNumEventMessage {
}
