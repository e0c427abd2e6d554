// Stand-in for the app's backend (see StandInServer): the game lobby and the chain game. Answers are
// Beans.AmusementGameBean (each list query fills its own list), collection ids, GameUrlBean (not
// wrapped: code, url, hosts, data) and the chain beans (BtcIncreaseBean, BtcGameInfoBean,
// CurrentTransactionBean, BtcMyTransactionBean, BtcRankBean, BtcHistoricalBean), all from Games.
// A game's own server can't be had: openGame answers a page address on this server and nothing
// serves it. Chain periods are never drawn here; a period added to Games.periods settles its orders.
// Chain bets and their payouts, and moves into and out of game wallets, go through the member's
// journal (State.Member.post) as bets ("3") and transfers ("5").
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ld.sport.standin.Router.map;

final class GameRoutes {
    /** The FB currency ids of the site's currencies (BtcMyTransactionBean.currencyId). */
    private static final Map<String, Integer> CURRENCY_IDS = Map.of("CNY", 1, "VND", 13, "USDT", 17);
    /** The service type of the chain-game platform, whose games are the coins. */
    private static final String CHAIN = "9g_us";

    private GameRoutes() {
    }

    /** GameUrlBean: the answer of openGame, not wrapped in BaseResponse. */
    static final class GameUrl extends Router.Reply {
        String url;
        List<String> hosts;
        String checkApi;
    }

    static void register(Router r, State s) {
        Games g = s.games;
        r.get("/notice/queryPlatformMenu", c -> {
            List<Object> menus = new ArrayList<>();
            for (String[] menu : g.menus) {
                menus.add(map("name", menu[1], "gameType", menu[0], "iconUrl", "", "plateformList",
                        games(s, x -> x.gameId == null && x.gameType.equals(menu[0]))));
            }
            return bean(s, "menu", menus);
        });
        r.get("/notice/queryPopularGame/{gameType}/{serviceType}", c -> bean(s, "popularList", games(s, of(c, x -> x.popular))));
        r.get("/notice/queryHotGame/{gameType}/{serviceType}", c -> bean(s, "hot", games(s, of(c, x -> x.hot))));
        r.get("/notice/queryNewGame/{gameType}/{serviceType}", c -> bean(s, "newGame", games(s, of(c, x -> "1".equals(x.isNew)))));
        r.get("/notice/queryGameList/{serviceType}", c -> bean(s, "gameList",
                games(s, x -> x.gameId != null && x.serviceType.equals(c.var("serviceType")))));
        // the last games of whoever asks; nobody's when no one is signed in
        r.get("/notice/queryLastGame/{gameType}/{serviceType}", c -> {
            State.Session session = s.sessions.get(c.header("token"));
            List<String> ids = session == null ? List.of() : g.last.getOrDefault(session.account, new LinkedList<>());
            return bean(s, "last", inOrder(s, ids, of(c, x -> true)));
        });
        r.get("/front/member/queryCollectGame/{gameType}/{serviceType}", c ->
                bean(s, "collect", inOrder(s, new ArrayList<>(g.collected(c.session().account)), of(c, x -> true))));
        r.get("/front/member/queryCollectGameID", c -> new ArrayList<>(g.collected(c.session().account)));
        // GameCollectionBody: text the service type, type the game id, key "1" add or "2" remove
        r.post("/front/member/collectGame", c -> {
            String account = c.session().account;
            Games.Game game = g.find(c.str("text"), c.str("type"));
            if (game == null) {
                throw new Router.Failure(State.FAIL, "Game not found");
            }
            if ("1".equals(c.str("key"))) {
                g.collected(account).add(game.collectionId());
            } else {
                g.collected(account).remove(game.collectionId());
            }
            return null;
        });
        r.post("/front/member/openGame", c -> openGame(s, c));
        // game wallets: amountOut moves the main balance into the game, amountIn(All) moves it all back
        r.post("/front/money/amountOut", c -> {
            State.Member m = c.member();
            String currency = c.currency(m);
            BigDecimal amount = m.balances.getOrDefault(currency, BigDecimal.ZERO);
            transfer(s, m, currency, c.str("serviceType"), amount.negate());
            g.wallet(m.account).merge(c.str("serviceType") + " " + currency, amount, BigDecimal::add);
            return null;
        });
        Router.Handler amountIn = c -> {
            State.Member m = c.member();
            g.wallet(m.account).forEach((key, amount) -> transfer(s, m, key.substring(key.indexOf(' ') + 1),
                    key.substring(0, key.indexOf(' ')), amount));
            g.wallet(m.account).clear();
            return null;
        };
        r.post("/front/money/amountIn", amountIn);
        r.get("/front/money/amountInAll", amountIn);
        r.get("/front/member/outGame", c -> {
            g.playing.remove(c.session().account);
            return null;
        });
        registerChain(r, s, g);
    }

    private static Object openGame(State s, Router.Call c) {
        Games.Game game = s.games.find(c.str("serviceType"), c.str("kindId"));
        boolean tourist = "1".equals(c.str("tourist"));
        State.Session session = tourist ? null : c.session();
        if (game == null) {
            throw new Router.Failure(State.FAIL, "Game not found");
        } else if (tourist && !"1".equals(game.isTourist)) {
            throw new Router.Failure(State.FAIL, "This game has no trial play");
        }
        String now = StartupRoutes.now(s).substring(0, 16);
        if (!game.defendStart.isEmpty() && now.compareTo(game.defendStart) >= 0 && now.compareTo(game.defendEnd) < 0) {
            throw new Router.Failure(State.FAIL, game.name + " is under maintenance until " + game.defendEnd);
        }
        GameUrl answer = new GameUrl();
        answer.message = "success";
        answer.url = (game.hosts.isEmpty() ? s.lines.get(0) : "") + "/game/" + game.collectionId().replace('&', '/');
        answer.hosts = game.hosts.isEmpty() ? null : game.hosts;
        answer.checkApi = answer.hosts == null ? null : game.checkApi;
        String account = session == null ? "guest" + s.digits(6) : session.account;
        String token = session == null ? s.newToken() : c.header("token");
        answer.data = map("token", token, "account", account, "id", account, "pushServerAddress", s.push.address(token),
                "apiServerAddress", s.lines.get(0));
        if (session != null) {
            LinkedList<String> last = s.games.last.computeIfAbsent(account, k -> new LinkedList<>());
            last.remove(game.collectionId());
            last.addFirst(game.collectionId());
            s.games.playing.put(account, game.serviceType);
        }
        return answer;
    }

    private static void registerChain(Router r, State s, Games g) {
        r.get("/chain/front/chain/usdtZf", c -> g.coins.stream().map(coin -> map("name", coin.name, "type", coin.type,
                "toFixed", coin.toFixed, "lastPrice", coin.lastPrice, "zf", coin.zf)).collect(Collectors.toList()));
        // the open period of a coin and period length (BtcMyTransactionBody's chartType and time)
        r.post("/chain/front/chain/usdtDelivery", c -> {
            long seconds = Long.parseLong(c.str("time"));
            return map("periodNo", c.str("chartType") + "-" + seconds + "-" + System.currentTimeMillis() / 1000 / seconds);
        });
        r.post("/chain/front/chain/bet", c -> {
            State.Member m = c.member();
            String period = c.str("period");
            String currency = s.site.currency(c.str("currencyType")) != null ? c.str("currencyType") : m.currency;
            BigDecimal amount = new BigDecimal(c.str("betMoney")).stripTrailingZeros();
            String[] parts = period.split("-");
            if (parts.length != 3 || g.coins.stream().noneMatch(coin -> coin.type.equals(parts[0]))) {
                throw new Router.Failure(State.FAIL, "No such period");
            } else if (amount.signum() <= 0 || !List.of("1", "2", "3").contains(c.str("betType"))) {
                throw new Router.Failure(State.FAIL, "Invalid bet");
            } else if (m.balances.getOrDefault(currency, BigDecimal.ZERO).compareTo(amount) < 0) {
                throw new Router.Failure(State.FAIL, "Insufficient balance");
            }
            Games.Order order = new Games.Order("C" + s.digits(12), m.account, period, c.str("betType"), amount, currency);
            g.orders.add(order);
            chainBet(s, m, order, amount.negate());
            settle(s);
            return null;
        });
        // live bets: the coin's unsettled orders, everybody's
        r.post("/chain/front/chain/queryUsdtOrder", c -> orders(s, c, false).stream().filter(o -> o.realAmount == null)
                .map(o -> map("nickName", o.account, "betAmount", o.amount.toPlainString(), "betType", o.betType))
                .collect(Collectors.toList()));
        r.post("/chain/front/chain/queryMyUsdtOrder", c -> orders(s, c, true).stream()
                .map(o -> map("orderNo", o.orderNo, "currencyId", CURRENCY_IDS.getOrDefault(o.currency, 0),
                        "betAmount", o.amount.toPlainString(), "currencyType", o.currency, "betType", o.betType,
                        "realAmount", o.realAmount == null ? "" : o.realAmount.toPlainString()))
                .collect(Collectors.toList()));
        r.post("/chain/front/chain/queryUsdtRank", c -> {
            Map<String, BigDecimal> wins = new HashMap<>();
            orders(s, c, false).stream().filter(o -> o.realAmount != null && o.realAmount.signum() > 0)
                    .forEach(o -> wins.merge(o.account, o.realAmount, BigDecimal::add));
            return wins.entrySet().stream().sorted(Map.Entry.<String, BigDecimal>comparingByValue().reversed())
                    .map(e -> map("nickName", e.getKey(), "winAmount", e.getValue().toPlainString()))
                    .collect(Collectors.toList());
        });
        r.post("/chain/front/chain/queryUsdtHistoryPeriod", c -> g.periods.stream()
                .filter(p -> p.parts()[0].equals(c.str("chartType")) && p.parts()[1].equals(c.str("time")))
                .sorted(Comparator.comparing((Games.Period p) -> p.periodNo).reversed())
                .map(p -> map("periodNo", p.periodNo, "startPrice", p.startPrice, "endPrice", p.endPrice, "betType", p.result))
                .collect(Collectors.toList()));
    }

    /** The orders of the body's coin (chartType) and period length (time), latest first, settled first. */
    private static List<Games.Order> orders(State s, Router.Call c, boolean own) {
        settle(s);
        String prefix = c.str("chartType") + "-" + c.str("time") + "-";
        String account = own ? c.session().account : null;
        List<Games.Order> list = s.games.orders.stream()
                .filter(o -> o.period.startsWith(prefix) && (account == null || o.account.equals(account)))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    /** Orders on a settled period: a right call wins 95 % of the stake (stake and win paid back), a draw returns the stake. */
    private static void settle(State s) {
        for (Games.Order o : s.games.orders) {
            Games.Period p = s.games.periods.stream().filter(x -> x.periodNo.equals(o.period)).findFirst().orElse(null);
            State.Member m = s.members.get(o.account);
            if (o.realAmount != null || p == null || m == null) {
                continue;
            }
            o.realAmount = "3".equals(p.result) ? BigDecimal.ZERO
                    : p.result.equals(o.betType) ? o.amount.multiply(new BigDecimal("0.95")) : o.amount.negate();
            s.agency.settled(o.account, o.currency, s.games.find(CHAIN, null), o.amount, o.realAmount);
            if (o.amount.add(o.realAmount).signum() > 0) {
                chainBet(s, m, o, o.amount.add(o.realAmount));
            }
        }
    }

    /** A chain-game stake (negative) or payout in the journal: a bet of the platform's game type, named by its coin. */
    private static void chainBet(State s, State.Member m, Games.Order o, BigDecimal amount) {
        Games.Game platform = s.games.find(CHAIN, null);
        String coin = s.games.coins.stream().filter(x -> o.period.startsWith(x.type + "-")).map(x -> x.name)
                .findFirst().orElse("");
        m.post(o.currency, "3", platform.name + " " + coin, platform.gameType, amount);
    }

    /** Money moved out of (negative) or back into the balance from a game's wallet, in the journal. */
    private static void transfer(State s, State.Member m, String currency, String serviceType, BigDecimal amount) {
        Games.Game platform = s.games.find(serviceType, null);
        if (amount.signum() != 0) {
            m.post(currency, "5", platform == null ? serviceType : platform.name, null, amount);
        }
    }

    /** The games that pass, as AmusementGamePlateformListBean, in the site's order. */
    private static List<Object> games(State s, Predicate<Games.Game> test) {
        return s.games.games.stream().filter(test).map(x -> game(s, x)).collect(Collectors.toList());
    }

    /** The games of the collection ids that pass, in the ids' order. */
    private static List<Object> inOrder(State s, List<String> ids, Predicate<Games.Game> test) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            s.games.games.stream().filter(x -> x.collectionId().equals(id) && test.test(x)).findFirst()
                    .ifPresent(x -> list.add(game(s, x)));
        }
        return list;
    }

    /** The request's {gameType} and {serviceType} ("all": any) and the list's own test. */
    private static Predicate<Games.Game> of(Router.Call c, Predicate<Games.Game> test) {
        String gameType = c.var("gameType");
        String serviceType = c.var("serviceType");
        return x -> ("all".equals(gameType) || x.gameType.equals(gameType))
                && ("all".equals(serviceType) || x.serviceType.equals(serviceType)) && test.test(x);
    }

    private static Object game(State s, Games.Game x) {
        return map("serviceType", x.serviceType, "imgUrl", "", "bigImgUrl", "", "gameType", x.gameType,
                "isTransverse", "0", "defendEnd", x.defendEnd, "now", StartupRoutes.now(s), "isCollect", "0",
                "name", x.name, "defendStart", x.defendStart, "isChildren", x.isChildren, "isNew", x.isNew,
                "isTourist", x.isTourist, "shortName", x.name.substring(0, 1), "menuUrl", "", "blackMenuUrl", "",
                "gameId", x.gameId, "bigType", "", "singleWallet", x.singleWallet);
    }

    /** Beans.AmusementGameBean with every list empty but the one named. */
    private static Object bean(State s, String field, Object list) {
        Map<String, Object> bean = map("menu", List.of(), "last", List.of(), "hot", List.of(), "newGame", List.of(),
                "popularList", List.of(), "gameList", List.of(), "collect", List.of(), "imgServerUrl", s.lines.get(0));
        bean.put(field, list);
        return bean;
    }
}
