package com.ld.sport.http.imbean;

import com.ld.sport.http.bean.NsgEntity;

import java.util.List;

/**
 * IM赛果 (GETCOMPLETEDRESULTS): the finished matches of the day and sport asked, with the IM
 * status that BaseImResponse carries and handleResultIM checks.
 */
public class IMMatchResultBean extends BaseImResponse {
    public List<Result> Results;

    /** A finished match: league, teams, final score and its events. */
    public static class Result {
        public String CompetitionName;
        public String HomeTeam;
        public String AwayTeam;
        public int HomeScore;
        public int AwayScore;
        public List<NsgEntity> Events;
    }
}
