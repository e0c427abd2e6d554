// Stand-in for the app's backend (see StandInServer): the analysis and standings pages of the FB
// match details (FbRoutes serves them), computed from the FbBook's played matches for football
// (FT) and basketball (BK), in the shapes AnalysisWrapperPropertiesBean and PointDataWrapperBean
// read. An analysis row is a list read by index, a team's side in it [team id, 0, score, 0 …]. The
// book holds final scores only: the half-time and later quarter slots stay 0 (a basketball final
// stands in the first quarter's slot; the app adds the quarters up).
package com.ld.sport.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ld.sport.standin.Router.map;

final class FbAnalysis {
    private FbAnalysis() {
    }

    /**
     * The head-to-head meetings of the match's teams and each team's results (newest first), and
     * each team's fixtures after this match.
     */
    static Map<String, Object> analysis(FbBook book, FbBook.Match match, String ballId) {
        boolean bk = "BK".equals(ballId);
        List<FbBook.Match> played = book.matches.stream().filter(m -> m.homeScore != null)
                .sorted(Comparator.comparingLong((FbBook.Match m) -> m.bt).reversed()).collect(Collectors.toList());
        Map<String, Object> teams = new LinkedHashMap<>();
        Map<String, Object> leagues = new LinkedHashMap<>();
        Function<Predicate<FbBook.Match>, List<Object>> rows = test -> played.stream().filter(test)
                .map(m -> row(m, bk, teams, leagues)).collect(Collectors.toList());
        Map<String, Object> history = map("vs", rows.apply(m -> plays(m, match.homeTeamId) && plays(m, match.awayTeamId)),
                "home", rows.apply(m -> plays(m, match.homeTeamId)), "away", rows.apply(m -> plays(m, match.awayTeamId)));
        return map("info", row(match, bk, teams, leagues), "teams", teams, bk ? "events" : "matchevents", leagues,
                bk ? "result" : "history", history,
                "future", map("home", fixtures(book, match, match.homeTeamId), "away", fixtures(book, match, match.awayTeamId)));
    }

    private static boolean plays(FbBook.Match m, int team) {
        return team != 0 && (m.homeTeamId == team || m.awayTeamId == team);
    }

    /**
     * A match as an analysis row: football [id, league id, 0, start (s), 0, home side, away side];
     * basketball has one 0 more at index 1. Its teams and league go into the name maps.
     */
    private static List<Object> row(FbBook.Match m, boolean bk, Map<String, Object> teams, Map<String, Object> leagues) {
        leagues.put(m.seasonId, named(map("id", m.seasonId), "name_%s", m.leagueName));
        teams.put(String.valueOf(m.homeTeamId), named(map("id", String.valueOf(m.homeTeamId)), "name_%s", m.homeName));
        teams.put(String.valueOf(m.awayTeamId), named(map("id", String.valueOf(m.awayTeamId)), "name_%s", m.awayName));
        List<Object> row = new ArrayList<>(List.of(Long.parseLong(m.id), Integer.parseInt(m.seasonId), 0, m.bt / 1000, 0,
                side(m.homeTeamId, m.homeScore, bk), side(m.awayTeamId, m.awayScore, bk)));
        if (bk) {
            row.add(1, 0);
        }
        return row;
    }

    /** A team's side of a row: football 9 slots, basketball 7. */
    private static List<Object> side(int team, Integer score, boolean bk) {
        List<Object> side = new ArrayList<>(Collections.nCopies(bk ? 7 : 9, 0));
        side.set(0, team);
        side.set(2, score == null ? 0 : score);
        return side;
    }

    /** The team's matches still to play that start after this one, in order. */
    private static List<Object> fixtures(FbBook book, FbBook.Match match, int team) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return book.matches.stream().filter(m -> m.homeScore == null && m.bt > match.bt && plays(m, team))
                .sorted(Comparator.comparingLong(m -> m.bt))
                .map(m -> named(named(named(map("matchTime", time.format(new Date(m.bt))), "%sName", m.leagueName),
                        "%sHomeName", m.homeName), "%sAwayName", m.awayName))
                .collect(Collectors.toList());
    }

    /** Puts the one name the book holds under each language's key (key's %s: zh or cn, en, vi, th). */
    private static Map<String, Object> named(Map<String, Object> m, String key, String name) {
        for (String language : List.of(key.startsWith("%s") ? "cn" : "zh", "en", "vi", "th")) {
            m.put(String.format(key, language), name);
        }
        return m;
    }

    /** One team's record over some of its played matches (all, at home or away). */
    private static final class Tally {
        int won, draw, loss, goals, against;
        /** W, D or L for each match in the order played. */
        final StringBuilder form = new StringBuilder();

        void add(int own, int other) {
            goals += own;
            against += other;
            if (own > other) {
                won++;
            } else if (own == other) {
                draw++;
            } else {
                loss++;
            }
            form.append(own > other ? 'W' : own == other ? 'D' : 'L');
        }

        int total() {
            return won + draw + loss;
        }

        int points() {
            return 3 * won + draw;
        }

        double rate() {
            return total() == 0 ? 0 : (double) won / total();
        }

        /** The last result and how many times in a row it came ("W2"); "-" before any match. */
        String streak() {
            int last = form.length() - 1;
            int run = 0;
            while (run <= last && form.charAt(last - run) == form.charAt(last)) {
                run++;
            }
            return last < 0 ? "-" : form.charAt(last) + String.valueOf(run);
        }
    }

    /**
     * The standings of a league's season (its id is the league's): one table of the league's teams
     * in points order, then goal difference and goals (basketball: share of wins, then point
     * difference), overall and at home and away, from the played matches of the sport of ballId.
     */
    static Map<String, Object> standings(FbBook book, String ballId, String seasonId) {
        boolean bk = "BK".equals(ballId);
        String sid = bk ? "3" : "FT".equals(ballId) ? "1" : "";
        List<FbBook.Match> season = book.matches.stream()
                .filter(m -> m.sid.equals(sid) && m.seasonId.equals(seasonId) && m.awayName != null).collect(Collectors.toList());
        if (season.isEmpty()) {
            return map("tables", List.of(), "promotions", List.of());
        }
        // each team's tallies: all, home, away
        Map<Integer, Tally[]> tallies = new LinkedHashMap<>();
        Map<Integer, String> names = new LinkedHashMap<>();
        for (FbBook.Match m : season) {
            Tally[] home = tallies.computeIfAbsent(m.homeTeamId, t -> new Tally[]{new Tally(), new Tally(), new Tally()});
            Tally[] away = tallies.computeIfAbsent(m.awayTeamId, t -> new Tally[]{new Tally(), new Tally(), new Tally()});
            names.put(m.homeTeamId, m.homeName);
            names.put(m.awayTeamId, m.awayName);
            if (m.homeScore != null) {
                for (Tally t : new Tally[]{home[0], home[1]}) {
                    t.add(m.homeScore, m.awayScore);
                }
                for (Tally t : new Tally[]{away[0], away[2]}) {
                    t.add(m.awayScore, m.homeScore);
                }
            }
        }
        Comparator<Tally> order = bk ? Comparator.comparingDouble(Tally::rate).thenComparingInt(t -> t.goals - t.against)
                : Comparator.comparingInt(Tally::points).thenComparingInt(t -> t.goals - t.against).thenComparingInt(t -> t.goals);
        String[] views = {"", "home_", "away_"};
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        tallies.keySet().forEach(team -> rows.put(team, named(map("team_id", String.valueOf(team)), "name_%s", names.get(team))));
        for (int v = 0; v < views.length; v++) {
            int view = v;
            List<Integer> ranked = new ArrayList<>(tallies.keySet());
            ranked.sort(Comparator.comparing((Integer team) -> tallies.get(team)[view], order).reversed());
            for (int team : ranked) {
                Tally t = tallies.get(team)[view];
                Map<String, Object> row = rows.get(team);
                row.put(views[v] + "position", ranked.indexOf(team) + 1);
                Map<String, Object> figures = map("total", t.total(), "won", t.won, "draw", t.draw, "loss", t.loss,
                        "goals", t.goals, "goals_against", t.against, "points", t.points());
                figures.forEach((field, value) -> row.put(views[view] + field, String.valueOf(value)));
            }
        }
        List<Integer> table = new ArrayList<>(rows.keySet());
        table.sort(Comparator.comparing(team -> (Integer) rows.get(team).get("position")));
        if (bk) {
            Tally leader = tallies.get(table.get(0))[0];
            for (int team : table) {
                Tally t = tallies.get(team)[0];
                rows.get(team).putAll(map("won_rate", String.format(Locale.ROOT, "%.1f%%", 100 * t.rate()),
                        "diff_avg", String.format(Locale.ROOT, "%+.1f", t.total() == 0 ? 0.0 : (double) (t.goals - t.against) / t.total()),
                        "game_back", String.format(Locale.ROOT, "%.1f", ((leader.won - t.won) + (t.loss - leader.loss)) / 2.0),
                        "streaks", t.streak()));
            }
        }
        String league = season.get(0).leagueName;
        return map("tables", List.of(named(map("name", league, "rows", table.stream().map(rows::get).collect(Collectors.toList())),
                "stageName_%s", league)), "promotions", List.of());
    }
}
