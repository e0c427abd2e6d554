package com.ld.sport.http.eventbus;

/**
 * EventBus message. A deposit order was saved and waits for processing.
 */
public class WithdrawalWaitEventMessage {
}
