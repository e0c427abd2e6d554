// Stand-in for the app's backend (see StandInServer): the bet-order routes. The FB sport API's order
// list and cash-outs (v1/order/…, the member known by the FB token in "Authorization"): cashing out
// pays the stake cashed out times the offer into the member's balance (a bet payout in the journal),
// the highest win follows the stake left, and the order settles once all of it is out; a
// reservation is kept on the order until cancelled. The third-party game orders
// (front/ticket/queryThreeOrder per platform, queryThreeOrderList per order) and the IM wager ids
// that went through the cancel flow (queryFBCancelNO). State is in Orders.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.ld.sport.standin.Router.map;

final class OrderRoutes {
    /** FB sport's currency ids of the site's currencies (the app's FBSportLeagueMatchBeanFactory). */
    static final Map<String, Integer> FB_CURRENCY = Map.of("CNY", 1, "VND", 13, "USDT", 17);
    /** FB sport's refusals: the token is unknown (sign in to FB again), the order can't do this. */
    static final int FB_TOKEN = 14010, FB_REFUSED = 400;

    private OrderRoutes() {
    }

    static void register(Router r, State s) {
        r.post("/v1/order/list", c -> {
            State.Member m = fbMember(c);
            int size = Integer.parseInt(c.str("size"));
            int current = Integer.parseInt(c.str("current"));
            List<Orders.FbOrder> mine = s.orders.fb.stream().filter(o -> o.account.equals(m.account))
                    .collect(Collectors.toList());
            List<Orders.FbOrder> records = new ArrayList<>();
            for (int i = mine.size() - 1 - (current - 1) * size; i >= 0 && records.size() < size; i--) {
                records.add(mine.get(i));
            }
            return map("records", records);
        });
        r.post("/v1/order/cashOut/bet", c -> {
            Orders.FbOrder o = openOrder(c);
            if (!c.str("unitCashOutPayoutStake").equals(o.pr.amt) && !"true".equals(c.str("acceptOddsChange"))) {
                throw new Router.Failure(FB_REFUSED, "The cash-out value has changed");
            }
            BigDecimal stake = cashOutStake(c, o);
            BigDecimal payout = stake.multiply(new BigDecimal(o.pr.amt));
            State.Member m = s.members.get(o.account);
            m.post(currency(o), "3", o.ops.stream().map(leg -> leg.mn).collect(Collectors.joining(" / ")), "1", payout);
            o.cots = BigDecimal.valueOf(o.cots).add(stake).doubleValue();
            o.lwa = o.win(BigDecimal.valueOf(o.sat).subtract(BigDecimal.valueOf(o.cots)).doubleValue());
            o.cops = BigDecimal.valueOf(o.cops).add(payout).doubleValue();
            o.coc = 1;
            if (o.cots == o.sat) {
                o.st = 5;
                o.coc = 5;
                o.sa = BigDecimal.valueOf(o.cops).toPlainString();
                o.pr = null;
                o.rcool.forEach(res -> res.st = 2);
                s.agency.settled(o.account, currency(o), s.games.find("fb_sp1", null), BigDecimal.valueOf(o.sat),
                        BigDecimal.valueOf(o.cops).subtract(BigDecimal.valueOf(o.sat)));
            }
            return o.id;
        });
        r.post("/v1/order/cashOut/reserve", c -> {
            Orders.FbOrder o = openOrder(c);
            BigDecimal stake = cashOutStake(c, o);
            BigDecimal payout = new BigDecimal(c.str("cashOutPayoutStake"));
            if (payout.signum() <= 0) {
                throw new Router.Failure(FB_REFUSED, "Enter the payout to cash out at");
            }
            Orders.Reservation res = o.rcool.stream().filter(x -> x.st == 1).findFirst().orElse(null);
            if (res == null) {
                res = new Orders.Reservation();
                res.id = s.orders.nextId();
                o.rcool.add(0, res);
            }
            res.cst = stake.doubleValue();
            res.cops = payout.doubleValue();
            return res.id;
        });
        r.post("/v1/order/cashOut/cancelReserve", c -> {
            State.Member m = fbMember(c);
            Orders.Reservation res = s.orders.fb.stream().filter(o -> o.account.equals(m.account))
                    .flatMap(o -> o.rcool.stream())
                    .filter(x -> x.st == 1 && x.id.equals(c.str("reserveCashOutId"))).findFirst()
                    .orElseThrow(() -> new Router.Failure(FB_REFUSED, "No such reservation"));
            res.st = 2;
            return res.id;
        });
        r.post("/front/ticket/queryThreeOrder", c -> {
            Map<String, List<Orders.GameOrder>> byPlatform = new LinkedHashMap<>();
            gameOrders(s, c).forEach(o -> byPlatform.computeIfAbsent(o.serviceType + " " + o.currencyType,
                    k -> new ArrayList<>()).add(o));
            List<Object> list = new ArrayList<>();
            byPlatform.values().forEach(orders -> list.add(gameRow(orders)));
            return map("list", list, "sum", sum(gameOrders(s, c)));
        });
        r.post("/front/ticket/queryThreeOrderList", c -> {
            List<Orders.GameOrder> all = gameOrders(s, c).stream()
                    .filter(o -> o.serviceType.equals(c.str("serviceType"))).collect(Collectors.toList());
            int size = Integer.parseInt(c.str("pageCount"));
            List<Object> page = all.stream().skip((Integer.parseInt(c.str("page")) - 1L) * size).limit(size)
                    .map(o -> gameRow(List.of(o))).collect(Collectors.toList());
            return map("list", page, "sum", sum(all));
        });
        r.post("/front/ticket/queryFBCancelNO", c -> {
            String code = ImRoutes.memberCode(c, c.member());
            return s.orders.imWagers.stream().filter(w -> code.equals(w.get("MemberCode")))
                    .map(w -> String.valueOf(w.get("WagerId"))).filter(s.orders.cancelledWagerIds::contains)
                    .collect(Collectors.toList());
        });
    }

    /** The member whose FB token the request carries. */
    static State.Member fbMember(Router.Call c) {
        String token = c.header("Authorization");
        return c.state.sessions.values().stream().filter(x -> token != null && token.equals(x.serviceTokens.get("fb")))
                .findFirst().map(x -> c.state.members.get(x.account))
                .orElseThrow(() -> new Router.Failure(FB_TOKEN, "Please sign in to FB sport again"));
    }

    /** The member's order of the body's orderId that is confirmed and has a cash-out offer. */
    private static Orders.FbOrder openOrder(Router.Call c) {
        State.Member m = fbMember(c);
        Orders.FbOrder o = c.state.orders.fb.stream()
                .filter(x -> x.account.equals(m.account) && x.id.equals(c.str("orderId"))).findFirst()
                .orElseThrow(() -> new Router.Failure(FB_REFUSED, "No such order"));
        if (o.st != 4 || o.pr == null || new BigDecimal(o.pr.amt).signum() <= 0) {
            throw new Router.Failure(FB_REFUSED, "This order can't be cashed out now");
        }
        return o;
    }

    /** The stake to cash out: the rest of the stake, or at least smis that leaves none or smis. */
    private static BigDecimal cashOutStake(Router.Call c, Orders.FbOrder o) {
        BigDecimal stake = new BigDecimal(c.str("cashOutStake"));
        BigDecimal rest = BigDecimal.valueOf(o.sat).subtract(BigDecimal.valueOf(o.cots));
        BigDecimal smis = BigDecimal.valueOf(o.pr.smis);
        BigDecimal left = rest.subtract(stake);
        if (stake.signum() <= 0 || left.signum() < 0
                || left.signum() > 0 && (stake.compareTo(smis) < 0 || left.compareTo(smis) < 0)) {
            throw new Router.Failure(FB_REFUSED, "This amount can't be cashed out");
        }
        return stake;
    }

    private static String currency(Orders.FbOrder o) {
        return FB_CURRENCY.entrySet().stream().filter(e -> e.getValue() == o.cid).map(Map.Entry::getKey)
                .findFirst().orElse("");
    }

    /** The member's game orders between startTime and endTime, in currencyType when it is sent. */
    private static List<Orders.GameOrder> gameOrders(State s, Router.Call c) {
        String account = c.member().account;
        long from = ImRoutes.time(s, c.str("startTime"), Long.MIN_VALUE);
        long to = ImRoutes.time(s, c.str("endTime"), Long.MAX_VALUE);
        return s.orders.games.stream().filter(o -> o.account.equals(account) && o.time >= from && o.time <= to
                && (c.str("currencyType").isEmpty() || c.str("currencyType").equals(o.currencyType)))
                .collect(Collectors.toList());
    }

    /** TicketOrderBean: one platform's orders (or one order) summed. */
    private static Object gameRow(List<Orders.GameOrder> orders) {
        Orders.GameOrder first = orders.get(0);
        return map("currencyType", first.currencyType, "serviceType", first.serviceType,
                "platformName", first.platformName, "iconUrl", "", "blackIconUrl", "",
                "betAmount", total(orders, o -> o.betAmount).toPlainString(), "cnt", String.valueOf(orders.size()),
                "realAmount", total(orders, o -> o.realAmount));
    }

    private static Object sum(List<Orders.GameOrder> orders) {
        return map("cnt", String.valueOf(orders.size()),
                "validBetAmount", total(orders, o -> o.validBetAmount).toPlainString());
    }

    private static BigDecimal total(List<Orders.GameOrder> orders, java.util.function.Function<Orders.GameOrder, BigDecimal> f) {
        return orders.stream().map(f).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
