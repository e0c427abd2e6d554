// Stand-in for the app's backend (see StandInServer): the members' bet orders — FB sport orders with
// their cash-outs and cash-out reservations, IM sport wagers, third-party game orders — and the IM
// wager ids that went through the cancel flow. The routes (OrderRoutes, ImRoutes) add to these
// lists, and so may tests: a game order can only come from a game platform, which isn't here.
// FB orders keep the JSON names of the app's FBOrderBean.RecordsBean; IM wagers are maps in the
// shape of IMBetListInfoBean.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Orders {
    public final List<FbOrder> fb = new ArrayList<>();
    public final List<Map<String, Object>> imWagers = new ArrayList<>();
    public final List<GameOrder> games = new ArrayList<>();
    /** IM wager ids the site's cancel flow took (queryFBCancelNO): the order lists leave them out. */
    public final Set<String> cancelledWagerIds = new HashSet<>();
    int lastId = 1000;

    String nextId() {
        return String.valueOf(++lastId);
    }

    /** Files a new FB order under the next order id. */
    public FbOrder add(FbOrder order) {
        order.id = nextId();
        fb.add(order);
        return order;
    }

    /** An FB order; st 4 confirmed, 5 settled. Its cash-out offer pr pays amt per unit of stake. */
    public static final class FbOrder {
        transient String account;
        public String id;
        public int cid;
        public double sat;
        public double lwa;
        public double cots;
        public double cops;
        public int coc;
        public int st = 4;
        public long cte = System.currentTimeMillis();
        public String sa;
        public String bt;
        public List<FbLeg> ops = new ArrayList<>();
        public List<Reservation> rcool = new ArrayList<>();
        public Offer pr;

        /** An open order of the member's stake on the legs; the highest win follows from their odds. */
        public FbOrder(String account, int cid, double stake, List<FbLeg> legs) {
            this.account = account;
            this.cid = cid;
            this.sat = stake;
            this.ops.addAll(legs);
            this.lwa = win(stake);
            this.bt = legs.size() > 1 ? legs.size() + "x1" : null;
        }

        /** The highest win of a stake on the legs' odds. */
        double win(double stake) {
            BigDecimal odds = BigDecimal.ONE;
            for (FbLeg leg : ops) {
                odds = odds.multiply(BigDecimal.valueOf(leg.od));
            }
            return odds.subtract(BigDecimal.ONE).multiply(BigDecimal.valueOf(stake)).doubleValue();
        }
    }

    /** One selection of an FB order: market, option, odds, league, match, sport id. */
    public static final class FbLeg {
        public String mgn;
        public String onm;
        public int of = 1;
        public double bo;
        public double od;
        public String ln;
        public String mn;
        public long bt = System.currentTimeMillis();
        public String sr;
        public int mty = 1000;
        public int sid = 1;

        public FbLeg(String market, String option, double odds, String league, String match) {
            this.mgn = market;
            this.onm = option;
            this.od = odds;
            this.bo = odds - 1;
            this.ln = league;
            this.mn = match;
        }
    }

    /** A cash-out offer: amt paid per unit of stake, smis the smallest stake to cash out. */
    public static final class Offer {
        public String amt;
        public double smis;
        public int st;

        public Offer(String amt, double smis) {
            this.amt = amt;
            this.smis = smis;
        }
    }

    /** A cash-out reservation of payout cops for stake cst; st 1 active, 2 cancelled. */
    public static final class Reservation {
        public String id;
        public int st = 1;
        public double cops;
        public double cst;
    }

    /** A third-party game bet of a member: stake, the part that counts, and the win (+) or loss (-). */
    public static final class GameOrder {
        public final String account;
        public final String serviceType;
        public final String platformName;
        public final String currencyType;
        public final BigDecimal betAmount;
        public final BigDecimal validBetAmount;
        public final BigDecimal realAmount;
        public final long time;

        public GameOrder(String account, String serviceType, String platformName, String currencyType,
                         String betAmount, String realAmount, long time) {
            this.account = account;
            this.serviceType = serviceType;
            this.platformName = platformName;
            this.currencyType = currencyType;
            this.betAmount = new BigDecimal(betAmount);
            this.validBetAmount = this.betAmount;
            this.realAmount = new BigDecimal(realAmount);
            this.time = time;
        }
    }
}
