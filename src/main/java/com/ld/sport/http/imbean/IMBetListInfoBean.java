/*
 * Models one IM bet record so that Gson can fill it from JSON and a multi-item adapter from
 * BaseRecyclerViewAdapterHelper can show it in a list. Each @SerializedName binds a capitalised
 * JSON key to a camel-case field, so renaming a Java field is harmless but editing an annotation
 * string changes which key is read. A missing key leaves boxed fields null and primitive doubles
 * at 0.0. The legs of the bet are kept as a list of the nested WagerItemListBean, which carries
 * the event, teams, scores and odds of one selection. getItemType hands the adapter the unboxed
 * wagerType, so WagerType must be present before the bean reaches the adapter, or the unboxing
 * throws NullPointerException.
 */
package com.ld.sport.http.imbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * IM投注记录详情
 */
public class IMBetListInfoBean implements MultiItemEntity {

    /**
     * Boxed Double, so it is null when the key is missing or JSON null; unbox only after a null
     * check.
     */
    @SerializedName("BetTradeBuyBackAmount")
    private Double            betTradeBuyBackAmount;
    /**
     * Declared as Object, so Gson stores whatever shape arrives: a JSON string becomes String, a
     * number becomes Double, an object becomes a map and an array becomes a List. Callers must
     * test the runtime type before casting.
     */
    @SerializedName("BetTradeSuccessDateTime")
    private Object            betTradeSuccessDateTime;
    /**
     * Integer status code kept raw, with no mapping in this class. A fractional value such as 1.5
     * under this key makes Gson reject the whole record instead of truncating it.
     */
    @SerializedName("BetTradeStatus")
    private Integer           betTradeStatus;
    /**
     * Kept as the text the server sent; nothing here parses it into a number.
     */
    @SerializedName("BuyBackPricing")
    private String            buyBackPricing;
    /**
     * Each element of the JSON array becomes one WagerItemListBean. The field is null when the key
     * is absent and an empty list when the array is empty, so check for null before iterating.
     */
    @SerializedName("WagerItemList")
    private List<WagerItemListBean> wagerItemList;
    /**
     * Boxed, so a payout that the server omits reads as null rather than 0.
     */
    @SerializedName("PotentialPayout")
    private Double            potentialPayout;
    /**
     * Raw odds-format code; nothing in this class converts odds between formats.
     */
    @SerializedName("OddsType")
    private Integer           oddsType;
    /**
     * Integer rather than Boolean, so a JSON true or false under this key fails to parse.
     */
    @SerializedName("BetResettled")
    private Integer           betResettled;
    @SerializedName("MemberCode")
    private String            memberCode;
    @SerializedName("BettingPlatform")
    private String            bettingPlatform;
    /**
     * Boxed Boolean with three states: true, false, or null when the server leaves the key out.
     */
    @SerializedName("CanSell")
    private Boolean           canSell;
    /**
     * Primitive double, so a missing key or a JSON null both leave 0.0. A genuine zero result
     * cannot be told apart from an absent value.
     */
    @SerializedName("MemberWinLossAmount")
    private double            memberWinLossAmount;
    /**
     * Object-typed like the other loosely typed keys: a numeric id arrives as Double, so 42
     * becomes 42.0.
     */
    @SerializedName("PricingId")
    private Object            pricingId;
    @SerializedName("SourceWallet")
    private Integer           sourceWallet;
    /**
     * Boxed count; null when absent, so check it before using it in arithmetic.
     */
    @SerializedName("NoOfCombination")
    private Integer           noOfCombination;
    /**
     * Object-typed; a JSON array here becomes a List and a JSON object becomes a map.
     */
    @SerializedName("RelatedScores")
    private Object            relatedScores;
    /**
     * Primitive double like the win/loss amount, defaulting to 0.0 when missing.
     */
    @SerializedName("InputtedStakeAmount")
    private double            inputtedStakeAmount;
    /**
     * Settlement, confirmation and outcome codes below are stored as the raw integers sent, with
     * no enum or range check.
     */
    @SerializedName("BetSettlementStatus")
    private Integer           betSettlementStatus;
    @SerializedName("ComboSelection")
    private Integer           comboSelection;
    @SerializedName("Outcome")
    private Integer           outcome;
    /**
     * Timestamps in this bean stay strings, so parsing, time zones and formatting are left to the
     * code that reads them.
     */
    @SerializedName("SettlementDateTime")
    private String            settlementDateTime;
    /**
     * Doubles as the list item type: getItemType returns this value, so the adapter's registered
     * view types have to cover every WagerType the server can send.
     */
    @SerializedName("WagerType")
    private Integer           wagerType;
    /**
     * Kept as a String, so long numeric ids cannot overflow an int.
     */
    @SerializedName("WagerId")
    private String            wagerId;
    @SerializedName("BetConfirmationStatus")
    private Integer           betConfirmationStatus;
    @SerializedName("WagerCreationDateTime")
    private String            wagerCreationDateTime;
    private boolean isOpenDetails;

    public boolean isOpenDetails() {
        return isOpenDetails;
    }

    /**
     * Changes only this record's flag; each leg keeps its own separate flag.
     */
    public void setOpenDetails(boolean openDetails) {
        isOpenDetails = openDetails;
    }

    public Double getBetTradeBuyBackAmount() {
        return betTradeBuyBackAmount;
    }

    public void setBetTradeBuyBackAmount(Double betTradeBuyBackAmount) {
        this.betTradeBuyBackAmount = betTradeBuyBackAmount;
    }

    public Object getBetTradeSuccessDateTime() {
        return betTradeSuccessDateTime;
    }

    public void setBetTradeSuccessDateTime(Object betTradeSuccessDateTime) {
        this.betTradeSuccessDateTime = betTradeSuccessDateTime;
    }

    public Integer getBetTradeStatus() {
        return betTradeStatus;
    }

    public void setBetTradeStatus(Integer betTradeStatus) {
        this.betTradeStatus = betTradeStatus;
    }

    public String getBuyBackPricing() {
        return buyBackPricing;
    }

    public void setBuyBackPricing(String buyBackPricing) {
        this.buyBackPricing = buyBackPricing;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean.
     */
    public List<WagerItemListBean> getWagerItemList() {
        return wagerItemList;
    }

    /**
     * Stores the reference as given, without copying it, and null is accepted.
     */
    public void setWagerItemList(List<WagerItemListBean> wagerItemList) {
        this.wagerItemList = wagerItemList;
    }

    public Double getPotentialPayout() {
        return potentialPayout;
    }

    public void setPotentialPayout(Double potentialPayout) {
        this.potentialPayout = potentialPayout;
    }

    public Integer getOddsType() {
        return oddsType;
    }

    public void setOddsType(Integer oddsType) {
        this.oddsType = oddsType;
    }

    public Integer getBetResettled() {
        return betResettled;
    }

    public void setBetResettled(Integer betResettled) {
        this.betResettled = betResettled;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getBettingPlatform() {
        return bettingPlatform;
    }

    public void setBettingPlatform(String bettingPlatform) {
        this.bettingPlatform = bettingPlatform;
    }

    /**
     * May return null, so use Boolean.TRUE.equals(...) rather than unboxing.
     */
    public Boolean getCanSell() {
        return canSell;
    }

    public void setCanSell(Boolean canSell) {
        this.canSell = canSell;
    }

    /**
     * Never null; returns 0.0 when the key was absent.
     */
    public double getMemberWinLossAmount() {
        return memberWinLossAmount;
    }

    public void setMemberWinLossAmount(double memberWinLossAmount) {
        this.memberWinLossAmount = memberWinLossAmount;
    }

    public Object getPricingId() {
        return pricingId;
    }

    public void setPricingId(Object pricingId) {
        this.pricingId = pricingId;
    }

    public Integer getSourceWallet() {
        return sourceWallet;
    }

    public void setSourceWallet(Integer sourceWallet) {
        this.sourceWallet = sourceWallet;
    }

    public Integer getNoOfCombination() {
        return noOfCombination;
    }

    public void setNoOfCombination(Integer noOfCombination) {
        this.noOfCombination = noOfCombination;
    }

    public Object getRelatedScores() {
        return relatedScores;
    }

    public void setRelatedScores(Object relatedScores) {
        this.relatedScores = relatedScores;
    }

    /**
     * Never null; returns 0.0 when no stake was sent.
     */
    public double getInputtedStakeAmount() {
        return inputtedStakeAmount;
    }

    public void setInputtedStakeAmount(double inputtedStakeAmount) {
        this.inputtedStakeAmount = inputtedStakeAmount;
    }

    public Integer getBetSettlementStatus() {
        return betSettlementStatus;
    }

    public void setBetSettlementStatus(Integer betSettlementStatus) {
        this.betSettlementStatus = betSettlementStatus;
    }

    public Integer getComboSelection() {
        return comboSelection;
    }

    public void setComboSelection(Integer comboSelection) {
        this.comboSelection = comboSelection;
    }

    public Integer getOutcome() {
        return outcome;
    }

    public void setOutcome(Integer outcome) {
        this.outcome = outcome;
    }

    public String getSettlementDateTime() {
        return settlementDateTime;
    }

    public void setSettlementDateTime(String settlementDateTime) {
        this.settlementDateTime = settlementDateTime;
    }

    /**
     * May return null even though getItemType unboxes this same field.
     */
    public Integer getWagerType() {
        return wagerType;
    }

    public void setWagerType(Integer wagerType) {
        this.wagerType = wagerType;
    }

    public String getWagerId() {
        return wagerId;
    }

    public void setWagerId(String wagerId) {
        this.wagerId = wagerId;
    }

    public Integer getBetConfirmationStatus() {
        return betConfirmationStatus;
    }

    public void setBetConfirmationStatus(Integer betConfirmationStatus) {
        this.betConfirmationStatus = betConfirmationStatus;
    }

    public String getWagerCreationDateTime() {
        return wagerCreationDateTime;
    }

    public void setWagerCreationDateTime(String wagerCreationDateTime) {
        this.wagerCreationDateTime = wagerCreationDateTime;
    }

        // 投注记录列表数据
    @Override
    public int getItemType() {
        // 列表条目类型即 wagerType
        return wagerType;
    }

    /**
     * One selection within the bet, bound to each element of WagerItemList. The class is static so
     * that Gson can build it without an enclosing IMBetListInfoBean instance. If it became an
     * inner class, deserialising the list would fail.
     */
    public static class WagerItemListBean {
        /**
         * Object-typed, unlike the primitive Odds below: a numeric ActualOdds arrives as Double,
         * and a missing value stays null instead of 0.0.
         */
        @SerializedName("ActualOdds")
        private Object              actualOdds;
        /**
         * The full-time and half-time scores of the away side are Integer, so they are null when
         * the server omits them.
         */
        @SerializedName("AwayTeamFTScore")
        private Integer             awayTeamFTScore;
        @SerializedName("AwayTeamHTScore")
        private Integer             awayTeamHTScore;
        @SerializedName("AwayTeamId")
        private Integer             awayTeamId;
        @SerializedName("AwayTeamName")
        private String              awayTeamName;
        @SerializedName("BetTypeId")
        private Integer             betTypeId;
        @SerializedName("BetTypeName")
        private String              betTypeName;
        @SerializedName("BetTypeSelectionId")
        private Integer             betTypeSelectionId;
        @SerializedName("CompetitionId")
        private Integer             competitionId;
        @SerializedName("CompetitionName")
        private String              competitionName;
        @SerializedName("DeadHeat")
        private Integer             deadHeat;
        @SerializedName("EventDateTime")
        private String              eventDateTime;
        @SerializedName("EventGroupTypeId")
        private Integer             eventGroupTypeId;
        @SerializedName("EventId")
        private Integer             eventId;
        @SerializedName("EventName")
        private String              eventName;
        @SerializedName("EventOutrightName")
        private String              eventOutrightName;
        @SerializedName("EventTypeId")
        private Integer             eventTypeId;
        @SerializedName("ExtraInfo")
        private String              extraInfo;
        @SerializedName("FavTeam")
        private String              favTeam;
        @SerializedName("GroundTypeId")
        private Integer             groundTypeId;
        /**
         * Float, so a line such as -0.25 is held exactly, while a value like 0.1 is only
         * approximated. Compare handicaps with a tolerance, not with ==.
         */
        @SerializedName("Handicap")
        private Float               handicap;
        @SerializedName("HomeTeamFTScore")
        private Integer             homeTeamFTScore;
        /**
         * Object while AwayTeamHTScore is Integer: a JSON 1 here becomes Double 1.0, so
         * String.valueOf gives "1.0" for home but "1" for away. Convert it before displaying both
         * sides together.
         */
        @SerializedName("HomeTeamHTScore")
        private Object              homeTeamHTScore;
        @SerializedName("HomeTeamId")
        private Integer             homeTeamId;
        @SerializedName("HomeTeamName")
        private String              homeTeamName;
        @SerializedName("Market")
        private Integer             market;
        @SerializedName("MatchDay")
        private Integer             matchDay;
        /**
         * Primitive double, so a missing Odds key reads as 0.0.
         */
        @SerializedName("Odds")
        private double              odds;
        @SerializedName("OutrightTeamId")
        private Integer             outrightTeamId;
        @SerializedName("OutrightTeamName")
        private String              outrightTeamName;
        /**
         * Object-typed; its runtime shape follows the JSON, for example a String for a quoted
         * score or a map for an object.
         */
        @SerializedName("OverallScore")
        private Object              overallScore;
        @SerializedName("PeriodId")
        private Integer             periodId;
        @SerializedName("ProgrammeId")
        private Integer             programmeId;
        @SerializedName("ProgrammeName")
        private Object              programmeName;
        /**
         * The field starts with a lowercase r while its accessors are getRSportId and setRSportId.
         * The JSON key stays RSportId whatever the field is named.
         */
        @SerializedName("RSportId")
        private Integer             rSportId;
        @SerializedName("RunnerAddInfo")
        private Object              runnerAddInfo;
        @SerializedName("Season")
        private Integer             season;
        @SerializedName("SelectionName")
        private String              selectionName;
        @SerializedName("SourceId")
        private Object              sourceId;
        @SerializedName("Specifiers")
        private String              specifiers;
        @SerializedName("SportId")
        private Integer             sportId;
        /**
         * The wager-time scores are Strings, unlike the Integer final scores, so they must be
         * parsed before any arithmetic or comparison.
         */
        @SerializedName("WagerAwayTeamScore")
        private String              wagerAwayTeamScore;
        @SerializedName("WagerHomeTeamScore")
        private String              wagerHomeTeamScore;
        /**
         * Cancel and confirmation codes are raw integers with no mapping here.
         */
        @SerializedName("WagerItemCancelReason")
        private Integer             wagerItemCancelReason;
        @SerializedName("WagerItemCancelType")
        private Integer             wagerItemCancelType;
        @SerializedName("WagerItemConfirmationStatus")
        private Integer             wagerItemConfirmationStatus;
        @SerializedName("WagerItemConfirmationType")
        private Integer             wagerItemConfirmationType;
        @SerializedName("WinningSelection")
        private String              winningSelection;
        /**
         * Object-typed; a JSON array becomes a List whose elements are Gson's generic types (maps,
         * Strings, Doubles).
         */
        @SerializedName("WinningTeamList")
        private Object              winningTeamList;
      /**
       * A separate flag for each leg that defaults to false; Gson reads and writes it under the
       * key isOpenDetails.
       */
      private boolean  isOpenDetails;

        public boolean isOpenDetails() {
            return isOpenDetails;
        }

        public void setOpenDetails(boolean openDetails) {
            isOpenDetails = openDetails;
        }

        /**
         * Callers must check the runtime type, because a numeric score comes back as Double.
         */
        public Object getHomeTeamHTScore() {
            return homeTeamHTScore;
        }

        public void setHomeTeamHTScore(Object homeTeamHTScore) {
            this.homeTeamHTScore = homeTeamHTScore;
        }

        public Object getRunnerAddInfo() {
            return runnerAddInfo;
        }

        public void setRunnerAddInfo(Object runnerAddInfo) {
            this.runnerAddInfo = runnerAddInfo;
        }

        public String getEventOutrightName() {
            return eventOutrightName;
        }

        public void setEventOutrightName(String eventOutrightName) {
            this.eventOutrightName = eventOutrightName;
        }

        public String getEventDateTime() {
            return eventDateTime;
        }

        public void setEventDateTime(String eventDateTime) {
            this.eventDateTime = eventDateTime;
        }

        public String getSelectionName() {
            return selectionName;
        }

        public void setSelectionName(String selectionName) {
            this.selectionName = selectionName;
        }

        public Integer getProgrammeId() {
            return programmeId;
        }

        public void setProgrammeId(Integer programmeId) {
            this.programmeId = programmeId;
        }

        public Object getActualOdds() {
            return actualOdds;
        }

        public void setActualOdds(Object actualOdds) {
            this.actualOdds = actualOdds;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getSpecifiers() {
            return specifiers;
        }

        public void setSpecifiers(String specifiers) {
            this.specifiers = specifiers;
        }

        public String getBetTypeName() {
            return betTypeName;
        }

        public void setBetTypeName(String betTypeName) {
            this.betTypeName = betTypeName;
        }

        public Integer getOutrightTeamId() {
            return outrightTeamId;
        }

        public void setOutrightTeamId(Integer outrightTeamId) {
            this.outrightTeamId = outrightTeamId;
        }

        public Integer getEventId() {
            return eventId;
        }

        public void setEventId(Integer eventId) {
            this.eventId = eventId;
        }

        public Integer getSportId() {
            return sportId;
        }

        public void setSportId(Integer sportId) {
            this.sportId = sportId;
        }

        public Integer getEventGroupTypeId() {
            return eventGroupTypeId;
        }

        public void setEventGroupTypeId(Integer eventGroupTypeId) {
            this.eventGroupTypeId = eventGroupTypeId;
        }

        /**
         * May return null; unboxing it directly throws when no Handicap was sent.
         */
        public Float getHandicap() {
            return handicap;
        }

        public void setHandicap(Float handicap) {
            this.handicap = handicap;
        }

        public String getWagerAwayTeamScore() {
            return wagerAwayTeamScore;
        }

        public void setWagerAwayTeamScore(String wagerAwayTeamScore) {
            this.wagerAwayTeamScore = wagerAwayTeamScore;
        }

        public Integer getHomeTeamId() {
            return homeTeamId;
        }

        public void setHomeTeamId(Integer homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public Integer getAwayTeamId() {
            return awayTeamId;
        }

        public void setAwayTeamId(Integer awayTeamId) {
            this.awayTeamId = awayTeamId;
        }

        public Integer getMarket() {
            return market;
        }

        public void setMarket(Integer market) {
            this.market = market;
        }

        public Integer getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(Integer competitionId) {
            this.competitionId = competitionId;
        }

        public Integer getAwayTeamFTScore() {
            return awayTeamFTScore;
        }

        public void setAwayTeamFTScore(Integer awayTeamFTScore) {
            this.awayTeamFTScore = awayTeamFTScore;
        }

        public Integer getMatchDay() {
            return matchDay;
        }

        public void setMatchDay(Integer matchDay) {
            this.matchDay = matchDay;
        }

        public Integer getBetTypeSelectionId() {
            return betTypeSelectionId;
        }

        public void setBetTypeSelectionId(Integer betTypeSelectionId) {
            this.betTypeSelectionId = betTypeSelectionId;
        }

        public Integer getWagerItemConfirmationStatus() {
            return wagerItemConfirmationStatus;
        }

        public void setWagerItemConfirmationStatus(Integer wagerItemConfirmationStatus) {
            this.wagerItemConfirmationStatus = wagerItemConfirmationStatus;
        }

        public Integer getBetTypeId() {
            return betTypeId;
        }

        public void setBetTypeId(Integer betTypeId) {
            this.betTypeId = betTypeId;
        }

        public Object getSourceId() {
            return sourceId;
        }

        public void setSourceId(Object sourceId) {
            this.sourceId = sourceId;
        }

        public Integer getEventTypeId() {
            return eventTypeId;
        }

        public void setEventTypeId(Integer eventTypeId) {
            this.eventTypeId = eventTypeId;
        }

        /**
         * Accessor for the lowercase-r field, bound to the RSportId key.
         */
        public Integer getRSportId() {
            return rSportId;
        }

        public void setRSportId(Integer rSportId) {
            this.rSportId = rSportId;
        }

        public Object getOverallScore() {
            return overallScore;
        }

        public void setOverallScore(Object overallScore) {
            this.overallScore = overallScore;
        }

        public String getAwayTeamName() {
            return awayTeamName;
        }

        public void setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
        }

        public Integer getWagerItemCancelType() {
            return wagerItemCancelType;
        }

        public void setWagerItemCancelType(Integer wagerItemCancelType) {
            this.wagerItemCancelType = wagerItemCancelType;
        }

        public String getFavTeam() {
            return favTeam;
        }

        public void setFavTeam(String favTeam) {
            this.favTeam = favTeam;
        }

        public Integer getDeadHeat() {
            return deadHeat;
        }

        public void setDeadHeat(Integer deadHeat) {
            this.deadHeat = deadHeat;
        }

        public Object getWinningTeamList() {
            return winningTeamList;
        }

        public void setWinningTeamList(Object winningTeamList) {
            this.winningTeamList = winningTeamList;
        }

        public Integer getGroundTypeId() {
            return groundTypeId;
        }

        public void setGroundTypeId(Integer groundTypeId) {
            this.groundTypeId = groundTypeId;
        }

        public Integer getSeason() {
            return season;
        }

        public void setSeason(Integer season) {
            this.season = season;
        }

        /**
         * Returns 0.0 rather than null when Odds was missing.
         */
        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public String getOutrightTeamName() {
            return outrightTeamName;
        }

        public void setOutrightTeamName(String outrightTeamName) {
            this.outrightTeamName = outrightTeamName;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public Integer getPeriodId() {
            return periodId;
        }

        public void setPeriodId(Integer periodId) {
            this.periodId = periodId;
        }

        public Integer getWagerItemConfirmationType() {
            return wagerItemConfirmationType;
        }

        public void setWagerItemConfirmationType(Integer wagerItemConfirmationType) {
            this.wagerItemConfirmationType = wagerItemConfirmationType;
        }

        public Object getProgrammeName() {
            return programmeName;
        }

        public void setProgrammeName(Object programmeName) {
            this.programmeName = programmeName;
        }

        public Integer getAwayTeamHTScore() {
            return awayTeamHTScore;
        }

        public void setAwayTeamHTScore(Integer awayTeamHTScore) {
            this.awayTeamHTScore = awayTeamHTScore;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public Integer getWagerItemCancelReason() {
            return wagerItemCancelReason;
        }

        public void setWagerItemCancelReason(Integer wagerItemCancelReason) {
            this.wagerItemCancelReason = wagerItemCancelReason;
        }

        public String getWagerHomeTeamScore() {
            return wagerHomeTeamScore;
        }

        public void setWagerHomeTeamScore(String wagerHomeTeamScore) {
            this.wagerHomeTeamScore = wagerHomeTeamScore;
        }

        public Integer getHomeTeamFTScore() {
            return homeTeamFTScore;
        }

        public void setHomeTeamFTScore(Integer homeTeamFTScore) {
            this.homeTeamFTScore = homeTeamFTScore;
        }

        public String getWinningSelection() {
            return winningSelection;
        }

        public void setWinningSelection(String winningSelection) {
            this.winningSelection = winningSelection;
        }
    }
}
