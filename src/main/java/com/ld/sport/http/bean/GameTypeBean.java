/*
 * Pairs a game type's display name with its code, both strings that start as null.
 */
package com.ld.sport.http.bean;

/**
 * A third-party game type: display name and code.
 */
public class GameTypeBean {
    private String name;
    private String gameType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
