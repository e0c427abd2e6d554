/*
 * Holds one standings row as plain fields with no logic. Names come in four language variants.
 * Counts are kept as strings and positions as ints, so counts need parsing before any arithmetic.
 * The same figures repeat three times: overall, home only and away only.
 */
package com.ld.sport.http.bean.fb;

/**
 * One team row of a standings table, overall and at home and away. color is the promotion zone
 * colour set by the standings page.
 */
public class PointDetailsData {

    /**
     * Team key kept as a string, not a number, so comparisons must use equals.
     */
    private String team_id;
    /**
     * Team name in Chinese, followed by English, Vietnamese and Thai variants. A missing language
     * stays null, so display code has to choose a fallback itself.
     */
    private String name_zh;
    private String name_en;
    private String name_vi;
    private String name_th;
    private String logo;
    /**
     * Key of the zone this team sits in, matched as a string against a promotion entry's id. Null
     * or an unmatched value leaves the row without a zone.
     */
    private String promotion_id;
    /**
     * Empty until the standings page copies the matched zone's colour here. It is not part of the
     * row data as received.
     */
    private String color;
    /**
     * Rank in the overall table. As an int it defaults to 0 when absent, so 0 can mean either
     * unranked or missing.
     */
    private int position;
    /**
     * Rank counting home matches only, next to the rank counting away matches only.
     */
    private int home_position;
    private int away_position;
    /**
     * Matches played, as text. The overall counts up to points are all strings, so a value such as
     * "12" must be parsed before any sum or comparison.
     */
    private String total;
    private String won;
    private String draw;
    private String loss;
    /**
     * Goals scored and conceded are stored separately and no difference field exists. A difference
     * has to be computed from both, e.g. "40" and "25" give 15.
     */
    private String goals;
    private String goals_against;
    private String points;
    /**
     * Home-only figures in the same order and string form as the overall ones.
     */
    private String home_total;
    private String home_won;
    private String home_draw;
    private String home_loss;
    private String home_goals;
    private String home_goals_against;
    private String home_points;
    /**
     * Away-only figures in the same order and string form as the home ones.
     */
    private String away_total;
    private String away_won;
    private String away_draw;
    private String away_loss;
    private String away_goals;
    private String away_goals_against;
    private String away_points;
    /**
     * Win rate, average difference, games back and streak are passed through as text with no
     * format enforced here. Any of them may be null for tables that do not carry them.
     */
    private String won_rate;
    private String diff_avg;
    private String game_back;
    private String streaks;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_vi() {
        return name_vi;
    }

    public void setName_vi(String name_vi) {
        this.name_vi = name_vi;
    }

    public String getName_th() {
        return name_th;
    }

    public void setName_th(String name_th) {
        this.name_th = name_th;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getColor() {
        return color;
    }

    /**
     * Set after the row arrives, so rows can be recoloured without touching the zone list.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getHome_position() {
        return home_position;
    }

    public void setHome_position(int home_position) {
        this.home_position = home_position;
    }

    public int getAway_position() {
        return away_position;
    }

    public void setAway_position(int away_position) {
        this.away_position = away_position;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getGoals_against() {
        return goals_against;
    }

    public void setGoals_against(String goals_against) {
        this.goals_against = goals_against;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getHome_total() {
        return home_total;
    }

    public void setHome_total(String home_total) {
        this.home_total = home_total;
    }

    public String getHome_won() {
        return home_won;
    }

    public void setHome_won(String home_won) {
        this.home_won = home_won;
    }

    public String getHome_draw() {
        return home_draw;
    }

    public void setHome_draw(String home_draw) {
        this.home_draw = home_draw;
    }

    public String getHome_loss() {
        return home_loss;
    }

    public void setHome_loss(String home_loss) {
        this.home_loss = home_loss;
    }

    public String getHome_goals() {
        return home_goals;
    }

    public void setHome_goals(String home_goals) {
        this.home_goals = home_goals;
    }

    public String getHome_goals_against() {
        return home_goals_against;
    }

    public void setHome_goals_against(String home_goals_against) {
        this.home_goals_against = home_goals_against;
    }

    public String getHome_points() {
        return home_points;
    }

    public void setHome_points(String home_points) {
        this.home_points = home_points;
    }

    public String getAway_total() {
        return away_total;
    }

    public void setAway_total(String away_total) {
        this.away_total = away_total;
    }

    public String getAway_won() {
        return away_won;
    }

    public void setAway_won(String away_won) {
        this.away_won = away_won;
    }

    public String getAway_draw() {
        return away_draw;
    }

    public void setAway_draw(String away_draw) {
        this.away_draw = away_draw;
    }

    public String getAway_loss() {
        return away_loss;
    }

    public void setAway_loss(String away_loss) {
        this.away_loss = away_loss;
    }

    public String getAway_goals() {
        return away_goals;
    }

    public void setAway_goals(String away_goals) {
        this.away_goals = away_goals;
    }

    public String getAway_goals_against() {
        return away_goals_against;
    }

    public void setAway_goals_against(String away_goals_against) {
        this.away_goals_against = away_goals_against;
    }

    public String getAway_points() {
        return away_points;
    }

    public void setAway_points(String away_points) {
        this.away_points = away_points;
    }

    public String getWon_rate() {
        return won_rate;
    }

    public void setWon_rate(String won_rate) {
        this.won_rate = won_rate;
    }

    public String getDiff_avg() {
        return diff_avg;
    }

    public void setDiff_avg(String diff_avg) {
        this.diff_avg = diff_avg;
    }

    public String getGame_back() {
        return game_back;
    }

    public void setGame_back(String game_back) {
        this.game_back = game_back;
    }

    public String getStreaks() {
        return streaks;
    }

    public void setStreaks(String streaks) {
        this.streaks = streaks;
    }
}
