package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks MainActivity to show unread station letters (deferred while a game page is on top).
 */
public class ShowStationLetterEventMessage {
}
