package com.ld.sport.http.eventbus;

/**
 * EventBus message. The version check failed; the splash screen probes its lines again.
 */
public class CheckVersionErrorEventMessage {
}
