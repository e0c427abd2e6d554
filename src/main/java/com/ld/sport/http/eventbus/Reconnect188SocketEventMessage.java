package com.ld.sport.http.eventbus;

/**
 * EventBus message. The sport socket reconnected; MainActivity queries the VIP state again.
 */
public class Reconnect188SocketEventMessage {
}
