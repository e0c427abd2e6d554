/*
 * Collects the parameters of an IM event-information request in mutable fields with plain getters
 * and setters. Nothing here validates, defaults or combines them. The caller fills the fields one
 * at a time; any reference field left unset stays null, while the primitive EventTypeId stays 0.
 */
package com.ld.sport.http.imbean;

import java.util.List;

/**
 * IM赛事信息请求体
 */
public class IMeventInfoMBTBody {

    private Integer                     Market;  //玩法
    private String                     EndDate;
    private String                     StartDate;
    private String                     LanguageCode;
    private String                     OddsType;
    private String                     SportId;
    /**
     * Event ids use Long while competition and bet-type ids use Integer, so the two kinds of id
     * lists cannot be swapped.
     */
    private List<Long> EventIds;
    /**
     * Primitive int, so it can never be absent. Gson leaves out null reference fields by default
     * but always writes this one, as 0 if it was never set.
     */
    private int                         EventTypeId;
    private Boolean                         IncludeGroupEvents ;
    private String                     EventGroupTypeId ;
    /**
     * CompetitionIds and CompetitionId are separate lists with separate keys; setting one leaves
     * the other null.
     */
    private List<Integer> CompetitionIds; // 联赛ID
    /**
     * Paging values are passed as text, for example setPage("2") and setPagecount("20"), not as
     * numbers.
     */
    private String                     page ;
    private String                     pagecount ;
    private List<Integer> BetTypeIds; // betTypeId集合
    private List<Integer> CompetitionId; // 联赛ID


    public List<Integer> getCompetitionIds() {
        return CompetitionIds;
    }

    public void setCompetitionIds(List<Integer> competitionIds) {
        CompetitionIds = competitionIds;
    }

    public String getEventGroupTypeId() {
        return EventGroupTypeId;
    }

    public void setEventGroupTypeId(String eventGroupTypeId) {
        EventGroupTypeId = eventGroupTypeId;
    }

    public Boolean getIncludeGroupEvents() {
        return IncludeGroupEvents;
    }

    public void setIncludeGroupEvents(Boolean includeGroupEvents) {
        IncludeGroupEvents = includeGroupEvents;
    }

    public List<Integer> getCompetitionId() {
        return CompetitionId;
    }

    public void setCompetitionId(List<Integer> competitionId) {
        CompetitionId = competitionId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getEventTypeId() {
        return EventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        EventTypeId = eventTypeId;
    }

    public String getSportId() {
        return SportId;
    }

    public void setSportId(String sportId) {
        SportId = sportId;
    }

    public Integer getMarket() {
        return Market;
    }

    public void setMarket(Integer market) {
        Market = market;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getOddsType() {
        return OddsType;
    }

    public void setOddsType(String oddsType) {
        OddsType = oddsType;
    }

    public List<Integer> getBetTypeIds() {
        return BetTypeIds;
    }

    public void setBetTypeIds(List<Integer> betTypeIds) {
        BetTypeIds = betTypeIds;
    }

    public List<Long> getEventIds() {
        return EventIds;
    }

    public void setEventIds(List<Long> eventIds) {
        EventIds = eventIds;
    }

    /**
     * Returns a boxed Boolean that is null until setCombo is called, so unboxing it in a condition
     * throws before then.
     */
    public Boolean isCombo() {
        return IsCombo;
    }

    public void setCombo(Boolean combo) {
        IsCombo = combo;
    }
    private String                     EventDate;

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    /**
     * Declared after its accessors; in Java the place of a field declaration has no effect on
     * access.
     */
    private Boolean IsCombo;

    public String getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }

    private String OrderBy;


    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

}
