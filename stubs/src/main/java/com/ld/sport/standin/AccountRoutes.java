// Stand-in for the app's backend (see StandInServer): the account tab — balances, profile changes,
// VIP level and gifts, inbox, cash journal, deposit and withdrawal records, reports, rebates,
// exchanges and the invite (agency) pages. Everything is computed from the State: a member's
// journal (State.Member.post), the invite tree (Member.referrer) and the site's lists. Answers are
// in the shapes of the app's beans (CoinBean, UserVipBaen, InboxBean, FundDetailsBeans,
// DepositAndWithdrawalResponseWrapperBean, MyAgentBean, MyPlayerWrapperBean, …). Times are the
// site's ("timeZone" setting), written yyyy-MM-dd HH:mm:ss, on the clock of State.Member.post.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ld.sport.standin.Router.map;

/**
 * Registers the account-tab endpoints on a Router; each handler reads the request through its Call
 * (header, body field, path variable, signed-in member) and answers from the shared State. Figures
 * such as VIP level, stakes, deposits and rebates are not stored but recomputed on every call by
 * scanning the member's journal entries. Trade type "3" marks bets, whose negative amounts are
 * stakes; "1" with a positive amount marks deposits; gifts and rebates are posted as "4". The
 * invite team is found by walking Member.referrer recursively, and every time filter turns epoch
 * millis into dates in the site's zone. register must run once per router, and it calls
 * registerAgency itself.
 */
final class AccountRoutes {
    /**
     * Used both to write times and to parse them back, so applyDate and auditDate strings in the
     * payment and commission maps must have exactly this form or millis throws
     * DateTimeParseException.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * incomeType values that count as money in; the lookup goes through String.valueOf, so both
     * numeric and string values in a payment map match. Any other value counts as money out.
     */
    private static final List<String> INCOME_TYPES_IN = List.of("0", "2", "4", "5", "6");

    private AccountRoutes() {
    }

    static void register(Router r, State s) {
        r.get("/front/member/queryBalance", c -> {
            // A visitor (empty token) sees the site's coins at 0; a stale token must sign in again.
            String token = c.header("token");
            State.Member m = token == null || token.isEmpty() ? null : c.member();
            List<Object> coins = new ArrayList<>();
            // Every site currency is listed, at 0 when the member has no balance for it;
            // toPlainString keeps amounts out of exponent form, so 1E+3 is sent as 1000.
            s.site.currencies.forEach(cur -> coins.add(map("name", cur.name, "toFixed", cur.toFixed,
                    "amount", (m == null ? BigDecimal.ZERO : m.balances.getOrDefault(cur.name, BigDecimal.ZERO)).toPlainString())));
            return coins;
        });
        r.post("/front/member/updateBaseMember", c -> {
            State.Member m = c.member();
            // An empty avatar means keep the current one; a non-numeric value throws
            // NumberFormatException from parseInt before the range check.
            int avatar = c.str("avatar").isEmpty() ? 0 : Integer.parseInt(c.str("avatar"));
            // All values are checked before any field changes, so a rejected request leaves the
            // member untouched. Allowed values: avatar 0 to 12 (0 keeps the old one), sex empty or
            // 1 to 3, isAutoBask empty or 1 to 2.
            if (avatar < 0 || avatar > 12 || !List.of("", "1", "2", "3").contains(c.str("sex"))
                    || !List.of("", "1", "2").contains(c.str("isAutoBask"))) {
                throw new Router.Failure(State.FAIL, "Invalid value");
            }
            m.avatar = avatar == 0 ? m.avatar : avatar;
            // An empty field keeps the old value, so this call cannot clear a field.
            m.nickName = or(c.str("nickName"), m.nickName);
            m.vx = or(c.str("vx"), m.vx);
            m.qq = or(c.str("qq"), m.qq);
            m.telegram = or(c.str("telegram"), m.telegram);
            m.whatsApp = or(c.str("whatsApp"), m.whatsApp);
            m.sex = or(c.str("sex"), m.sex);
            m.isAutoBask = or(c.str("isAutoBask"), m.isAutoBask);
            return null;
        });
        r.get("/front/member/queryVip/{currencyType}", c -> vip(s, c.member(), c.var("currencyType")));
        r.get("/front/member/queryVipRule", c -> {
            List<Object> groups = new ArrayList<>();
            // One group per vipPoints entry, each listing its currency-to-rate pairs, in the map's
            // iteration order.
            s.vipPoints.forEach((name, rates) -> groups.add(map("name", name, "list", rates.entrySet().stream()
                    .map(e -> map("currencyType", e.getKey(), "rate", e.getValue())).collect(Collectors.toList()))));
            return groups;
        });
        // the VIP gifts: "3" sign-in (once a day), "7" weekly, "8" monthly, as the member's level gives
        r.get("/front/money/scratchCard/{type}/{currencyType}", c -> {
            State.Member m = c.member();
            String type = c.var("type");
            String currency = c.var("currencyType");
            // Levels count from 1, so level n is at index n - 1; vipLevels must not be empty.
            State.VipLevel level = s.vipLevels.get(level(s, m, currency) - 1);
            // An unknown type gives 0 here, so it fails the same way as a level that has no such
            // gift.
            long amount = "3".equals(type) ? level.signAmount : "7".equals(type) ? level.weekAmount
                    : "8".equals(type) ? level.monthAmount : 0;
            if (amount == 0) {
                throw new Router.Failure(State.FAIL, "Your level has no such gift");
            } else if (!m.gifts.add(type + giftPeriod(s, type))) {
                throw new Router.Failure(State.FAIL, "Already received");
            }
            // Posted as trade type "4", so the gift counts toward neither stakes nor deposits, and
            // does not change the member's level.
            m.post(currency, "4", "VIP gift", null, BigDecimal.valueOf(amount));
            Router.Reply reply = Router.Reply.ok(null);
            reply.remark = "Received " + amount + " " + currency;
            return reply;
        });
        // the inbox: the site's notices by category, and the member's own messages
        r.get("/front/member/queryReadMessage", c -> (int) c.member().messages.stream()
                .filter(msg -> "0".equals(msg.get("isRead"))).count());
        r.get("/notice/queryMemberNoticeList/{type}", c -> s.notices.stream()
                .filter(n -> c.var("type").equals(n.get("type"))).collect(Collectors.toList()));
        // "0" unread, "1" read, any other value all of them
        r.get("/notice/queryMessageInfoList/{isRead}", c -> c.member().messages.stream()
                .filter(msg -> !List.of("0", "1").contains(c.var("isRead")) || c.var("isRead").equals(msg.get("isRead")))
                .collect(Collectors.toList()));
        // message(c) fails with "No such message" when no message has that id.
        r.get("/notice/updateMessage/{id}", c -> {
            message(c).put("isRead", "1");
            return null;
        });
        r.get("/notice/deleteMessage/{id}", c -> {
            c.member().messages.remove(message(c));
            return null;
        });
        // the records: cash journal ("0" all trade types) and deposits/withdrawals ("0" all, "1" in, "2" out)
        r.post("/front/member/queryCashJoural", c -> {
            State.Member m = c.member();
            Predicate<Long> when = period(s, c.str("timeType"));
            List<Object> rows = new ArrayList<>();
            // Walking the journal backwards lists the latest posted entries first.
            for (int i = m.journal.size() - 1; i >= 0; i--) {
                State.Entry e = m.journal.get(i);
                if (e.currency.equals(currency(c)) && when.test(e.time)
                        && (List.of("", "0").contains(c.str("tradeType")) || c.str("tradeType").equals(e.tradeType))) {
                    rows.add(map("createTime", time(s, e.time), "tradeTypeName", e.name,
                            "amount", e.amount.toPlainString(), "balance", e.balance.toPlainString()));
                }
            }
            return map("dataList", page(rows, c));
        });
        r.post("/front/member/queryDepositDraw", c -> {
            Predicate<Long> when = period(s, c.str("timeType"));
            String kind = c.str("tradeType");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : c.member().payments) {
                boolean in = INCOME_TYPES_IN.contains(String.valueOf(p.get("incomeType")));
                // applyDate is parsed with the TIME pattern in the site zone before the period
                // test.
                if (currency(c).equals(p.get("currencyType")) && when.test(millis(s, (String) p.get("applyDate")))
                        && ("1".equals(kind) ? in : !"2".equals(kind) || !in)) {
                    // Inserting at 0 reverses the stored order, putting the last recorded payment
                    // first.
                    rows.add(0, p);
                }
            }
            return map("list", page(rows, c));
        });
        // profit and loss by day: bets counted, their stakes, and stakes and payouts together
        r.get("/front/member/queryProfileLoseApp/{currencyType}", c -> {
            Map<String, List<State.Entry>> days = bets(c.member(), c.var("currencyType"), t -> true).stream()
                    .collect(Collectors.groupingBy(e -> time(s, e.time).substring(0, 10)));
            // Descending string order of yyyy-MM-dd keys puts the newest day first.
            return days.keySet().stream().sorted((a, b) -> b.compareTo(a)).map(day -> {
                List<State.Entry> list = days.get(day);
                // cnt counts only stakes (negative amounts), while realAmount adds stakes and
                // payouts. A stake of -100 and a payout of +150 on one day give cnt 1,
                // validBetAmount 100 and realAmount 50. realAmount is sent as a BigDecimal, not as
                // a string.
                return map("statDate", day, "cnt", String.valueOf(list.stream().filter(e -> e.amount.signum() < 0).count()),
                        "validBetAmount", stakes(list).toPlainString(),
                        "realAmount", list.stream().map(e -> e.amount).reduce(BigDecimal.ZERO, BigDecimal::add));
            }).collect(Collectors.toList());
        });
        // the self-service rebate: a share of today's stakes per game type, less what was taken today
        r.get("/front/member/queryTodayRebate2/{currencyType}", c -> {
            List<Object> list = new ArrayList<>();
            s.gameTypes.forEach((code, name) -> {
                BigDecimal amount = rebate(s, c.member(), c.var("currencyType"), code);
                // Game types with nothing left to take are left out.
                if (amount.signum() > 0) {
                    list.add(map("gameType", code, "name", name, "plateformList", List.of(map("amount", amount.toPlainString()))));
                }
            });
            return list;
        });
        r.get("/front/member/receiveRebate/{gameType}/{currencyType}", c -> {
            // The amount is recomputed here, so the member receives what is left today; until new
            // stakes come in, the next query returns 0.
            BigDecimal amount = rebate(s, c.member(), c.var("currencyType"), c.var("gameType"));
            if (amount.signum() <= 0) {
                throw new Router.Failure(State.FAIL, "No rebate to receive");
            }
            // rebate() finds taken rebates by the name "Rebate" together with the game type, so
            // both must be posted as written here.
            c.member().post(c.var("currencyType"), "4", "Rebate", c.var("gameType"), amount);
            return null;
        });
        r.get("/front/money/queryExchangeRecord", c -> c.member().exchanges);
        registerAgency(r, s);
    }

    /** The invite pages: the member's team (members invited, directly or below), its bets and commission. */
    private static void registerAgency(Router r, State s) {
        r.get("/front/member/queryAgentPop/{currencyType}", c -> {
            State.Member m = c.member();
            String cur = c.var("currencyType");
            // children gives only members invited by m, and team gives every level below m;
            // neither list includes m itself.
            List<State.Member> direct = children(s, m);
            List<State.Member> team = team(s, m);
            Predicate<Long> today = period(s, "1");
            BigDecimal child = stakes(direct, cur, t -> true);
            BigDecimal all = stakes(team, cur, t -> true);
            // validAmountAgent is the stakes of members below the direct ones: a team total of 500
            // with 200 from direct members gives 300.
            return map("account", m.account, "inviteCode", m.inviteCode, "ownNum", String.valueOf(direct.size()),
                    "toOwnNum", count(direct, today), "teamNum", String.valueOf(team.size()), "toTeamNum", count(team, today),
                    "validAmountChild", child.toPlainString(), "validAmountTeam", all.toPlainString(),
                    "validAmountAgent", all.subtract(child).toPlainString(),
                    "yeBrokerage", commission(s, m, period(s, "2")), "brokerageOwn", commission(s, m, today),
                    "brokerageAll", commission(s, m, t -> true));
        });
        // per game type, the day's ("1" today, "2" yesterday) stakes of the team, of the direct members and the rest
        r.get("/front/member/queryValidAmount/{todayType}/{currencyType}", c -> {
            State.Member m = c.member();
            // todayType goes straight to period, so "3", "4" or any other value also work, as 7
            // days, 30 days or any time.
            Predicate<Long> day = period(s, c.var("todayType"));
            List<Object> rows = new ArrayList<>();
            s.gameTypes.forEach((code, name) -> {
                BigDecimal child = stakes(children(s, m), c.var("currencyType"), day, code);
                BigDecimal team = stakes(team(s, m), c.var("currencyType"), day, code);
                // The row's gameType carries the game type's name, not its code.
                rows.add(map("gameType", name, "teamAmount", team.toPlainString(), "childAmount", child.toPlainString(),
                        "agentAmount", team.subtract(child).toPlainString()));
            });
            return rows;
        });
        // the members behind one figure: "1" direct members, "2" the rest of the team, else all
        r.post("/front/member/queryChildAmountList", c -> {
            State.Member m = c.member();
            List<State.Member> direct = children(s, m);
            // team returns a new list, so removeAll on it for "2" leaves the State and the direct
            // list as they are.
            List<State.Member> members = "1".equals(c.str("type")) ? direct : team(s, m);
            if ("2".equals(c.str("type"))) {
                members.removeAll(direct);
            }
            // gameType may arrive as a name (as queryValidAmount sends it) or as a code; a name is
            // mapped to its code, and anything else is used as given.
            String code = s.gameTypes.entrySet().stream().filter(e -> e.getValue().equals(c.str("gameType")))
                    .map(Map.Entry::getKey).findFirst().orElse(c.str("gameType"));
            Predicate<Long> day = period(s, c.str("todayType"));
            return page(members.stream().map(o -> map("account", o.account, "validAmount",
                    stakes(List.of(o), currency(c), day, code).toPlainString())).collect(Collectors.toList()), c);
        });
        // my players with their stakes, with their teams' stakes, and a member's players with their team sizes
        r.post("/front/member/queryMyChildAmount", c -> players(s, c, o -> map("account", o.account,
                "validAmount", stakes(List.of(o), currency(c), t -> true).toPlainString())));
        r.post("/front/member/queryMyChildTeamAmount", c -> players(s, c, o -> {
            // team(s, o) is a fresh list; adding o makes validAmount the player's own stakes plus
            // those of the player's whole team.
            List<State.Member> team = team(s, o);
            team.add(o);
            return map("account", o.account, "validAmount", stakes(team, currency(c), t -> true).toPlainString());
        }));
        r.post("/front/member/queryMyChild", c -> {
            State.Member m = c.member();
            // Without childAccount the member's own direct players are listed.
            State.Member parent = c.str("childAccount").isEmpty() ? m : s.members.get(c.str("childAccount"));
            // Read as parent == null || (parent != m && parent not in m's team): only the member
            // or someone in its team may be opened, and anyone else gives an empty list.
            List<State.Member> list = parent == null || parent != m && !team(s, m).contains(parent) ? List.of()
                    : children(s, parent);
            return map("list", page(list.stream().map(o -> map("account", o.account,
                    "teamNum", String.valueOf(team(s, o).size()))).collect(Collectors.toList()), c));
        });
        r.get("/notice/queryThreeGameTypeList", c -> s.gameTypes.entrySet().stream()
                .map(e -> map("gameType", e.getKey(), "name", e.getValue())).collect(Collectors.toList()));
        r.get("/front/member/queryBrokerage/{gameType}/{currencyType}", c -> {
            if (!s.gameTypes.containsKey(c.var("gameType"))) {
                throw new Router.Failure(State.FAIL, "Unknown game type");
            }
            // A known game type without tiers gives an empty list.
            return s.agencyTiers.getOrDefault(c.var("gameType"), List.of());
        });
        r.post("/front/member/queryBrokerageList", c -> {
            String from = c.str("startTime");
            String to = c.str("endTime");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : c.member().commissions) {
                String date = (String) p.get("auditDate");
                // auditDate strings are compared as text in the TIME form. "~" sorts after every
                // digit and the space, so an end given as a bare day also takes in every time of
                // that day; a bare start day takes in that day from midnight.
                if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to + "~") <= 0)) {
                    // Inserting at 0 puts the last recorded commission first.
                    rows.add(0, p);
                }
            }
            // Unlike the other record queries, the page is returned as a bare list, not inside a
            // map.
            return page(rows, c);
        });
        // an account opened by the member for a new player of its own
        r.post("/front/member/agentRegisterMember", c -> {
            State.Member m = c.member();
            String account = c.str("memberAccount");
            if (account.isEmpty() || c.str("password").isEmpty()) {
                throw new Router.Failure(State.FAIL, "Please enter an account and a password");
            } else if (s.members.containsKey(account)) {
                throw new Router.Failure(State.FAIL, "This account already exists");
            }
            // The id is one more than the current number of members.
            State.Member o = new State.Member(s.members.size() + 1, account);
            o.password = c.str("password");
            // An empty or unknown registerCurrency falls back to the creating member's currency.
            o.currency = s.site.currency(c.str("registerCurrency")) == null ? m.currency : c.str("registerCurrency");
            o.language = m.language;
            // The referrer link makes the new account one of the member's direct players.
            o.referrer = m.account;
            // The invite code is 100000 plus the id, so id 7 gives "100007".
            o.inviteCode = String.valueOf(100000 + o.id);
            s.site.currencies.forEach(cur -> o.balances.put(cur.name, BigDecimal.ZERO));
            s.members.put(account, o);
            Router.Reply reply = Router.Reply.ok(null);
            // This reply carries its text in message, while the gift route uses remark.
            reply.message = "Account " + account + " added";
            return reply;
        });
    }

    /** UserVipBaen for the member in a currency. */
    private static Object vip(State s, State.Member m, String currency) {
        int level = level(s, m, currency);
        State.VipLevel lv = s.vipLevels.get(level - 1);
        // Counts stakes whose site-zone date is on or after the first day of the current month.
        BigDecimal monthBets = stakes(List.of(m), currency, t -> monthStart(s).compareTo(date(s, t)) <= 0);
        List<Object> levels = new ArrayList<>();
        for (int i = 0; i < s.vipLevels.size(); i++) {
            State.VipLevel v = s.vipLevels.get(i);
            levels.add(map("vipLevel", i + 1, "vipName", v.name, "betAmount", String.valueOf(v.betAmount),
                    "depositAmount", String.valueOf(v.depositAmount), "relegationAmount", String.valueOf(v.relegationAmount),
                    "proAmount", String.valueOf(v.proAmount), "monthAmount", String.valueOf(v.monthAmount),
                    "weekAmount", String.valueOf(v.weekAmount), "signAmount", String.valueOf(v.signAmount),
                    "drawCount", String.valueOf(v.drawCount), "drawAmount", String.valueOf(v.drawAmount)));
        }
        return map("vipLevel", level, "list", levels, "betAmount", stakes(List.of(m), currency, t -> true).toPlainString(),
                "depositAmount", deposits(m, currency).toPlainString(), "monthBetAmount", monthBets.toPlainString(),
                "relegationAmount", String.valueOf(lv.relegationAmount),
                "vipStatus", monthBets.compareTo(BigDecimal.valueOf(lv.relegationAmount)) >= 0 ? "1" : "2",
                "promotionTime", monthStart(s).plusMonths(1).toString(),
                "rSignAmount", String.valueOf(lv.signAmount), "rWeekAmount", String.valueOf(lv.weekAmount),
                "rMonthAmount", String.valueOf(lv.monthAmount), "isUseSign", m.gifts.contains("3" + giftPeriod(s, "3")),
                "isWeek", lv.weekAmount > 0, "isUseWeek", m.gifts.contains("7" + giftPeriod(s, "7")),
                "isMonth", lv.monthAmount > 0, "isUseMonth", m.gifts.contains("8" + giftPeriod(s, "8")));
    }

    /** The member's VIP level in a currency, from 1: the highest whose bet and deposit targets are met. */
    static int level(State s, State.Member m, String currency) {
        BigDecimal bets = stakes(List.of(m), currency, t -> true);
        BigDecimal deposits = deposits(m, currency);
        int level = 1;
        // The loop does not stop at a miss, so the last level in list order whose two targets are
        // both met wins. With bet targets 0, 1000, 5000 and deposit targets 0, 100, 1000, a member
        // with 2000 staked and 50 deposited stays at level 1 because level 2's deposit target is
        // not met; with 150 deposited the member reaches level 2.
        for (int i = 0; i < s.vipLevels.size(); i++) {
            State.VipLevel v = s.vipLevels.get(i);
            if (bets.compareTo(BigDecimal.valueOf(v.betAmount)) >= 0 && deposits.compareTo(BigDecimal.valueOf(v.depositAmount)) >= 0) {
                level = i + 1;
            }
        }
        return level;
    }

    private static BigDecimal rebate(State s, State.Member m, String currency, String gameType) {
        Predicate<Long> today = period(s, "1");
        BigDecimal rate = s.rebateRates.getOrDefault(gameType, BigDecimal.ZERO);
        BigDecimal taken = m.journal.stream().filter(e -> "Rebate".equals(e.name) && gameType.equals(e.gameType)
                && e.currency.equals(currency) && today.test(e.time)).map(e -> e.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Today's stakes in the game type times its rate, less rebates already taken today,
        // rounded down to the currency's toFixed places. Stakes of 1234.56 at rate 0.008 give
        // 9.87648; less 5 taken, that is 4.87648, cut to 4.87 with toFixed 2. The currency must be
        // one the site lists, since its toFixed sets the scale.
        return stakes(List.of(m), currency, today, gameType).multiply(rate).subtract(taken)
                .setScale(s.site.currency(currency).toFixed, java.math.RoundingMode.DOWN);
    }

    static BigDecimal deposits(State.Member m, String currency) {
        // Only positive trade type "1" entries count as deposits.
        return m.journal.stream().filter(e -> "1".equals(e.tradeType) && e.currency.equals(currency) && e.amount.signum() > 0)
                .map(e -> e.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static List<State.Entry> bets(State.Member m, String currency, Predicate<Long> when) {
        return m.journal.stream().filter(e -> "3".equals(e.tradeType) && e.currency.equals(currency) && when.test(e.time))
                .collect(Collectors.toList());
    }

    /** The stakes (valid bets) of the entries: their negative amounts, as a positive sum. */
    private static BigDecimal stakes(List<State.Entry> entries) {
        return entries.stream().filter(e -> e.amount.signum() < 0).map(e -> e.amount.negate()).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    static BigDecimal stakes(List<State.Member> members, String currency, Predicate<Long> when) {
        return stakes(members, currency, when, null);
    }

    /** The members' stakes in the period, in one game type (null: all). */
    private static BigDecimal stakes(List<State.Member> members, String currency, Predicate<Long> when, String gameType) {
        // Each member's bets are filtered by game type, turned into a stake sum, and the sums are
        // added together.
        return members.stream().map(o -> stakes(bets(o, currency, when).stream()
                .filter(e -> gameType == null || gameType.equals(e.gameType)).collect(Collectors.toList())))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static List<State.Member> children(State s, State.Member m) {
        // Scans every member on each call.
        return s.members.values().stream().filter(o -> m.account.equals(o.referrer)).collect(Collectors.toList());
    }

    /** Everyone invited by the member, directly or further down. */
    private static List<State.Member> team(State s, State.Member m) {
        List<State.Member> team = new ArrayList<>();
        // Depth-first: each direct member is followed by its own whole team.
        for (State.Member o : children(s, m)) {
            team.add(o);
            team.addAll(team(s, o));
        }
        return team;
    }

    /** MyPlayerWrapperBean: the direct players (one account when "childAccount" is given), with the counts. */
    private static Object players(State s, Router.Call c, java.util.function.Function<State.Member, Object> row) {
        List<State.Member> direct = children(s, c.member());
        List<Object> rows = direct.stream().filter(o -> c.str("childAccount").isEmpty() || o.account.equals(c.str("childAccount")))
                .map(row).collect(Collectors.toList());
        // teamAll counts all direct players, and teamTo counts those whose account was created
        // today.
        return map("list", page(rows, c), "teamAll", String.valueOf(direct.size()), "teamTo", count(direct, period(s, "1")));
    }

    private static String count(List<State.Member> members, Predicate<Long> when) {
        return String.valueOf(members.stream().filter(o -> when.test(o.createTime)).count());
    }

    private static String commission(State s, State.Member m, Predicate<Long> when) {
        // Amounts go through String.valueOf, so numbers and strings both parse.
        return m.commissions.stream().filter(p -> when.test(millis(s, (String) p.get("auditDate"))))
                .map(p -> new BigDecimal(String.valueOf(p.get("amount")))).reduce(BigDecimal.ZERO, BigDecimal::add).toPlainString();
    }

    private static Map<String, Object> message(Router.Call c) {
        // Ids are compared as strings, so numeric ids in a message map match the path variable.
        return c.member().messages.stream().filter(msg -> c.var("id").equals(String.valueOf(msg.get("id")))).findFirst()
                .orElseThrow(() -> new Router.Failure(State.FAIL, "No such message"));
    }

    /** One page of rows: body "page" from 1, size "pageCount" (or "countPage"), 10 when missing. */
    private static <T> List<T> page(List<T> rows, Router.Call c) {
        int page = c.str("page").isEmpty() ? 1 : Integer.parseInt(c.str("page"));
        String size = c.str("pageCount").isEmpty() ? c.str("countPage") : c.str("pageCount");
        int n = size.isEmpty() ? 10 : Integer.parseInt(size);
        // Pages count from 1; page 2 of size 10 is rows 10 to 19, clamped to the list's size, and
        // a page past the end is empty. subList returns a view of rows.
        return rows.subList(Math.min(rows.size(), (page - 1) * n), Math.min(rows.size(), page * n));
    }

    /** Time filter: "1" today, "2" yesterday, "3" the last 7 days, "4" the last 30 days, else any time. */
    static Predicate<Long> period(State s, String timeType) {
        LocalDate today = date(s, System.currentTimeMillis());
        int days = "3".equals(timeType) ? 7 : "4".equals(timeType) ? 30 : "1".equals(timeType) || "2".equals(timeType) ? 1 : 0;
        LocalDate last = "2".equals(timeType) ? today.minusDays(1) : today;
        // With "3", last is today and days is 7, so a time passes when its date is in the 7 days
        // ending today; with "2", last is yesterday and days is 1, so only yesterday passes. days
        // 0 lets every time through, while dates after last never pass.
        return t -> days == 0 || !date(s, t).isAfter(last) && date(s, t).isAfter(last.minusDays(days));
    }

    /** The period of a VIP gift: the day for "3", the week (from its Monday) for "7", the month for "8". */
    private static String giftPeriod(State s, String giftType) {
        LocalDate today = date(s, System.currentTimeMillis());
        // "7" gives that week's Monday date, "8" the yyyy-MM month, and any other type today's
        // date.
        return "7".equals(giftType) ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString()
                : "8".equals(giftType) ? today.toString().substring(0, 7) : today.toString();
    }

    private static LocalDate monthStart(State s) {
        return date(s, System.currentTimeMillis()).withDayOfMonth(1);
    }

    private static LocalDate date(State s, long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone(s)).toLocalDate();
    }

    static String time(State s, long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone(s)).format(TIME);
    }

    static long millis(State s, String time) {
        return LocalDateTime.parse(time, TIME).atZone(zone(s)).toInstant().toEpochMilli();
    }

    private static ZoneId zone(State s) {
        // The timeZone setting must be a valid zone id, or ZoneId.of throws.
        return ZoneId.of(s.site.settings.get("timeZone"));
    }

    /** The currency a record query asks for: the body's "currencyType" when the site has it, else as Call.currency. */
    private static String currency(Router.Call c) {
        String body = c.str("currencyType");
        // The body's currency is used only when the site lists it; otherwise the currency comes
        // from Call.currency for the member.
        return c.state.site.currency(body) != null ? body : c.currency(c.member());
    }

    private static String or(String value, String old) {
        return value.isEmpty() ? old : value;
    }
}
