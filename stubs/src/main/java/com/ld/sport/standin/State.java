// Stand-in for the app's backend (see StandInServer): its in-memory state. A fresh server holds only
// the site settings (Site) and what the site offers (Offers); members, sessions, balances, phone codes
// and captchas come from the requests. Later steps add the state of their jobs here.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class State {
    /** Answer codes the app treats specially (http/core/ResponseErrorListenerImpl, ui/login). */
    static final int FAIL = 400;
    static final int RELOGIN = 666;
    static final int CAPTCHA = 511;
    static final int NO_PHONE = 501;

    public final Site site = new Site();
    /** The lines (base URLs) the app may use: the stand-in's own address, set when it starts. */
    public final List<String> lines = new ArrayList<>();
    /** Members by account name. */
    public final Map<String, Member> members = new LinkedHashMap<>();
    /** Sessions by login token (request header "token"). */
    public final Map<String, Session> sessions = new HashMap<>();
    /** The last code sent to each phone (area code + number). */
    public final Map<String, String> phoneCodes = new HashMap<>();
    public final Captchas captchas = new Captchas();
    /** The JSON body of the last request to each path, as received (tests read what the app sent). */
    public final Map<String, String> lastBodies = new HashMap<>();
    /** IM events (GETEVENTINFOMBT's Events, with their "SportId"); none until a step adds them. */
    public final List<Map<String, Object>> imEvents = new ArrayList<>();
    /** The game lobby and the chain game: site data and each member's games (Games). */
    public final Games games = new Games();
    // the account tab (AccountRoutes): VIP levels and points, inbox notices, game types and rates
    /** VIP levels, numbered from 1 in this order: a member holds the highest whose targets are met. */
    public final List<VipLevel> vipLevels = new ArrayList<>(Arrays.asList(
            new VipLevel("VIP1", 0, 0, 0, 0, 0, 0, 1, 3, 50000),
            new VipLevel("VIP2", 1000, 500, 300, 18, 50, 20, 5, 5, 100000),
            new VipLevel("VIP3", 10000, 5000, 3000, 88, 300, 100, 10, 10, 500000)));
    /** VIP points earned per 1 of each currency, by game group. */
    public final Map<String, Map<String, String>> vipPoints = new LinkedHashMap<>(Map.of(
            "Sports", Map.of("CNY", "1", "VND", "0.0003", "USDT", "7")));
    /**
     * Inbox notices (InboxBean fields) with their category "type": "5" notice, "1" announcement (the
     * pop-up after sign-in), "3".
     */
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** Game types by code, for the agency pages and the rebates. */
    public final Map<String, String> gameTypes = new LinkedHashMap<>(Map.of("1", "Sports"));
    /** Rebate on the day's valid bets, by game type code. */
    public final Map<String, BigDecimal> rebateRates = new HashMap<>(Map.of("1", new BigDecimal("0.01")));
    /** Agency commission tiers (RebateRateBean: level, amount, rate) by game type code; none for a type not here. */
    public final Map<String, List<Map<String, Object>>> agencyTiers = new LinkedHashMap<>(Map.of("1", new ArrayList<>(Arrays.asList(
            Map.of("level", "1", "amount", "0-10000", "rate", "0.5%"),
            Map.of("level", "2", "amount", "10000+", "rate", "0.8%")))));
    // the main shell and its pop-ups (MiscRoutes): push notifications, red-envelope rains
    /** Push notifications (Beans.NotificationBean: id, title, content, noticeTime yyyy-MM-dd HH:mm:ss). */
    public final List<Map<String, Object>> pushNotifications = new ArrayList<>();
    public final List<RedRain> redRains = new ArrayList<>();
    /** The FB sports book: its matches and the bets placed (FbRoutes). */
    public final FbBook fb = new FbBook();
    /** The members' FB, IM and game orders (OrderRoutes, ImRoutes). */
    public final Orders orders = new Orders();
    /** Promotions, tasks, deposit ways and the members' orders, claims and rebates. */
    public final Offers offers = new Offers(this);
    /** The security centre (bank cards, USDT addresses, fund passwords) and the agency back office. */
    public final Wallets wallets = new Wallets();
    public final Agency agency = new Agency();
    /** The push socket: tells the members' open sockets of new balances, letters and notices. */
    final Push push = new Push(this);
    final Random random = new Random();

    public static final class Site {
        /** The HotlineBean settings (queryHotline); "now" and the lists are added per answer. */
        public final Map<String, String> settings = new LinkedHashMap<>();
        public final List<Currency> currencies = new ArrayList<>(Arrays.asList(
                new Currency("CNY", "Chinese Yuan", 2),
                new Currency("VND", "Vietnamese Dong", 0),
                new Currency("USDT", "Tether", 2)));
        /** The first country is the default one. */
        public final List<Country> countries = new ArrayList<>(Arrays.asList(
                new Country("1", "China", "86", "CNY", "zh_CN"),
                new Country("2", "Vietnam", "84", "VND", "vi_VN")));
        /** Countries (countryName) whose visitors are refused; every client here comes from the first one. */
        public final List<String> blockedCountries = new ArrayList<>();
        /** The first language is the default one. */
        public final List<String> languages = new ArrayList<>(Arrays.asList("en_US", "zh_CN", "vi_VN"));
        /** Texts by language, then by string-resource name; none at first, so the app's own show. */
        public final Map<String, Map<String, String>> translations = new HashMap<>();
        /** "1": sign-up and sign-in by account and password are offered first, "2": by phone. */
        public String registerRoute = "1";
        public String oddsLevel = "A";
        /** The game lobby is open. */
        public boolean casino = true;
        public boolean requireName;
        public boolean requireInviteCode;
        public boolean requirePhone;
        /** Members without a phone must bind one after signing in. */
        public boolean forceBindPhone;
        /** While set, the site is down for maintenance: every answer has code 2 and this time as its result. */
        public String maintenance;
        /** The package of the version "version" names, served at its download link. */
        public byte[] appPackage = new byte[0];
        /** The invite code the app package carries (queryInviteCode): sign-up offers it. None at first. */
        public String inviteCode;
        /** The logo and page pictures (ImageUrlBean fields); a path is served by the stand-in (StartupRoutes). */
        public final Map<String, String> images = new LinkedHashMap<>(Map.of("logoAppUrl", "/img/logo.png",
                "nightLogoAppUrl", "/img/logo-night.png", "loginUrl", "/img/login.png", "nightLoginUrl", "/img/login-night.png"));

        Site() {
            settings.put("appType", "1");
            settings.put("version", "2.1.0610");
            settings.put("skin", "#CA222F");
            settings.put("nightMode", "1");
            settings.put("comeRoute", "20");
            settings.put("timeZone", "GMT+8");
            settings.put("fbName", "FB Sports");
            settings.put("imysName", "IM Sports");
            settings.put("188Name", "");
            settings.put("is188", "0");
            settings.put("isFB", "1");
            settings.put("isImys", "1");
            settings.put("fbImSort", "fb_sp1");
            settings.put("validAmountOdd", "0");
            settings.put("isSponsor", "0");
            settings.put("isBrokerage", "0");
            settings.put("isFbDefend", "0");
            settings.put("isImysDefend", "0");
            settings.put("isUsdtDefend", "0");
            settings.put("eurocup", "0");
            settings.put("isExchange", "0");
            settings.put("chatClose", "1");
            settings.put("shareIsShowGame", "0");
            settings.put("shareIsShowTy", "0");
            // the online customer service page (CustomerServiceActivity), served by the stand-in (StartupRoutes)
            settings.put("customerHotline", "/service.html");
        }

        Currency currency(String name) {
            return currencies.stream().filter(c -> c.name.equals(name)).findFirst().orElse(null);
        }
    }

    public static final class Currency {
        public final String name;
        public final String showName;
        public final int toFixed;

        public Currency(String name, String showName, int toFixed) {
            this.name = name;
            this.showName = showName;
            this.toFixed = toFixed;
        }
    }

    public static final class Country {
        public final String countryId;
        public final String countryName;
        public final String areaCode;
        public final String currencyType;
        public final String language;

        public Country(String countryId, String countryName, String areaCode, String currencyType, String language) {
            this.countryId = countryId;
            this.countryName = countryName;
            this.areaCode = areaCode;
            this.currencyType = currencyType;
            this.language = language;
        }
    }

    public static final class Member {
        public final int id;
        public final String account;
        /** As the app sends it (MD5 of the typed password). */
        public String password;
        /** Area code + number, or null. */
        public String phone;
        public String trueName;
        public String currency;
        public String language;
        /** This member's own invite code, and the account of the member whose code was used. */
        public String inviteCode;
        public String referrer;
        public final long createTime = System.currentTimeMillis();
        /** Wrong passwords or codes since the last sign-in; while above 0, sign-in needs a captcha. */
        public int failedLogins;
        public final Map<String, BigDecimal> balances = new LinkedHashMap<>();
        // the account tab (AccountRoutes): profile, cash journal and records
        public String nickName;
        public String sex;
        public String vx;
        public String qq;
        public String telegram;
        public String whatsApp;
        public String isAutoBask = "2";
        public int avatar = 1;
        /** Every change of a balance, oldest first. */
        public final List<Entry> journal = new ArrayList<>();
        /** Deposits and withdrawals (DepositAndWithdrawalResponseBean fields; applyDate yyyy-MM-dd HH:mm:ss). */
        public final List<Map<String, Object>> payments = new ArrayList<>();
        /** Inbox messages (InboxBean fields). */
        public final List<Map<String, Object>> messages = new ArrayList<>();
        /** Commission paid out (CommissionBean: auditDate yyyy-MM-dd HH:mm:ss, amount), oldest first. */
        public final List<Map<String, Object>> commissions = new ArrayList<>();
        /** Currency exchanges (Beans.ExchangeRecordBean fields). */
        public final List<Map<String, Object>> exchanges = new ArrayList<>();
        /** The VIP gifts taken: the gift type ("3" sign-in, "7" week, "8" month) and its day, week or month. */
        public final Set<String> gifts = new HashSet<>();
        /** Sign-in must be followed by a change of password (LoginResponse/UserInfoDetailsBean isUpdatePW). */
        public boolean mustChangePassword;
        /**
         * The player status agents see (MemberListResponseBean status_name): "0" normal, "1" sign-in
         * forbidden, "2" blacklisted, "3" withdrawals limited, "4" risk account.
         */
        public String status = "0";

        Member(int id, String account) {
            this.id = id;
            this.account = account;
        }

        /**
         * Changes a balance and writes it in the journal. tradeType as the records' tabs: "1" paid in,
         * "2" paid out, "3" bet (stake negative, payout positive), "4" bonus, "5" transfer.
         */
        public Entry post(String currency, String tradeType, String name, String gameType, BigDecimal amount) {
            BigDecimal balance = balances.merge(currency, amount, BigDecimal::add);
            Entry e = new Entry(System.currentTimeMillis(), currency, tradeType, name, gameType, amount, balance);
            journal.add(e);
            return e;
        }
    }

    public static final class Entry {
        public final long time;
        public final String currency;
        public final String tradeType;
        public final String name;
        public final String gameType;
        public final BigDecimal amount;
        public final BigDecimal balance;

        Entry(long time, String currency, String tradeType, String name, String gameType, BigDecimal amount,
              BigDecimal balance) {
            this.time = time;
            this.currency = currency;
            this.tradeType = tradeType;
            this.name = name;
            this.gameType = gameType;
            this.amount = amount;
            this.balance = balance;
        }
    }

    /** A VIP level: its targets (bets, deposits), the monthly bets that keep it, its gifts and withdrawals. */
    public static final class VipLevel {
        public final String name;
        public final long betAmount;
        public final long depositAmount;
        public final long relegationAmount;
        public final long proAmount;
        public final long monthAmount;
        public final long weekAmount;
        public final long signAmount;
        public final int drawCount;
        public final long drawAmount;

        public VipLevel(String name, long betAmount, long depositAmount, long relegationAmount, long proAmount,
                        long monthAmount, long weekAmount, long signAmount, int drawCount, long drawAmount) {
            this.name = name;
            this.betAmount = betAmount;
            this.depositAmount = depositAmount;
            this.relegationAmount = relegationAmount;
            this.proAmount = proAmount;
            this.monthAmount = monthAmount;
            this.weekAmount = weekAmount;
            this.signAmount = signAmount;
            this.drawCount = drawCount;
            this.drawAmount = drawAmount;
        }
    }

    public static final class Session {
        public final String account;
        /** The member's tokens for the sport services (FB, IM, …), made on first use. */
        public final Map<String, String> serviceTokens = new HashMap<>();

        Session(String account) {
            this.account = account;
        }
    }

    /** A red-envelope rain: on from start (epoch ms) for seconds; each member claims one envelope of amount. */
    public static final class RedRain {
        public final String id;
        public final long start;
        public final int seconds;
        public final BigDecimal amount;
        public final Set<String> claimedBy = new HashSet<>();

        public RedRain(String id, long start, int seconds, BigDecimal amount) {
            this.id = id;
            this.start = start;
            this.seconds = seconds;
            this.amount = amount;
        }

        /** Whole seconds left at now, 0 when the rain is not on. */
        long left(long now) {
            return now < start ? 0 : Math.max(0, (start + seconds * 1000L - now) / 1000);
        }
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    Member memberByPhone(String phone) {
        return members.values().stream().filter(m -> phone.equals(m.phone)).findFirst().orElse(null);
    }
}
