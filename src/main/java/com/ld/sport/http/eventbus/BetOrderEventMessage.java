package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks MainActivity to switch to the bet-order tab.
 */
public class BetOrderEventMessage {
}
