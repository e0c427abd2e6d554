// Stand-in for the app's backend (see StandInServer): the IM sport routes the app calls through its
// own backend (/sport/front/IMYS/req/…, IMSportLoader): the match lists from State.imEvents, the bet
// info and placing of a bet on one of their selections (the stake leaves the member's balance in the
// currency the app asks in), the member's wagers, open (GETBETLIST) or settled (GETSTATEMENT), and
// the results (GETCOMPLETEDRESULTS): the matches the FB book has finished.
// Answers carry the IM status: StatusCode 100 is success, any other code a refusal.
// The match list honours sport, market, date and combo filters; every answer is in one odds type.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import static com.ld.sport.standin.Router.map;

final class ImRoutes {
    static final String PATH = "/sport/front/IMYS/req/";
    /** IM refusals: the selection is closed, its odds changed, the stake is not covered. */
    static final int CLOSED = 330, ODDS_CHANGED = 340, NO_FUNDS = 350;
    /** The FB sport id (the book's sid) of each IM sport id. */
    private static final Map<String, String> FB_SPORTS = Map.of("1", "1", "2", "3", "3", "5", "8", "13");

    private ImRoutes() {
    }

    static void register(Router r, State s) {
        r.post(PATH + "GETEVENTINFOMBT", c -> events(s, c));
        r.post(PATH + "GETEVENTINFOMBT2", c -> events(s, c));
        r.post(PATH + "GETBETINFO", c -> {
            Object[] found = selection(s, c);
            return found == null ? status(CLOSED) : ok(map("Odds", ((Map<?, ?>) found[2]).get("Odds")));
        });
        r.post(PATH + "PLACEBET", c -> {
            State.Member m = c.member();
            Object[] found = selection(s, c);
            if (found == null) {
                return status(CLOSED);
            }
            Map<?, ?> event = (Map<?, ?>) found[0], line = (Map<?, ?>) found[1], sel = (Map<?, ?>) found[2];
            BigDecimal odds = new BigDecimal(String.valueOf(sel.get("Odds")));
            if (odds.compareTo(new BigDecimal(c.str("Odds"))) != 0) {
                return status(ODDS_CHANGED);
            }
            String currency = c.currency(m);
            BigDecimal stake = new BigDecimal(c.str("Stake"));
            BigDecimal balance = m.balances.getOrDefault(currency, BigDecimal.ZERO);
            if (stake.signum() <= 0 || stake.compareTo(balance) > 0) {
                return status(NO_FUNDS);
            }
            m.post(currency, "3", "IM", "1", stake.negate()); // a sports bet in the journal
            Map<String, Object> wager = wager(s, memberCode(c, m), event, line, sel, stake, odds);
            s.orders.imWagers.add(wager);
            return ok(map("WagerId", wager.get("WagerId"), "Odds", odds));
        });
        r.post(PATH + "GETBETLIST", c -> ok(map("WagerList", wagers(s, c, false))));
        r.post(PATH + "GETSTATEMENT", c -> ok(map("WagerList", wagers(s, c, true))));
        r.post(PATH + "GETCOMPLETEDRESULTS", c -> ok(map("Results", results(s, c))));
    }

    /** The IM member of a session: account and currency, as imysMessage hands it out. */
    static String memberCode(Router.Call c, State.Member m) {
        return m.account + "_" + c.currency(m);
    }

    private static Router.Reply status(int code) {
        return Router.Reply.ok(map("StatusCode", code, "StatusDesc", "Refused"));
    }

    private static Map<String, Object> ok(Map<String, Object> data) {
        data.put("StatusCode", 100);
        data.put("StatusDesc", "Success");
        return data;
    }

    /** The events of the sport (and market, date, combo) asked for, a page at a time, by sport. */
    private static Object events(State s, Router.Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : s.imEvents) {
            if (c.str("SportId").equals(String.valueOf(e.get("SportId")))
                    && (c.str("Market").isEmpty() || c.str("Market").equals(String.valueOf(e.get("Market"))))
                    && String.valueOf(e.get("EventDate")).startsWith(c.str("EventDate"))
                    && (!"true".equals(c.str("IsCombo")) || Boolean.TRUE.equals(e.get("OpenParlay")))) {
                found.add(e);
            }
        }
        int count = c.str("pagecount").isEmpty() ? found.size() : Integer.parseInt(c.str("pagecount"));
        int from = c.str("page").isEmpty() ? 0 : Math.max(Integer.parseInt(c.str("page")) - 1, 0) * count;
        Map<Object, List<Object>> bySport = new LinkedHashMap<>();
        found.stream().skip(from).limit(count)
                .forEach(e -> bySport.computeIfAbsent(e.get("SportId"), k -> new ArrayList<>()).add(e));
        List<Object> sports = new ArrayList<>();
        bySport.forEach((sport, events) -> sports.add(map("SportId", sport, "Events", events)));
        return ok(map("Sports", sports));
    }

    /** {event, market line, selection} of the body's MarketlineId and SelectionId, or null. */
    private static Object[] selection(State s, Router.Call c) {
        for (Map<String, Object> e : s.imEvents) {
            for (Object line : (List<?>) e.getOrDefault("MarketLines", List.of())) {
                Map<?, ?> l = (Map<?, ?>) line;
                if (!c.str("MarketlineId").equals(String.valueOf(l.get("MarketlineId")))) {
                    continue;
                }
                for (Object sel : (List<?>) l.get("WagerSelections")) {
                    if (c.str("SelectionId").equals(String.valueOf(((Map<?, ?>) sel).get("SelectionId")))) {
                        return new Object[]{e, l, sel};
                    }
                }
            }
        }
        return null;
    }

    /** A new, confirmed and open single wager in the shape of IMBetListInfoBean. */
    private static Map<String, Object> wager(State s, String memberCode, Map<?, ?> event, Map<?, ?> line,
                                             Map<?, ?> sel, BigDecimal stake, BigDecimal odds) {
        ZoneId zone = TimeZone.getTimeZone(s.site.settings.get("timeZone")).toZoneId();
        String now = OffsetDateTime.now(zone).withNano(0).toString();
        Object eventDate = event.get("EventDate");
        Map<String, Object> item = map("EventId", event.get("EventId"), "SportId", event.get("SportId"),
                "Market", event.get("Market"), "CompetitionName", event.get("CompetitionName"),
                "HomeTeamName", event.get("HomeTeam"), "AwayTeamName", event.get("AwayTeam"),
                "EventDateTime", eventDate == null ? now : eventDate,
                "BetTypeId", line.get("BetTypeId"), "BetTypeName", line.get("BetTypeName"),
                "PeriodId", line.get("PeriodId"), "BetTypeSelectionId", sel.get("SelectionId"),
                "SelectionName", sel.get("SelectionName"), "Handicap", sel.get("Handicap"), "Odds", odds);
        return map("WagerId", s.orders.nextId(), "MemberCode", memberCode, "WagerType", 1,
                "WagerCreationDateTime", now, "InputtedStakeAmount", stake, "PotentialPayout", stake.multiply(odds),
                "MemberWinLossAmount", 0, "BetTradeBuyBackAmount", 0, "OddsType", 3, "ComboSelection", 0,
                "NoOfCombination", 1, "BetConfirmationStatus", 2, "BetSettlementStatus", 0,
                "WagerItemList", new ArrayList<>(List.of(item)));
    }

    /**
     * The member's wagers, settled or open, made between the body's StartDate and EndDate
     * (yyyy-MM-dd HH:mm:ss in the site's time zone; either may be left out).
     */
    private static List<Object> wagers(State s, Router.Call c, boolean settled) {
        String code = memberCode(c, c.member());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : s.orders.imWagers) {
            boolean isSettled = Objects.equals(String.valueOf(w.get("BetSettlementStatus")), "1");
            long made = OffsetDateTime.parse(String.valueOf(w.get("WagerCreationDateTime"))).toInstant().toEpochMilli();
            if (code.equals(w.get("MemberCode")) && isSettled == settled
                    && made >= time(s, c.str("StartDate"), Long.MIN_VALUE) && made <= time(s, c.str("EndDate"), Long.MAX_VALUE)) {
                list.add(0, w);
            }
        }
        return list;
    }

    /** The finished matches of the sport asked that started between the body's StartDate and EndDate. */
    private static List<Object> results(State s, Router.Call c) {
        List<Object> list = new ArrayList<>();
        for (FbBook.Match m : s.fb.matches) {
            if (m.homeScore != null && m.sid.equals(FB_SPORTS.get(c.str("SportId"))) && m.bt >= time(s, c.str("StartDate"), Long.MIN_VALUE)
                    && m.bt <= time(s, c.str("EndDate"), Long.MAX_VALUE)) {
                list.add(map("CompetitionName", m.leagueName, "HomeTeam", m.homeName, "AwayTeam", m.awayName,
                        "HomeScore", m.homeScore, "AwayScore", m.awayScore, "Events", m.events));
            }
        }
        return list;
    }

    /** Epoch millis of a yyyy-MM-dd HH:mm:ss text in the site's time zone; the fallback when empty. */
    static long time(State s, String text, long fallback) {
        if (text.isEmpty()) {
            return fallback;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone(s.site.settings.get("timeZone")));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new Router.Failure(State.FAIL, "Bad time " + text);
        }
    }
}
