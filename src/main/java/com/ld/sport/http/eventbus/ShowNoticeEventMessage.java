package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks MainActivity to show the notice (deferred while a game page is on top).
 */
public class ShowNoticeEventMessage {
}
