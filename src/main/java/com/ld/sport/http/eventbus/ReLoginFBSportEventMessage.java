package com.ld.sport.http.eventbus;

/**
 * EventBus message. The FB sport token is gone; MainActivity fetches a new one.
 */
public class ReLoginFBSportEventMessage {
}
