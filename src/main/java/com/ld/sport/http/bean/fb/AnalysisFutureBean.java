/*
 * Holds two lists of coming matches, one per team, and the row type both lists use; the away list
 * holds HomeBean rows as well. Each row carries the match time, a name, a home team name and an
 * away team name, each of the three names in four language variants, plus two logo links. Choosing
 * a language means picking one of the four getters for each name, and every field is a String that
 * stays null until set.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * Coming matches of both teams. Both lists hold HomeBean rows and may contain null entries.
 */
public class AnalysisFutureBean {

    /**
     * getHome and getAway return the stored lists themselves, and entries can be null, so loops
     * over them must skip null rows before calling any getter.
     */
    private List<HomeBean> home;
    private List<HomeBean> away;

    public List<HomeBean> getHome() {
        return home;
    }

    public void setHome(List<HomeBean> home) {
        this.home = home;
    }

    public List<HomeBean> getAway() {
        return away;
    }

    public void setAway(List<HomeBean> away) {
        this.away = away;
    }

    /**
     * One coming match, with names in Chinese, English, Vietnamese and Thai. matchTime is
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static class HomeBean {

        /**
         * Because the format is fixed-width and zero-padded, comparing two values as text orders
         * them by time, and a parser must use that exact pattern.
         */
        private String matchTime;
        /**
         * The three name groups follow one pattern, a cn, en, vi and th variant each; a variant
         * with no value stays null, so callers need a fallback such as enName.
         */
        private String cnName;
        private String enName;
        private String viName;
        private String thName;
        private String cnHomeName;
        private String enHomeName;
        private String viHomeName;
        private String thHomeName;
        private String cnAwayName;
        private String enAwayName;
        private String viAwayName;
        private String thAwayName;
        /**
         * Logo links are kept as text and, unlike the names, have no language variants.
         */
        private String homeLogo;
        private String awayLogo;

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getViName() {
            return viName;
        }

        public void setViName(String viName) {
            this.viName = viName;
        }

        public String getThName() {
            return thName;
        }

        public void setThName(String thName) {
            this.thName = thName;
        }

        public String getCnHomeName() {
            return cnHomeName;
        }

        public void setCnHomeName(String cnHomeName) {
            this.cnHomeName = cnHomeName;
        }

        public String getEnHomeName() {
            return enHomeName;
        }

        public void setEnHomeName(String enHomeName) {
            this.enHomeName = enHomeName;
        }

        public String getViHomeName() {
            return viHomeName;
        }

        public void setViHomeName(String viHomeName) {
            this.viHomeName = viHomeName;
        }

        public String getThHomeName() {
            return thHomeName;
        }

        public void setThHomeName(String thHomeName) {
            this.thHomeName = thHomeName;
        }

        public String getCnAwayName() {
            return cnAwayName;
        }

        public void setCnAwayName(String cnAwayName) {
            this.cnAwayName = cnAwayName;
        }

        public String getEnAwayName() {
            return enAwayName;
        }

        public void setEnAwayName(String enAwayName) {
            this.enAwayName = enAwayName;
        }

        public String getViAwayName() {
            return viAwayName;
        }

        public void setViAwayName(String viAwayName) {
            this.viAwayName = viAwayName;
        }

        public String getThAwayName() {
            return thAwayName;
        }

        public void setThAwayName(String thAwayName) {
            this.thAwayName = thAwayName;
        }

        public String getHomeLogo() {
            return homeLogo;
        }

        public void setHomeLogo(String homeLogo) {
            this.homeLogo = homeLogo;
        }

        public String getAwayLogo() {
            return awayLogo;
        }

        public void setAwayLogo(String awayLogo) {
            this.awayLogo = awayLogo;
        }
    }
}
