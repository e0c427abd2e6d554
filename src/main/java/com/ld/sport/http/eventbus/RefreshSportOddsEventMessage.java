package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks sport pages to refresh their odds.
 */
public class RefreshSportOddsEventMessage {
}
