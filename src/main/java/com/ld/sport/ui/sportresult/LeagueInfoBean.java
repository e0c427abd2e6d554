/*
 * Holds one league or match record as a mutable bean with plain getters and setters and no logic.
 * Scores, ordering and identifiers are all kept as strings, and English names sit beside the
 * default ones for the caller to choose from. In the shown code only the name and the checked flag
 * are read, by the league list adapter, to draw and colour each row.
 */
package com.ld.sport.ui.sportresult;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every string null
 * and both flags false.
 */
public class LeagueInfoBean {

    /**
     * 比赛ID
     */
    private String matchId;
    /**
     * 主队名称
     */
    private String homeTeam;
    /**
     * 客队名称
     */
    private String visitingTeam;
    /**
     * 主队名称(EN时)
     */
    private String homeTeam_en;
    /**
     * 客队名称(EN时)
     */
    private String visitingTeam_en;
    /**
     * 联赛名称
     */
    private String raceName;
    /**
     * 联赛名称 (EN时)
     */
    private String raceNameEn;

    /**
     * 场次编号
     */
    private String orderMatchNum;
    /**
     * 是否滚球 true滚球 false未开赛
     */
    private boolean isInplay;

    /**
     * 排序
     */
    private String page;
    /**
     * 球类ID
     */
    private String ballId;

    /**
     * 让球盘数据
     */
    private String handicap;
    /**
     * 是否被选中
     */
    private boolean isChecked;

    /**
     * 全场比分
     */
    private String score;
    /**
     * 主队进球数据
     */
    private String homeTeamScore;
    /**
     * 客队进球数据
     */
    private String visitingTeamScore;
    /**
     * 主队进球数据-额外时间
     */
    private String homeTeamScore_special;
    /**
     * 客队进球数据-额外时间
     */
    private String visitingTeamScore_special;
    /**
     * 提前全盘比分
     */
    private String betScore;
    private String ty;
    /**
     * 联赛名字
     */
    private String name;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getVisitingTeam() {
        return visitingTeam;
    }

    public void setVisitingTeam(String visitingTeam) {
        this.visitingTeam = visitingTeam;
    }

    public String getHomeTeam_en() {
        return homeTeam_en;
    }

    public void setHomeTeam_en(String homeTeam_en) {
        this.homeTeam_en = homeTeam_en;
    }

    public String getVisitingTeam_en() {
        return visitingTeam_en;
    }

    public void setVisitingTeam_en(String visitingTeam_en) {
        this.visitingTeam_en = visitingTeam_en;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    /**
     * No accessor picks between a name and its English variant; both are returned unchanged and
     * the caller decides which one to show.
     */
    public String getRaceNameEn() {
        return raceNameEn;
    }

    public void setRaceNameEn(String raceNameEn) {
        this.raceNameEn = raceNameEn;
    }

    public String getOrderMatchNum() {
        return orderMatchNum;
    }

    public void setOrderMatchNum(String orderMatchNum) {
        this.orderMatchNum = orderMatchNum;
    }

    /**
     * Ordering is held as text. Compared as strings, "10" sorts before "9", so callers that sort
     * need to parse it first.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getBallId() {
        return ballId;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    /**
     * Scores are stored exactly as given, with no parsing or validation; any conversion to numbers
     * is left to the caller.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getVisitingTeamScore() {
        return visitingTeamScore;
    }

    public void setVisitingTeamScore(String visitingTeamScore) {
        this.visitingTeamScore = visitingTeamScore;
    }

    public String getHomeTeamScore_special() {
        return homeTeamScore_special;
    }

    public void setHomeTeamScore_special(String homeTeamScore_special) {
        this.homeTeamScore_special = homeTeamScore_special;
    }

    public String getVisitingTeamScore_special() {
        return visitingTeamScore_special;
    }

    public void setVisitingTeamScore_special(String visitingTeamScore_special) {
        this.visitingTeamScore_special = visitingTeamScore_special;
    }

    public String getBetScore() {
        return betScore;
    }

    public void setBetScore(String betScore) {
        this.betScore = betScore;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    /**
     * The boolean getters keep the field name while the setters drop "is". Bean-style tools
     * therefore see properties named inplay and checked, whereas field-based tools see isInplay
     * and isChecked.
     */
    public boolean isInplay() {
        return isInplay;
    }

    public void setInplay(boolean inplay) {
        isInplay = inplay;
    }

    /**
     * The league picker's adapter reads this to draw a selected row in the theme colour. Nothing
     * here keeps only one league checked; that is up to whoever calls setChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Shown as the row text by the league list adapter.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
