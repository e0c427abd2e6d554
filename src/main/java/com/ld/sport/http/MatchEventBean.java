package com.ld.sport.http;

/**
 * The match a detail page shows: its id, teams, ball type and name. The odds adapters key pinned
 * groups by match_id.
 */
public class MatchEventBean {

    private String match_id;
    private String homeName;
    private String awayName;
    /**
     * Ball type id; "3" is basketball.
     */
    private String ballId;
    private String match_name;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getBallId() {
        return ballId;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }
}
