package com.ld.sport.http.bean.fb;

import java.util.List;
import java.util.Map;

/**
 * Analysis page data (details/analysis). Rows of history, result and info are raw lists of numbers
 * and lists, read by index; teams, matchevents and events map ids to names.
 */
public class AnalysisWrapperPropertiesBean {

    private List<Object> info;
    private Map<String, AnalysisMatcheventsBean> teams;
    /**
     * Football competitions by id.
     */
    private Map<String, AnalysisMatcheventsBean> matchevents;
    /**
     * Basketball competitions by id.
     */
    private Map<String, AnalysisMatcheventsBean> events;
    /**
     * Football head-to-head and recent matches.
     */
    private HistoryBean history;
    /**
     * Basketball head-to-head and recent matches.
     */
    private HistoryBean result;
    private AnalysisFutureBean future;
    /**
     * "home"/"away", then "all".
     */
    private Map<String, Map<String, AnalysisGoalBasicBean>> goal_distribution;

    public List<Object> getInfo() {
        return info;
    }

    public void setInfo(List<Object> info) {
        this.info = info;
    }

    public Map<String, AnalysisMatcheventsBean> getTeams() {
        return teams;
    }

    public void setTeams(Map<String, AnalysisMatcheventsBean> teams) {
        this.teams = teams;
    }

    public Map<String, AnalysisMatcheventsBean> getMatchevents() {
        return matchevents;
    }

    public void setMatchevents(Map<String, AnalysisMatcheventsBean> matchevents) {
        this.matchevents = matchevents;
    }

    public Map<String, AnalysisMatcheventsBean> getEvents() {
        return events;
    }

    public void setEvents(Map<String, AnalysisMatcheventsBean> events) {
        this.events = events;
    }

    public HistoryBean getHistory() {
        return history;
    }

    public void setHistory(HistoryBean history) {
        this.history = history;
    }

    public HistoryBean getResult() {
        return result;
    }

    public void setResult(HistoryBean result) {
        this.result = result;
    }

    public AnalysisFutureBean getFuture() {
        return future;
    }

    public void setFuture(AnalysisFutureBean future) {
        this.future = future;
    }

    public Map<String, Map<String, AnalysisGoalBasicBean>> getGoal_distribution() {
        return goal_distribution;
    }

    public void setGoal_distribution(Map<String, Map<String, AnalysisGoalBasicBean>> goal_distribution) {
        this.goal_distribution = goal_distribution;
    }

    /**
     * Past matches: vs between the two teams, home and away of each team. Each row is a raw list.
     */
    public static class HistoryBean {

        private List<List<Object>> vs;
        private List<List<Object>> home;
        private List<List<Object>> away;

        public List<List<Object>> getVs() {
            return vs;
        }

        public void setVs(List<List<Object>> vs) {
            this.vs = vs;
        }

        public List<List<Object>> getHome() {
            return home;
        }

        public void setHome(List<List<Object>> home) {
            this.home = home;
        }

        public List<List<Object>> getAway() {
            return away;
        }

        public void setAway(List<List<Object>> away) {
            this.away = away;
        }
    }
}
