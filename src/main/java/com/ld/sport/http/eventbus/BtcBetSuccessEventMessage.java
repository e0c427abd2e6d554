package com.ld.sport.http.eventbus;

/**
 * EventBus message. A blockchain-game bet went through; the user's order list reloads.
 */
public class BtcBetSuccessEventMessage {
}
