// Stand-in for the app's backend (see StandInServer): the state of the agency back office. An
// agent's lower members are the members who registered with its invite code (State.Member.referrer).
// The commission ladder, the business contacts, the games to share and the rebate rate are site
// data; applications, the agents' deposits and withdrawals for members and the line and level
// change requests come from the requests (AgencyRoutes). The reports count the settled bets in
// bets, which the routes that settle them file: a whole FB cash-out (OrderRoutes) and a settled
// chain-game period (GameRoutes).
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Agency {
    /** From this monthly net profit and this many valid members on, an agent earns ratio percent. */
    public final List<Step> ladder = new ArrayList<>(Arrays.asList(
            new Step(0, 1, "30"), new Step(50000, 5, "35"), new Step(200000, 10, "40")));
    /** The business contacts told to applicants (BusinessAgentBean). */
    public final Map<String, String> contacts = new LinkedHashMap<>();
    /** The games members share (ShareQrCodeBean): name, picture, route of the page. */
    public final List<Share> shares = new ArrayList<>(Arrays.asList(
            new Share("Sports", "/img/share-sports.png", "/#/?gameType=1"),
            new Share("Casino", "/img/share-casino.png", "/#/?gameType=2")));
    /** Part of the lower members' valid bets returned to them as rebate. */
    public BigDecimal rebateRate = new BigDecimal("0.005");
    /** Cooperation applications by account. */
    public final Map<String, Application> applications = new LinkedHashMap<>();
    public final List<Bet> bets = new ArrayList<>();
    public final List<Fund> funds = new ArrayList<>();
    /** Requests to move a member under another superior (line) or to adjust a member's level. */
    public final List<Change> lineChanges = new ArrayList<>();
    public final List<Change> levelChanges = new ArrayList<>();

    Agency() {
        contacts.put("eMail", "business@site.example");
        contacts.put("businessSkype", "site.business");
    }

    /** Files a bet settled now in the game: its stake counts as valid, win is what was paid back less the stake. */
    void settled(String account, String currency, Games.Game game, BigDecimal stake, BigDecimal win) {
        bets.add(new Bet(account, currency, game.serviceType, game.name, stake.toPlainString(), stake.toPlainString(),
                win.toPlainString(), System.currentTimeMillis()));
    }

    public static final class Step {
        public final double netProfit;
        public final int validMemberCnt;
        public final String ratio;

        public Step(double netProfit, int validMemberCnt, String ratio) {
            this.netProfit = netProfit;
            this.validMemberCnt = validMemberCnt;
            this.ratio = ratio;
        }
    }

    public static final class Share {
        public final String name;
        public final String imgUrl;
        public final String route;

        public Share(String name, String imgUrl, String route) {
            this.name = name;
            this.imgUrl = imgUrl;
            this.route = route;
        }
    }

    public static final class Application {
        public final Map<String, String> form;
        /** "1": under review, "2": agreed (the member is an agent), "3": refused. */
        public String status = "1";

        Application(Map<String, String> form) {
            this.form = form;
        }
    }

    /** A settled bet: stake, valid stake and the member's win (negative: a loss). */
    public static final class Bet {
        public final String account;
        public final String currency;
        public final String serviceType;
        public final String game;
        public final BigDecimal amount;
        public final BigDecimal valid;
        public final BigDecimal win;
        public final long time;

        public Bet(String account, String currency, String serviceType, String game, String amount, String valid,
                   String win, long time) {
            this.account = account;
            this.currency = currency;
            this.serviceType = serviceType;
            this.game = game;
            this.amount = new BigDecimal(amount);
            this.valid = new BigDecimal(valid);
            this.win = new BigDecimal(win);
            this.time = time;
        }
    }

    /** A deposit ("1") or withdrawal ("2") that an agent made for a member. */
    public static final class Fund {
        public final String agent;
        public final String account;
        public final String currency;
        public final String type;
        public final BigDecimal amount;
        public final String remark;
        public final long time = System.currentTimeMillis();

        Fund(String agent, String account, String currency, String type, BigDecimal amount, String remark) {
            this.agent = agent;
            this.account = account;
            this.currency = currency;
            this.type = type;
            this.amount = amount;
            this.remark = remark;
        }
    }

    public static final class Change {
        public final String agent;
        public final String account;
        public final Map<String, String> form;
        public final long time = System.currentTimeMillis();
        /** "0": under review, "1": done, "2": refused; handled is when. */
        public String handle = "0";
        public long handled;

        Change(String agent, String account, Map<String, String> form) {
            this.agent = agent;
            this.account = account;
            this.form = form;
        }
    }
}
