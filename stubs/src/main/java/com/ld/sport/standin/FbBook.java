// Stand-in for the app's backend (see StandInServer): the FB sports book — its matches with their
// market groups, markets and options (site data a fresh server holds; tests may add to the lists),
// the live data of the match-detail tabs, the bets members place (FbRoutes), and the played matches
// with their final score and events, which the analysis and standings count (FbAnalysis) and the IM
// results list (ImRoutes). Field names are the
// JSON names of the app's beans (LeagueEntity, MgEntity, MksEntity, OpEntity), so Gson writes them.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ld.sport.standin.Router.map;

public final class FbBook {
    /** Match-list types (the FB request's type and the statistics' ty). */
    public static final int IN_PLAY = 1, TODAY = 2, EARLY = 3, CHAMPION = 4;
    /** A played match (no list shows it): its final score is homeScore and awayScore (Match.finish). */
    public static final int FINISHED = 5;
    /** Order states of the FB API: 2 rejected, 4 confirmed. */
    public static final int REJECTED = 2, CONFIRMED = 4;

    public final List<Match> matches = new ArrayList<>();
    /** Every bet placed, in order; the order lists read them from here. */
    public final List<Bet> bets = new ArrayList<>();
    private long lastId = 100;
    /** Team and league ids by name (a league's season goes under the league's id). */
    private final Map<String, Integer> ids = new HashMap<>();

    FbBook() {
        long hour = 3_600_000L, now = System.currentTimeMillis();
        Match m = add(new Match(IN_PLAY, "1", "Premier League", "Arsenal", "Chelsea", now - hour));
        m.group("Full-time result", "1000", "p").market(option("1", "Arsenal", "2.10"), option("X", "Draw", "3.20"),
                option("2", "Chelsea", "3.50"));
        m.group("Handicap", "1001", "h").market(option("1", "Arsenal -0.5", "1.95"), option("2", "Chelsea +0.5", "1.90"));
        m.group("Total goals", "1002", "h").market(option("OV", "Over 2.5", "1.85"), option("UN", "Under 2.5", "2.00"));
        m.details.put("detailLive", map("stats", List.of(map("type", 2, "home", 5, "away", 3), map("type", 8, "home", 7, "away", 4)),
                "tlive", List.of(map("data", "23' Goal! Arsenal 1-0", "type", 1, "position", 1, "time", "23"))));
        m.details.put("lineup", map("home_formation", "4-3-3", "away_formation", "4-4-2",
                "home", List.of(player(1, "Ramsdale", 1, 1)), "away", List.of(player(2, "Sanchez", 1, 1))));
        m = add(new Match(TODAY, "1", "La Liga", "Barcelona", "Sevilla", now + 3 * hour));
        m.group("Full-time result", "1000", "p").market(option("1", "Barcelona", "1.50"), option("X", "Draw", "4.20"),
                option("2", "Sevilla", "6.00"));
        m = add(new Match(EARLY, "3", "NBA", "Lakers", "Celtics", now + 48 * hour));
        m.group("Money line", "3000", "p").market(option("1", "Lakers", "1.80"), option("2", "Celtics", "2.05"));
        m = add(new Match(CHAMPION, "1", "World Cup", "World Cup Winner", null, now + 900 * hour));
        m.group("Winner", "1004", "p").market(option("1", "Brazil", "5.00"), option("2", "France", "5.50"),
                option("3", "Argentina", "6.00"));
        long day = 24 * hour;
        played("1", "Premier League", "Chelsea", "Arsenal", now - 30 * day, 1, 2);
        played("1", "Premier League", "Liverpool", "Arsenal", now - 20 * day, 3, 0);
        played("1", "Premier League", "Liverpool", "Chelsea", now - 10 * day, 2, 1);
        played("3", "NBA", "Celtics", "Lakers", now - 9 * day, 112, 104);
        played("3", "NBA", "Lakers", "Warriors", now - 6 * day, 120, 98);
        played("3", "NBA", "Celtics", "Warriors", now - 3 * day, 101, 95);
        add(new Match(IN_PLAY, "1", "Serie A", "Inter", "Milan", now - 3 * hour))
                .finish(2, 1, event("5", 1, 1, 0), event("7", 1, 1, 0), event("5", 2, 1, 1), event("5", 2, 2, 1));
    }

    private void played(String sid, String league, String home, String away, long bt, int homeScore, int awayScore) {
        add(new Match(FINISHED, sid, league, home, away, bt)).finish(homeScore, awayScore);
    }

    /** The id of a team or league name; the same name keeps its id. */
    private int idOf(String name) {
        return name == null ? 0 : ids.computeIfAbsent(name, n -> ids.size() + 1);
    }

    /** Adds a match under the next id. */
    public Match add(Match match) {
        match.id = String.valueOf(++lastId);
        matches.add(match);
        return match;
    }

    public static Option option(String ty, String nm, String od) {
        Option o = new Option();
        o.ty = ty;
        o.nm = nm;
        o.od = od;
        return o;
    }

    /** An event of a finished match (NsgEntity): its type (tyg: "5" a goal, "7" a yellow card), period and the score after it. */
    public static Map<String, Object> event(String tyg, int pe, int home, int away) {
        return map("tyg", tyg, "pe", pe, "sc", List.of(home, away));
    }

    private static Map<String, Object> player(int id, String name, int shirt, int first) {
        return map("id", id, "name", name, "name_en", name, "shirt_number", shirt, "position", "G", "first", first,
                "y", 10);
    }

    /** The market of this id and the match it belongs to, or null. */
    Object[] market(String marketId) {
        for (Match m : matches) {
            for (Group g : m.mg) {
                for (Market k : g.mks) {
                    if (String.valueOf(k.id).equals(marketId)) {
                        return new Object[]{m, g, k};
                    }
                }
            }
        }
        return null;
    }

    /** A match of the book: sport (sid 1 football, 3 basketball), type, league and teams (no away team: an outright). */
    public final class Match {
        public String id;
        public transient int type;
        public final String sid;
        public final String leagueName;
        public final String homeName;
        public final String awayName;
        /** Start time (ms). */
        public final long bt;
        /** The league's season and the teams' ids, given by name (idOf): the app hands them to the analysis tabs. */
        public final String seasonId;
        public final int homeTeamId;
        public final int awayTeamId;
        /** The final score of a played match (FINISHED); null before. */
        public Integer homeScore;
        public Integer awayScore;
        /** The events of a played match (event). */
        public final transient List<Object> events = new ArrayList<>();
        public final List<Group> mg = new ArrayList<>();
        /** The detail tabs' data by page ("detailLive", "lineup"); answered with no data when absent. */
        public final transient Map<String, Object> details = new LinkedHashMap<>();

        public Match(int type, String sid, String leagueName, String homeName, String awayName, long bt) {
            this.type = type;
            this.sid = sid;
            this.leagueName = leagueName;
            this.homeName = homeName;
            this.awayName = awayName;
            this.bt = bt;
            this.seasonId = String.valueOf(idOf(leagueName));
            this.homeTeamId = idOf(homeName);
            this.awayTeamId = idOf(awayName);
        }

        /** Adds a market group of this type (mty) shown on the detail tabs of the codes (tps). */
        public Group group(String nm, String mty, String... tps) {
            Group g = new Group(nm, mty, Arrays.asList(tps));
            mg.add(g);
            return g;
        }

        /** Ends the match with this final score and these events: it leaves the lists (FINISHED). */
        public Match finish(int home, int away, Object... events) {
            homeScore = home;
            awayScore = away;
            this.events.addAll(Arrays.asList(events));
            type = FINISHED;
            return this;
        }
    }

    /** A market group of a match: name, type (mty), the detail tabs it shows on (tps) and its markets. */
    public final class Group {
        public final String nm;
        public final String mty;
        public final List<String> tps;
        public final List<Market> mks = new ArrayList<>();

        Group(String nm, String mty, List<String> tps) {
            this.nm = nm;
            this.mty = mty;
            this.tps = tps;
        }

        /** Adds an open market with these options under the next id. */
        public Group market(Option... options) {
            Market k = new Market();
            k.id = ++lastId;
            k.op.addAll(Arrays.asList(options));
            mks.add(k);
            return this;
        }
    }

    /** A market; ss "1" open (anything else suspended). */
    public static final class Market {
        public long id;
        public int au = 1;
        public String ss = "1";
        public final List<Option> op = new ArrayList<>();
    }

    /** An option of a market: type (ty), name and decimal odds. */
    public static final class Option {
        public String ty;
        public String nm;
        public String od;
    }

    /** A member's single bet on one option, at the odds it was taken at. */
    public static final class Bet {
        public String orderId;
        public String account;
        public String currency;
        public BigDecimal stake;
        public String odds;
        public String matchId;
        public String match;
        public String league;
        public String market;
        public String option;
        public int st;
        public final long createTime = System.currentTimeMillis();
    }
}
