/*
 * Groups two independent row types as static nested classes; the outer class has no fields or
 * methods of its own and serves only as a namespace. ScoredBean carries one time range with the
 * home and guest goal counts, and GuestBean carries one past match with ids, names, logos and the
 * full-time and half-time scores of both sides. Every value is a String, null until set.
 */
package com.ld.sport.http.bean.fb;

/**
 * Holder of the two row models of the analysis pages.
 */
public class AnalysisBean {

    /**
     * One row of the goal distribution: home and guest goals in a time range.
     */
    public static class ScoredBean {

        /**
         * Goal counts are text; parse them before adding rows, since "2" + "3" as strings gives
         * "23", not 5.
         */
        private String home;
        private String guest;
        /**
         * Kept as the received text; the class does not parse it or order rows by it.
         */
        private String time;

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * One past match of the head-to-head and recent-form lists, built from the raw rows of
     * AnalysisWrapperPropertiesBean.
     */
    public static class GuestBean {

        /**
         * match_id is text, so compare ids with equals; == on two equal strings read separately
         * can be false.
         */
        private String match_id;
        private String match_time;
        private String sclassName;
        private String home_id;
        private String home_team;
        private String home_team_logo;
        /**
         * Full-time and half-time scores are separate text fields; a 2-1 result with 1-0 at half
         * time means home_score "2", guest_score "1", home_half_score "1" and guest_half_score
         * "0".
         */
        private String home_score;
        private String home_half_score;
        /**
         * The guest side mixes prefixes: its id and logo use away_ (away_id, away_team_logo) while
         * its name and scores use guest_ (guest_team, guest_score, guest_half_score), so all five
         * describe the same team.
         */
        private String away_id;
        private String guest_team;
        private String away_team_logo;
        private String guest_score;
        private String guest_half_score;

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public String getSclassName() {
            return sclassName;
        }

        public void setSclassName(String sclassName) {
            this.sclassName = sclassName;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getHome_team_logo() {
            return home_team_logo;
        }

        public void setHome_team_logo(String home_team_logo) {
            this.home_team_logo = home_team_logo;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getHome_half_score() {
            return home_half_score;
        }

        public void setHome_half_score(String home_half_score) {
            this.home_half_score = home_half_score;
        }

        public String getAway_id() {
            return away_id;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public String getGuest_team() {
            return guest_team;
        }

        public void setGuest_team(String guest_team) {
            this.guest_team = guest_team;
        }

        public String getAway_team_logo() {
            return away_team_logo;
        }

        public void setAway_team_logo(String away_team_logo) {
            this.away_team_logo = away_team_logo;
        }

        public String getGuest_score() {
            return guest_score;
        }

        public void setGuest_score(String guest_score) {
            this.guest_score = guest_score;
        }

        public String getGuest_half_score() {
            return guest_half_score;
        }

        public void setGuest_half_score(String guest_half_score) {
            this.guest_half_score = guest_half_score;
        }
    }
}
