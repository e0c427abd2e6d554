package com.ld.sport.http.bean;

import java.util.List;

/**
 * FB match-list response, kept whole in Constants.leagueWrapperEntity: the matches of the page
 * (records), each with its markets.
 */
public class LeagueWrapperEntity {
    private List<LeagueEntity> records;

    public List<LeagueEntity> getRecords() {
        return records;
    }

    public void setRecords(List<LeagueEntity> records) {
        this.records = records;
    }
}
