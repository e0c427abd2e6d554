package com.ld.sport.http.eventbus;

/**
 * EventBus message. Asks the game home page to reload its lists.
 */
public class GameRefreshEventMessage {
}
