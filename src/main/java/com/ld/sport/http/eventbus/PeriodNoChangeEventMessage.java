package com.ld.sport.http.eventbus;

/**
 * EventBus message. A new blockchain-game period began; the current bets reload.
 */
public class PeriodNoChangeEventMessage {
}
