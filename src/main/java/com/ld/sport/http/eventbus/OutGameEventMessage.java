package com.ld.sport.http.eventbus;

/**
 * EventBus message. The user left a game; MainActivity tells the server.
 */
public class OutGameEventMessage {
}
