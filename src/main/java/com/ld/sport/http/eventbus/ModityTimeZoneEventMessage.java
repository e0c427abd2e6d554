package com.ld.sport.http.eventbus;

/**
 * EventBus message. The time zone changed; pages that show it refresh.
 */
public class ModityTimeZoneEventMessage {
}
