package com.ld.sport.http.bean;

/**
 * Chat room members.
 */
public class ChatRoomUsers {
    /**
     * Chat profile of the current member.
     */
    public static class ChatRoomMembersInfo {
    }
}
