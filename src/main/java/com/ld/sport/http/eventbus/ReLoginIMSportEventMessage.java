package com.ld.sport.http.eventbus;

/**
 * EventBus message. The IM sport token is gone; MainActivity fetches a new one.
 */
public class ReLoginIMSportEventMessage {
}
