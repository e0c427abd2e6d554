package com.ld.sport.http.eventbus;

/**
 * EventBus message: follow an order shared in the chat room. The match details page adds the
 * option whose gameId and ty equal gameId and oddId to the bet slip.
 */
public class ChatRoomFollowOrderEventMessage {
    private final String gameId;
    private final String oddId;

    public ChatRoomFollowOrderEventMessage(String gameId, String oddId) {
        this.gameId = gameId;
        this.oddId = oddId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getOddId() {
        return oddId;
    }
}
