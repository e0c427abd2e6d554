// Stand-in for the app's backend (see StandInServer): the FB sport API (FbSportLoader's v1/… paths,
// called with the member's FB token in "Authorization"; answers succeed by their success field) —
// the match counts (also the FB line probe), the match list, single bets and their order states —
// and the SP9G FB-detail paths of the match-detail tabs (live data, line-ups, analysis, standings),
// all from the FbBook. A bet takes its stake off the member's balance in the member's currency.
package com.ld.sport.standin;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.ld.sport.standin.Router.map;

final class FbRoutes {
    private FbRoutes() {
    }

    static void register(Router r, State s) {
        FbBook book = s.fb;
        // counts per list type (ty), then per sport (sid); the FB line probe asks this too
        r.post("/v1/match/statistical", c -> {
            Map<Integer, Map<String, Integer>> counts = new LinkedHashMap<>();
            book.matches.forEach(m -> counts.computeIfAbsent(m.type, t -> new LinkedHashMap<>()).merge(m.sid, 1, Integer::sum));
            List<Object> sl = new ArrayList<>();
            counts.forEach((ty, bySport) -> sl.add(map("ty", String.valueOf(ty), "ssl", bySport.entrySet().stream()
                    .map(e -> map("sid", e.getKey(), "c", String.valueOf(e.getValue()))).collect(Collectors.toList()))));
            return map("sl", sl);
        });
        // one page (current from 1) of the matches of a sport and list type
        r.post("/v1/match/getList", c -> {
            List<FbBook.Match> found = book.matches.stream()
                    .filter(m -> m.sid.equals(c.str("sportId")) && String.valueOf(m.type).equals(c.str("type")))
                    .collect(Collectors.toList());
            int size = Math.max(1, num(c, "size", 50));
            int from = Math.min(found.size(), (Math.max(1, num(c, "current", 1)) - 1) * size);
            return map("records", found.subList(from, Math.min(found.size(), from + size)));
        });
        r.post("/v1/order/bet/single", c -> {
            State.Member member = fbMember(c);
            Object[] hit = book.market(c.str("marketId"));
            FbBook.Option option = hit == null ? null : ((FbBook.Market) hit[2]).op.stream()
                    .filter(o -> o.ty.equals(c.str("optionType"))).findFirst().orElse(null);
            BigDecimal stake = decimal(c.str("stake"));
            String currency = c.currency(member);
            BigDecimal balance = member.balances.getOrDefault(currency, BigDecimal.ZERO);
            if (option == null || !"1".equals(((FbBook.Market) hit[2]).ss)) {
                throw new Router.Failure(State.FAIL, "This market is closed");
            } else if (stake == null || stake.signum() <= 0) {
                throw new Router.Failure(State.FAIL, "Please enter a stake");
            } else if (stake.compareTo(balance) > 0) {
                throw new Router.Failure(State.FAIL, "Insufficient balance");
            }
            FbBook.Match match = (FbBook.Match) hit[0];
            FbBook.Bet bet = new FbBook.Bet();
            bet.orderId = String.valueOf(System.currentTimeMillis()) + (book.bets.size() + 1);
            bet.account = member.account;
            bet.currency = currency;
            bet.stake = stake;
            bet.odds = option.od;
            bet.matchId = match.id;
            bet.match = match.awayName == null ? match.homeName : match.homeName + " VS " + match.awayName;
            bet.league = match.leagueName;
            bet.market = ((FbBook.Group) hit[1]).nm;
            bet.option = option.nm;
            // odds that moved since the slip was filled are taken only when the member accepts changes
            boolean same = decimal(c.str("odds")) != null && decimal(c.str("odds")).compareTo(decimal(option.od)) == 0;
            bet.st = same || "true".equals(c.str("acceptOddsChange")) ? FbBook.CONFIRMED : FbBook.REJECTED;
            if (bet.st == FbBook.CONFIRMED) {
                member.post(currency, "3", bet.match, "1", stake.negate()); // a sports bet in the journal
                // the orders tab (OrderRoutes) lists it under the same order id
                s.orders.add(new Orders.FbOrder(member.account, OrderRoutes.FB_CURRENCY.getOrDefault(currency, 1),
                        stake.doubleValue(), List.of(new Orders.FbLeg(bet.market, bet.option, Double.parseDouble(option.od),
                        bet.league, bet.match)))).id = bet.orderId;
            }
            book.bets.add(bet);
            return bet.orderId;
        });
        r.post("/v1/order/stakeOrderStatus", c -> {
            State.Member member = fbMember(c);
            List<String> ids = new ArrayList<>();
            JsonElement list = c.json("orderIds");
            if (list != null && list.isJsonArray()) {
                list.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
            }
            return book.bets.stream().filter(b -> b.account.equals(member.account) && ids.contains(b.orderId))
                    .map(b -> map("oid", b.orderId, "st", b.st)).collect(Collectors.toList());
        });
        // the match-detail tabs: /sport/front/FB/details/{FT|BK}/{detailLive|lineup|analysis}/{matchId};
        // the analysis and the standings (…/ranking/{seasonId}) are counted from the played matches (FbAnalysis)
        r.get("/sport/front/FB/details/{ballId}/{page}/{matchId}", c -> {
            if ("ranking".equals(c.var("page"))) {
                return FbAnalysis.standings(book, c.var("ballId"), c.var("matchId"));
            }
            FbBook.Match match = book.matches.stream().filter(m -> m.id.equals(c.var("matchId"))).findFirst()
                    .orElseThrow(() -> new Router.Failure(State.FAIL, "No such match"));
            return "analysis".equals(c.var("page")) ? FbAnalysis.analysis(book, match, c.var("ballId")) : match.details.get(c.var("page"));
        });
    }

    /** The member whose FB token the request carries (MemberRoutes hands it out); 666 without one. */
    private static State.Member fbMember(Router.Call c) {
        String token = c.header("Authorization");
        return c.state.sessions.values().stream().filter(x -> token != null && token.equals(x.serviceTokens.get("fb")))
                .findFirst().map(x -> c.state.members.get(x.account))
                .orElseThrow(() -> new Router.Failure(State.RELOGIN, "Please log in again"));
    }

    private static int num(Router.Call c, String field, int otherwise) {
        BigDecimal d = decimal(c.str(field));
        return d == null ? otherwise : d.intValue();
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
