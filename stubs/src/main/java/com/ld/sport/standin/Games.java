// Stand-in for the app's backend (see StandInServer): the game lobby's state. Site data a fresh
// server holds, in plain lists tests can add to: the game menus, their platforms and games, the
// chain-game coins and their settled periods. From the requests: each member's collected and last
// opened games, the balances moved into game wallets, the game a member is in, chain-game orders.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {
    /** The lobby's menus (Beans.AmusementGamePlateformMenuBean): game type and name. */
    public final List<String[]> menus = new ArrayList<>(Arrays.asList(new String[]{"1", "Sports"},
            new String[]{"4", "Slots"}, new String[]{"2", "Live casino"}, new String[]{"8", "Blockchain lottery"}));
    /** Platforms (no gameId) and their games (with one), listed under the menu of their gameType. */
    public final List<Game> games = new ArrayList<>(Arrays.asList(
            new Game("fb_sp1", null, "FB Sports", "1").children("2"),
            new Game("im_sb1", null, "IM Sports", "1").children("2"),
            new Game("reels", null, "Reel Studio", "4").children("1").tourist(),
            new Game("reels", "101", "Golden Fruits", "4").hot().popular(),
            new Game("reels", "102", "Dragon Spin", "4").fresh().popular().tourist(),
            new Game("reels", "103", "Star Gems", "4"),
            new Game("live", null, "Live Hall", "2").children("2"),
            new Game("9g_us", null, "Chain Lottery", "8").children("1").tourist(),
            new Game("9g_us", "btc", "BTC", "8").popular().tourist(),
            new Game("9g_us", "eth", "ETH", "8")));
    /** The chain-game coins (BtcIncreaseBean); a 9g_us game opens the coin of its name. */
    public final List<Coin> coins = new ArrayList<>(Arrays.asList(new Coin("BTC", "1", 2, "67250.12", "1.25"),
            new Coin("ETH", "2", 2, "3520.40", "-0.80")));
    /** Settled chain-game periods; a period settles the orders placed on it. None at first. */
    public final List<Period> periods = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** Collection ids (serviceType, or serviceType&gameId) by account. */
    public final Map<String, Set<String>> collected = new HashMap<>();
    /** Collection ids of the games each account opened, latest first. */
    final Map<String, LinkedList<String>> last = new HashMap<>();
    /** Amounts moved into game wallets, by account, then by "serviceType currency". */
    public final Map<String, Map<String, BigDecimal>> wallets = new HashMap<>();
    /** The service each account is playing: set by openGame, cleared by outGame. */
    public final Map<String, String> playing = new HashMap<>();

    Game find(String serviceType, String gameId) {
        String id = gameId == null || gameId.isEmpty() ? serviceType : serviceType + "&" + gameId;
        return games.stream().filter(g -> g.collectionId().equals(id)).findFirst().orElse(null);
    }

    Set<String> collected(String account) {
        return collected.computeIfAbsent(account, k -> new LinkedHashSet<>());
    }

    Map<String, BigDecimal> wallet(String account) {
        return wallets.computeIfAbsent(account, k -> new LinkedHashMap<>());
    }

    public static final class Game {
        public final String serviceType;
        public final String gameId;
        public final String name;
        public final String gameType;
        /** "1": a platform listing its games, "2": a platform opened directly, "0": a game. */
        public String isChildren = "0";
        public String isTourist = "0";
        public String isNew = "0";
        public boolean hot;
        public boolean popular;
        /** Maintenance window, "yyyy-MM-dd HH:mm" in the site's time zone; "" for none. */
        public String defendStart = "";
        public String defendEnd = "";
        /** "2": the game has its own wallet, which the balance moves into while it is played. */
        public String singleWallet = "2";
        /** The game's lines: when set, the app probes each (host + checkApi) and opens the first. */
        public List<String> hosts = new ArrayList<>();
        public String checkApi = "/assets/test.json";

        public Game(String serviceType, String gameId, String name, String gameType) {
            this.serviceType = serviceType;
            this.gameId = gameId;
            this.name = name;
            this.gameType = gameType;
        }

        public Game children(String isChildren) {
            this.isChildren = isChildren;
            return this;
        }

        public Game tourist() {
            isTourist = "1";
            return this;
        }

        public Game fresh() {
            isNew = "1";
            return this;
        }

        public Game hot() {
            hot = true;
            return this;
        }

        public Game popular() {
            popular = true;
            return this;
        }

        public String collectionId() {
            return gameId == null ? serviceType : serviceType + "&" + gameId;
        }
    }

    public static final class Coin {
        public final String name;
        public final String type;
        public final int toFixed;
        public String lastPrice;
        public String zf;

        public Coin(String name, String type, int toFixed, String lastPrice, String zf) {
            this.name = name;
            this.type = type;
            this.toFixed = toFixed;
            this.lastPrice = lastPrice;
            this.zf = zf;
        }
    }

    /** A settled period of a coin: its prices and the result, "1" rise, "2" fall, "3" draw. */
    public static final class Period {
        public final String periodNo;
        public final String startPrice;
        public final String endPrice;
        public final String result;

        public Period(String periodNo, String startPrice, String endPrice, String result) {
            this.periodNo = periodNo;
            this.startPrice = startPrice;
            this.endPrice = endPrice;
            this.result = result;
        }

        /** Period numbers read "coin type-seconds per period-index". */
        String[] parts() {
            return periodNo.split("-");
        }
    }

    public static final class Order {
        public final String orderNo;
        public final String account;
        public final String period;
        public final String betType;
        public final BigDecimal amount;
        public final String currency;
        /** The win (positive) or loss once the period is settled, else null. */
        public BigDecimal realAmount;

        Order(String orderNo, String account, String period, String betType, BigDecimal amount, String currency) {
            this.orderNo = orderNo;
            this.account = account;
            this.period = period;
            this.betType = betType;
            this.amount = amount;
            this.currency = currency;
        }
    }
}
