package com.ld.sport.http.eventbus;

/**
 * EventBus message. The rise/fall colour setting changed; blockchain-game lists rebind their rows.
 */
public class BtcSwitchIncreaseDisplayEventMessage {
}
