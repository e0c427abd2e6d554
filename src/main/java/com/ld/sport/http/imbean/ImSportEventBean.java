/*
 * Gson maps an IM event-list answer onto a tree of three levels: the events, each event's market
 * lines, and each line's wager selections. The SerializedName keys must match the IM JSON exactly.
 * The getters and setters only read and write fields, with no checks or copies, so every list a
 * getter returns is the very object Gson built, and it is null when its key is absent.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * IM赛事列表 (GETOUTRIGHTEVENTS). The IM status fields come from BaseImResponse, which
 * handleResultIM checks. Each EventsBean is one match with its market lines.
 */
public class ImSportEventBean extends BaseImResponse {

    /**
     * Null when the answer has no Events key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Events")
    private List<EventsBean> events;

    public List<EventsBean> getEvents() {
        return events;
    }

    public void setEvents(List<EventsBean> events) {
        this.events = events;
    }

    /**
     * One match. Its boxed fields keep an absent key as null, while the primitive eventId and
     * sportId fall back to 0 when their keys are missing.
     */
    public static class EventsBean {

        @SerializedName("MarketLines")
        private List<MarketLinesBean> marketLines;
        /**
         * Boxed: null when the key is absent. The detail page unboxes it with !!.
         */
        @SerializedName("OpenParlay")
        private Boolean openParlay;
        /**
         * "1" is the only status the detail page treats as not in play.
         */
        @SerializedName("EventStatusId")
        private String eventStatusId;
        /**
         * Boxed like openParlay, so a missing Market key stays null and unboxing it into an int
         * throws NullPointerException.
         */
        @SerializedName("Market")
        private Integer market;
        @SerializedName("EventGroupTypeId")
        private Integer eventGroupTypeId;
        /**
         * The match itself, as the match lists show it.
         */
        @SerializedName("EventId")
        private long eventId;
        /**
         * A primitive, so an answer without SportId reads as 0 rather than null.
         */
        @SerializedName("SportId")
        private int sportId;
        @SerializedName("HomeTeam")
        private String homeTeam;
        @SerializedName("AwayTeam")
        private String awayTeam;
        @SerializedName("CompetitionName")
        private String competitionName;
        /**
         * Kept as the raw JSON text; no date parsing happens in this class.
         */
        @SerializedName("EventDate")
        private String eventDate;

        public long getEventId() {
            return eventId;
        }

        public void setEventId(long eventId) {
            this.eventId = eventId;
        }

        public int getSportId() {
            return sportId;
        }

        public void setSportId(int sportId) {
            this.sportId = sportId;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getAwayTeam() {
            return awayTeam;
        }

        public void setAwayTeam(String awayTeam) {
            this.awayTeam = awayTeam;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getEventDate() {
            return eventDate;
        }

        public void setEventDate(String eventDate) {
            this.eventDate = eventDate;
        }

        /**
         * Returns the stored list itself, so an in-place change by one caller is seen by every
         * later reader of this event.
         */
        public List<MarketLinesBean> getMarketLines() {
            return marketLines;
        }

        public void setMarketLines(List<MarketLinesBean> marketLines) {
            this.marketLines = marketLines;
        }

        /**
         * May return null; a caller that needs a plain boolean must check before unboxing.
         */
        public Boolean getOpenParlay() {
            return openParlay;
        }

        public void setOpenParlay(Boolean openParlay) {
            this.openParlay = openParlay;
        }

        public String getEventStatusId() {
            return eventStatusId;
        }

        public void setEventStatusId(String eventStatusId) {
            this.eventStatusId = eventStatusId;
        }

        public Integer getMarket() {
            return market;
        }

        public void setMarket(Integer market) {
            this.market = market;
        }

        public Integer getEventGroupTypeId() {
            return eventGroupTypeId;
        }

        public void setEventGroupTypeId(Integer eventGroupTypeId) {
            this.eventGroupTypeId = eventGroupTypeId;
        }

        /**
         * One market line. The detail page sorts the lines by betTypeId, then periodId, then
         * marketlineId.
         */
        public static class MarketLinesBean {

            /**
             * Primitive, like periodId and marketlineId: an absent key reads as 0, which the sort
             * by these three values then treats as an ordinary id.
             */
            @SerializedName("BetTypeId")
            private int betTypeId;
            @SerializedName("PeriodId")
            private int periodId;
            /**
             * A long, matching the long that ImBetInfoBody takes for the same id, so it passes
             * straight into a bet-info request.
             */
            @SerializedName("MarketlineId")
            private long marketlineId;
            @SerializedName("BetTypeName")
            private String betTypeName;
            @SerializedName("PeriodName")
            private String periodName;
            /**
             * Null when the line has no WagerSelections key.
             */
            @SerializedName("WagerSelections")
            private List<WagerSelectionsBean> wagerSelections;

            public String getBetTypeName() {
                return betTypeName;
            }

            public void setBetTypeName(String betTypeName) {
                this.betTypeName = betTypeName;
            }

            public String getPeriodName() {
                return periodName;
            }

            public void setPeriodName(String periodName) {
                this.periodName = periodName;
            }

            public List<WagerSelectionsBean> getWagerSelections() {
                return wagerSelections;
            }

            public void setWagerSelections(List<WagerSelectionsBean> wagerSelections) {
                this.wagerSelections = wagerSelections;
            }

            /**
             * One option of a market line: its id, name, odds and handicap (null when none).
             */
            public static class WagerSelectionsBean {
                /**
                 * An int here, while ImBetInfoBody takes SelectionId as a String, so it must be
                 * converted before a bet-info request is built.
                 */
                @SerializedName("SelectionId")
                private int selectionId;
                @SerializedName("SelectionName")
                private String selectionName;
                /**
                 * A primitive double: a missing Odds key reads as 0.0, not null.
                 */
                @SerializedName("Odds")
                private double odds;
                @SerializedName("Handicap")
                private Double handicap;

                public int getSelectionId() {
                    return selectionId;
                }

                public void setSelectionId(int selectionId) {
                    this.selectionId = selectionId;
                }

                public String getSelectionName() {
                    return selectionName;
                }

                public void setSelectionName(String selectionName) {
                    this.selectionName = selectionName;
                }

                public double getOdds() {
                    return odds;
                }

                public void setOdds(double odds) {
                    this.odds = odds;
                }

                /**
                 * Callers must null-check the result before unboxing it to a double.
                 */
                public Double getHandicap() {
                    return handicap;
                }

                public void setHandicap(Double handicap) {
                    this.handicap = handicap;
                }
            }

            public int getBetTypeId() {
                return betTypeId;
            }

            public void setBetTypeId(int betTypeId) {
                this.betTypeId = betTypeId;
            }

            public int getPeriodId() {
                return periodId;
            }

            public void setPeriodId(int periodId) {
                this.periodId = periodId;
            }

            public long getMarketlineId() {
                return marketlineId;
            }

            public void setMarketlineId(long marketlineId) {
                this.marketlineId = marketlineId;
            }
        }
    }
}
