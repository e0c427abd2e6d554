// Stand-in for the app's backend (see StandInServer): the agency back office. A member applies for
// cooperation (cooperateApply, queryIsCooperate); an agent sees its lower members (the members who
// registered with its invite code), their bets, deposits and withdrawals in reports, its commission
// from the site's ladder, less what the site gave them (brokerage), deposits or withdraws for a member
// from its own balance (agentDeposit), and asks for line and level changes, which stay under review
// until the site handles them. Periods: "1" today, "2" yesterday, "3" this month, "4" last month.
// State: Agency, and the lower members' journals (State.Member).
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.ld.sport.standin.Router.map;

final class AgencyRoutes {
    /**
     * Every date bound and day label in this class uses the JVM's default zone: period, days and
     * millis through this constant, and day and time through SimpleDateFormat's default. A
     * report's day rows therefore match its period bounds.
     */
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /** The game types whose rebates the commission shows on their own: live casino and slots (Games.menus). */
    private static final String LIVE = "2";
    private static final String SLOTS = "4";
    /** The journal name of a red-envelope rain's gift (MiscRoutes). */
    static final String RED_ENVELOPE = "Red envelope";

    private AgencyRoutes() {
    }

    /**
     * Each handler closes over the same State and its Agency, so an application, fund or change
     * request added by one call is seen by every later call. The handlers only read and append;
     * none of them removes an entry.
     */
    static void register(Router r, State s) {
        Agency a = s.agency;
        // isCooperate "1": not an agent yet, cooperateStatus "0" (no application), "1" or "3"
        r.get("/front/member/queryIsCooperate", c -> {
            // isCooperate is "0" only when the application was agreed (status "2").
            // cooperateStatus echoes the stored status, so an agreed member gets "2".
            Agency.Application app = a.applications.get(c.session().account);
            Map<String, Object> answer = map("isCooperate", app != null && app.status.equals("2") ? "0" : "1",
                    "cooperateStatus", app == null ? "0" : app.status);
            // The site's contacts are merged into the same object as extra top-level fields.
            answer.putAll(a.contacts);
            return answer;
        });
        r.post("/front/member/cooperateApply", c -> {
            String account = c.session().account;
            Agency.Application app = a.applications.get(account);
            // A member may apply again only after a refusal ("3"). The new application replaces
            // the old one and starts again at "1".
            if (app != null && !app.status.equals("3")) {
                throw new Router.Failure(State.FAIL, "You have already applied");
            }
            Map<String, String> form = new LinkedHashMap<>();
            // The fields are checked in order and the first empty one fails the call. Nothing is
            // stored until all six are present.
            for (String f : new String[] {"sportTime", "testRaceType", "peopleNumber", "monthEstimate", "userQQ", "userWechat"}) {
                if (c.str(f).isEmpty()) {
                    throw new Router.Failure(State.FAIL, "Please fill in all fields");
                }
                form.put(f, c.str(f));
            }
            a.applications.put(account, new Agency.Application(form));
            return map("cooperateStatus", "1");
        });
        r.get("/front/member/queryCooperateBrokerage/{currencyType}", c -> {
            State.Member agent = c.member();
            String cur = c.var("currencyType");
            // The invite link is built on the first of the site's lines and carries the agent's
            // invite code as key.
            Map<String, Object> answer = map("agentUrl", s.lines.get(0) + "/#/register?key=" + agent.inviteCode);
            // A valid member here is a lower member with at least one settled bet this month in
            // the currency, whatever its size.
            answer.put("validMemberCnt", String.valueOf(bets(s, subs(s, agent.account), cur, period("3"))
                    .map(b -> b.account).distinct().count()));
            // Two passes: "" gives this month's figures under their plain names, and "last" gives
            // last month's under prefixed names (netProfit becomes lastNetProfit). Only this
            // month's ratio is reported, and it is removed before the loop so it is not written
            // again as money.
            for (String last : new String[] {"", "last"}) {
                Map<String, BigDecimal> figures = brokerage(s, agent.account, cur, period(last.isEmpty() ? "3" : "4"));
                if (last.isEmpty()) {
                    answer.put("ratio", figures.get("ratio"));
                }
                figures.remove("ratio");
                figures.forEach((name, v) -> answer.put(field(last, name), money(v)));
            }
            return answer;
        });
        r.get("/front/member/queryCooperateOperate/{type}/{currencyType}", c -> {
            List<String> subs = subs(s, c.session().account);
            Map<String, Object> answer = map();
            for (String last : new String[] {"", "last"}) {
                // Type "1" compares today with yesterday; any other type compares this month with
                // last month.
                long[] p = period(c.var("type").equals("1") ? (last.isEmpty() ? "1" : "2") : (last.isEmpty() ? "3" : "4"));
                List<Agency.Bet> bets = bets(s, subs, c.var("currencyType"), p).collect(Collectors.toList());
                List<Agency.Fund> funds = funds(s, subs, c.var("currencyType"), p).collect(Collectors.toList());
                // New members are counted by registration time alone, whatever the currency asked.
                answer.put(field(last, "newMemberCnt"), String.valueOf(subs.stream()
                        .filter(m -> within(s.members.get(m).createTime, p)).count()));
                answer.put(field(last, "memberOrderCnt"), String.valueOf(bets.stream().map(b -> b.account).distinct().count()));
                answer.put(field(last, "depositCnt"), String.valueOf(funds.stream().filter(f -> f.type.equals("1"))
                        .map(f -> f.account).distinct().count()));
                // realAmount is the members' own win, so a net loss to the site shows as a
                // negative figure.
                answer.put(field(last, "realAmount"), money(sum(bets.stream(), b -> b.win)));
                answer.put(field(last, "validAmount"), money(sum(bets.stream(), b -> b.valid)));
                answer.put(field(last, "depositAmount"), money(sum(funds.stream().filter(f -> f.type.equals("1")), f -> f.amount)));
                answer.put(field(last, "drawAmount"), money(sum(funds.stream().filter(f -> f.type.equals("2")), f -> f.amount)));
            }
            return answer;
        });
        // type "1": the newest lower members, "2": the newest deposits of lower members
        r.post("/front/member/queryCooperateRealTime", c -> {
            List<String> subs = subs(s, c.session().account);
            List<Map<String, Object>> rows;
            if (c.str("type").equals("1")) {
                // Sorting by registration time, then id, and reversing puts the newest first; of
                // two members registered in the same millisecond, the higher id comes first.
                rows = subs.stream().map(s.members::get).sorted(Comparator.comparingLong((State.Member m) -> m.createTime)
                        .thenComparingInt(m -> m.id).reversed())
                        .map(m -> map("account", m.account, "webSite", s.lines.get(0), "createTime", time(m.createTime)))
                        .collect(Collectors.toList());
            } else {
                // A null period takes deposits of any time; only the type "1" funds are listed.
                rows = funds(s, subs, c.str("currencyType"), null).filter(f -> f.type.equals("1"))
                        .sorted(Comparator.comparingLong((Agency.Fund f) -> f.time).reversed())
                        .map(f -> map("account", f.account, "amount", money(f.amount), "depositDate", time(f.time)))
                        .collect(Collectors.toList());
            }
            return map("list", page(rows, c.str("page"), c.str("pageCount")));
        });
        // this month's valid bets and win or loss of each lower member
        r.post("/front/member/queryCooperateSub", c -> {
            long[] month = period("3");
            // An empty account filter keeps every lower member; otherwise the account must match
            // exactly.
            List<Map<String, Object>> rows = subs(s, c.session().account).stream()
                    .filter(m -> c.str("account").isEmpty() || m.equals(c.str("account")))
                    .map(m -> map("account", m, "validAmount", money(sum(bets(s, List.of(m), c.str("currencyType"), month), b -> b.valid)),
                            "realAmount", money(sum(bets(s, List.of(m), c.str("currencyType"), month), b -> b.win))))
                    .collect(Collectors.toList());
            return map("list", page(rows, c.str("page"), c.str("pageCount")));
        });
        r.get("/front/member/queryCooperateSubGame/{type}/{currencyType}", c ->
                byGame(bets(s, subs(s, c.session().account), c.var("currencyType"), period(c.var("type")))));
        r.post("/front/member/queryCooperateSubGameInfo", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String m : subs(s, c.session().account)) {
                String code = s.members.get(m).inviteCode;
                List<Agency.Bet> bets = bets(s, List.of(m), c.str("currencyType"), period(c.str("type")))
                        .filter(b -> b.serviceType.equals(c.str("serviceType"))).collect(Collectors.toList());
                // Members without a bet of the asked serviceType in the period are left out.
                // agentID is matched against the lower member's own invite code.
                if (!bets.isEmpty() && (c.str("agentID").isEmpty() || c.str("agentID").equals(code))) {
                    rows.add(map("inviteCode", code, "betAmount", money(sum(bets.stream(), b -> b.amount)),
                            "validBetAmount", money(sum(bets.stream(), b -> b.valid)), "realAmount", money(sum(bets.stream(), b -> b.win))));
                }
            }
            return map("list", page(rows, c.str("page"), c.str("pageCount")));
        });
        // agentType "1": every lower member, "2": those with lower members of their own (the team)
        r.post("/front/member/queryTeamReport", c -> {
            // Type "2" is last month; anything else is this month.
            long[] p = period(c.str("type").equals("2") ? "4" : "3");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String m : subs(s, c.session().account)) {
                List<String> team = subs(s, m);
                String code = s.members.get(m).inviteCode;
                if ((c.str("agentType").equals("1") || !team.isEmpty()) && (c.str("agentID").isEmpty() || c.str("agentID").equals(code))) {
                    // The member is added to its own team so its own bets count too. memberCnt
                    // subtracts it again, so it counts only the member's lower members.
                    team.add(m);
                    BigDecimal real = sum(bets(s, team, c.str("currencyType"), p), b -> b.win);
                    rows.add(map("inviteCode", code, "memberCnt", String.valueOf(team.size() - 1), "realAmount", money(real),
                            "netProfit", money(real.negate())));
                }
            }
            // This report always pages by 10, whatever page size is sent.
            return map("list", page(rows, c.str("page"), "10"));
        });
        r.get("/front/member/queryDepositDrawReport/{type}/{currencyType}", c -> {
            // Grouping into a TreeMap on "yyyy-MM-dd" strings orders the days oldest first, since
            // that text sorts the same way as the dates.
            Map<String, List<Agency.Fund>> days = funds(s, subs(s, c.session().account), c.var("currencyType"), period(c.var("type")))
                    .collect(Collectors.groupingBy(f -> day(f.time), TreeMap::new, Collectors.toList()));
            return days.entrySet().stream().map(e -> {
                List<Agency.Fund> in = e.getValue().stream().filter(f -> f.type.equals("1")).collect(Collectors.toList());
                List<Agency.Fund> out = e.getValue().stream().filter(f -> f.type.equals("2")).collect(Collectors.toList());
                return map("stateDate", e.getKey(), "depositAmount", money(sum(in.stream(), f -> f.amount)),
                        "drawAmount", money(sum(out.stream(), f -> f.amount)), "depositCnt", String.valueOf(in.size()),
                        "drawCnt", String.valueOf(out.size()));
            }).collect(Collectors.toList());
        });
        // the rebate of the lower members' valid bets, a row a day and the totals last
        r.get("/front/member/queryRebateReport/{type}/{currencyType}", c -> {
            List<Agency.Bet> bets = bets(s, subs(s, c.session().account), c.var("currencyType"), period(c.var("type")))
                    .collect(Collectors.toList());
            Map<String, List<Agency.Bet>> days = bets.stream().collect(Collectors.groupingBy(b -> day(b.time), TreeMap::new, Collectors.toList()));
            // The "Total" row holds every bet. It sorts after every day key because digits come
            // before "T", so it is always the last row.
            days.put("Total", bets);
            // The rebate is the valid stake times the site's rate: 1000 valid at 0.005 gives 5.00.
            // memberCnt counts distinct bettors in the row.
            return days.entrySet().stream().map(e -> map("stateDate", e.getKey(),
                    "rebate", money(sum(e.getValue().stream(), b -> b.valid).multiply(a.rebateRate)),
                    "memberCnt", String.valueOf(e.getValue().stream().map(b -> b.account).distinct().count())))
                    .collect(Collectors.toList());
        });
        r.get("/front/member/queryCooperateIntro/{currencyType}", c -> {
            // A null period and the asked currency: the lower members' valid bets and bet count
            // over all time.
            List<Agency.Bet> bets = bets(s, subs(s, c.session().account), c.var("currencyType"), null).collect(Collectors.toList());
            // The ladder's netProfit is passed as the raw double, not formatted as money.
            return map("cooperateBet", money(sum(bets.stream(), b -> b.valid)), "cooperateBetCnt", String.valueOf(bets.size()),
                    "list", a.ladder.stream().map(st -> map("netProfit", st.netProfit, "validMemberCnt",
                            String.valueOf(st.validMemberCnt), "ratio", st.ratio)).collect(Collectors.toList()));
        });
        r.get("/front/member/queryShareGame", c -> a.shares.stream()
                .map(g -> map("name", g.name, "imgUrl", StartupRoutes.address(s, g.imgUrl), "route", g.route))
                .collect(Collectors.toList()));
        // each member's VIP level in its own currency (level_id: from 1) and status (State.Member.status)
        r.post("/front/agent/MemberList", c -> {
            // An empty name, level_id or status filter matches every member, as do empty start and
            // end days. The level is taken in the member's own currency.
            List<Map<String, Object>> rows = subs(s, c.session().account).stream().map(s.members::get)
                    .filter(m -> m.account.contains(c.str("name")) && List.of("", String.valueOf(AccountRoutes.level(s, m, m.currency)))
                            .contains(c.str("level_id")) && List.of("", m.status).contains(c.str("status"))
                            && inDays(m.createTime, c.str("startTime"), c.str("endTime")))
                    .map(m -> map("account", m.account, "ins_win", money(sum(bets(s, List.of(m.account), "", null), b -> b.win)),
                            "vipName", s.vipLevels.get(AccountRoutes.level(s, m, m.currency) - 1).name, "status_name", m.status))
                    .collect(Collectors.toList());
            return map("data", page(rows, c.str("page"), c.str("pageCount")));
        });
        // the body's account holds the currency, its name the member (TicketControllerLoader.agentMember)
        r.post("/front/agent/agentMember", c -> {
            // lower fails the call unless this member was referred by the signed-in agent.
            State.Member m = lower(c, c.str("name"));
            List<String> one = List.of(m.account);
            // The currency filter comes from the body's account field. "" takes any currency for
            // both funds and bets; "all" does so only for bets.
            return map("realName", m.trueName, "createTime", time(m.createTime),
                    "depositAmount", money(sum(funds(s, one, c.str("account"), null).filter(f -> f.type.equals("1")), f -> f.amount)),
                    "drawAmount", money(sum(funds(s, one, c.str("account"), null).filter(f -> f.type.equals("2")), f -> f.amount)),
                    "realAmount", money(sum(bets(s, one, c.str("account"), null), b -> b.win)),
                    "validAmount", money(sum(bets(s, one, c.str("account"), null), b -> b.valid)));
        });
        // The bets of every time are taken first, then limited to the asked days.
        r.post("/front/agent/gameReport", c -> byGame(bets(s, List.of(lower(c, c.str("name")).account), c.str("currencyStr"), null)
                .filter(b -> inDays(b.time, c.str("startTime"), c.str("endTime")))));
        // name: the member, account: the amount, userStrType: the currency, fundType "1" deposit or "2" withdrawal
        r.post("/front/agent/agentDeposit", c -> {
            State.Member agent = c.member();
            State.Member m = lower(c, c.str("name"));
            String cur = c.str("userStrType");
            BigDecimal amount;
            try {
                // Text that is not a number fails here with the same message as a zero or negative
                // amount.
                amount = new BigDecimal(c.str("account"));
            } catch (NumberFormatException e) {
                throw new Router.Failure(State.FAIL, "Please enter an amount");
            }
            boolean deposit = c.str("fundType").equals("1");
            // A deposit moves money from the agent to the member, and a withdrawal from the member
            // to the agent.
            State.Member from = deposit ? agent : m;
            // The amount must be positive and the member must hold the currency. The payer's
            // balance must then cover the whole amount, or nothing is posted.
            if (amount.signum() <= 0 || !m.balances.containsKey(cur)) {
                throw new Router.Failure(State.FAIL, "Please enter an amount");
            } else if (from.balances.get(cur).compareTo(amount) < 0) {
                throw new Router.Failure(State.FAIL, "Insufficient balance");
            }
            State.Member to = deposit ? m : agent;
            // Both postings come after every check. The payer gets a negative trade-type "2" entry
            // and the payee a positive "1", each naming the other account.
            from.post(cur, "2", to.account, null, amount.negate());
            to.post(cur, "1", from.account, null, amount);
            // The fund is filed under the agent and the member whichever way the money moved, so
            // the agency reports see both directions.
            a.funds.add(new Agency.Fund(agent.account, m.account, cur, deposit ? "1" : "2", amount, c.str("remark")));
            // The answer is the member's new balance, not the agent's.
            return map("amount", money(m.balances.get(cur)));
        });
        // a member's deposits (positive) and withdrawals (negative), newest first
        r.post("/front/agent/agentDepositRecord", c -> {
            State.Member m = lower(c, c.str("name"));
            // "" takes funds in any currency here.
            List<Map<String, Object>> rows = funds(s, List.of(m.account), "", null)
                    .filter(f -> c.str("fundStrType").isEmpty() || c.str("fundStrType").equals(f.type))
                    .filter(f -> inDays(f.time, c.str("begTime"), c.str("endTime")))
                    .sorted(Comparator.comparingLong((Agency.Fund f) -> f.time).reversed())
                    .map(f -> map("date", time(f.time), "user", f.account, "amount", money(f.type.equals("1") ? f.amount : f.amount.negate())))
                    .collect(Collectors.toList());
            // The page number comes from currentPage and the page size is fixed at 10.
            return map("list", page(rows, c.str("currentPage"), "10"));
        });
        r.post("/front/agent/changeLine", c -> {
            String agent = c.session().account;
            // The new superior must be an existing account other than the member itself. lower
            // also fails the call unless the member is one of this agent's.
            if (!s.members.containsKey(c.str("newParentAccount")) || lower(c, c.str("name")).account.equals(c.str("newParentAccount"))) {
                throw new Router.Failure(State.FAIL, "No such superior account");
            }
            // The request only records the form; it stays under review ("0") until the site
            // handles it.
            return change(a.lineChanges, agent, c.str("name"), c, "newParentAccount", "terminal_type", "image_url", "remark");
        });
        // A level change names its member in account, not in name.
        r.post("/front/agent/changeLeve", c -> change(a.levelChanges, c.session().account, lower(c, c.str("account")).account, c,
                "other_grade", "other_url", "other_account", "other_password", "terminal_type", "image_url", "remark"));
        r.post("/front/agent/monthChangeLineRecord", c -> monthRecord(a.lineChanges, c.session().account));
        r.post("/front/agent/monthchangeLeveRecord", c -> monthRecord(a.levelChanges, c.session().account));
        r.post("/front/agent/changeLineLogsList", c -> records(a.lineChanges, c));
        r.post("/front/agent/changeLeveList", c -> records(a.levelChanges, c));
        // each lower member's figures for the days asked, and their totals
        r.post("/front/agent/agentChlidReport", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, BigDecimal> total = new LinkedHashMap<>();
            for (String m : subs(s, c.session().account)) {
                // An empty account filter matches every lower member; any other text is matched as
                // a substring of the account.
                if (!m.contains(c.str("account"))) {
                    continue;
                }
                List<String> one = List.of(m);
                long[] p = days(c.str("startTime"), c.str("endTime"));
                Map<String, BigDecimal> row = new LinkedHashMap<>();
                List<Agency.Bet> bets = bets(s, one, "", p).collect(Collectors.toList());
                List<Agency.Fund> funds = funds(s, one, "", p).collect(Collectors.toList());
                row.put("cnt", BigDecimal.valueOf(bets.size()));
                row.put("totalPay", sum(bets.stream(), b -> b.amount));
                row.put("validAmount", sum(bets.stream(), b -> b.valid));
                row.put("realAmount", sum(bets.stream(), b -> b.win));
                // realProfit is the site's side of the members' result: a member win of -300 gives
                // 300.
                row.put("realProfit", row.get("realAmount").negate());
                row.put("deposit", sum(funds.stream().filter(f -> f.type.equals("1")), f -> f.amount));
                row.put("draw", sum(funds.stream().filter(f -> f.type.equals("2")), f -> f.amount));
                // what the site gave the member: its bonuses, its invite commissions and its own cooperation commission
                row.put("preferential", sum(bonuses(s, one, "", p), e -> e.amount));
                // infiniteAmount is what the member earned from invites, and cooperateAmount its
                // own commission as an agent for the same days, in any currency.
                row.put("infiniteAmount", commissionsPaid(s, m, p));
                row.put("cooperateAmount", brokerage(s, m, "", p).get("monthRealAmount"));
                row.put("preferentialAll", row.get("preferential").add(row.get("infiniteAmount")).add(row.get("cooperateAmount")));
                // The totals are summed per field over every matching member, not only over the
                // page returned.
                row.forEach((k, v) -> total.merge(k, v, BigDecimal::add));
                rows.add(statementRow(m, row));
            }
            // With no rows the sumList is empty, rather than a row of zeros.
            return map("list", page(rows, c.str("page"), c.str("pageCount")), "sumList",
                    rows.isEmpty() ? List.of() : List.of(statementRow("Total", total)));
        });
    }

    private static Map<String, Object> statementRow(String account, Map<String, BigDecimal> figures) {
        Map<String, Object> row = map("account", account);
        // cnt is a count and stays a plain integer; every other figure is money with two decimals.
        figures.forEach((k, v) -> row.put(k, k.equals("cnt") ? v.toPlainString() : money(v)));
        return row;
    }

    /** A lower member of the signed-in agent, by account. */
    private static State.Member lower(Router.Call c, String account) {
        State.Member m = c.state.members.get(account);
        if (m == null || !c.session().account.equals(m.referrer)) {
            throw new Router.Failure(State.FAIL, "This member is not one of yours");
        }
        return m;
    }

    private static Router.Reply change(List<Agency.Change> list, String agent, String account, Router.Call c, String... fields) {
        // Every change request needs a member and a terminal_type; the other fields are stored as
        // sent, empty or not.
        if (account.isEmpty() || c.str("terminal_type").isEmpty()) {
            throw new Router.Failure(State.FAIL, "Please fill in all fields");
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String f : fields) {
            form.put(f, c.str(f));
        }
        list.add(new Agency.Change(agent, account, form));
        // The reply carries no data, only the remark "ok".
        Router.Reply reply = Router.Reply.ok(null);
        reply.remark = "ok";
        return reply;
    }

    private static Map<String, Object> monthRecord(List<Agency.Change> list, String agent) {
        List<Agency.Change> mine = list.stream().filter(ch -> ch.agent.equals(agent)).collect(Collectors.toList());
        // Rate is the whole percent of this agent's requests that were done, rounded down: 1 done
        // of 3 gives 33%, and no requests give 0%.
        long done = mine.stream().filter(ch -> ch.handle.equals("1")).count();
        // MonthCount counts requests filed this month; TotalCount counts all of the agent's
        // requests.
        return map("MonthCount", String.valueOf(mine.stream().filter(ch -> within(ch.time, period("3"))).count()),
                "TotalCount", String.valueOf(mine.size()), "Rate", (mine.isEmpty() ? 0 : done * 100 / mine.size()) + "%");
    }

    private static Map<String, Object> records(List<Agency.Change> list, Router.Call c) {
        List<Map<String, Object>> rows = list.stream().filter(ch -> ch.agent.equals(c.session().account)
                        && ch.account.contains(c.str("account")) && (c.str("is_handle").isEmpty() || c.str("is_handle").equals(ch.handle))
                        && inDays(ch.time, c.str("startTime"), c.str("endTime")))
                .sorted(Comparator.comparingLong((Agency.Change ch) -> ch.time).reversed())
                .map(ch -> map("account", ch.account, "create_time", time(ch.time), "lcd", ch.handled == 0 ? "" : time(ch.handled),
                        "new_grade", ch.form.get("other_grade"), "is_handle", ch.handle))
                .collect(Collectors.toList());
        return map("data", page(rows, c.str("page"), c.str("pageCount")));
    }

    /** The members who registered with this member's invite code, in the order they registered. */
    static List<String> subs(State s, String agent) {
        // The agent is compared with equals on each referrer, so a member with no referrer never
        // matches.
        return s.members.values().stream().filter(m -> agent.equals(m.referrer)).map(m -> m.account)
                .collect(Collectors.toList());
    }

    /** Settled bets of these members in the currency ("" or "all": any) and period (null: any time). */
    private static Stream<Agency.Bet> bets(State s, List<String> accounts, String cur, long[] p) {
        // Every call scans all settled bets of the site.
        return s.agency.bets.stream().filter(b -> accounts.contains(b.account) && in(cur, b.currency) && (p == null || within(b.time, p)));
    }

    /** Whether a currency is the one asked for ("" or "all": any). */
    private static boolean in(String cur, String currency) {
        return cur.isEmpty() || cur.equals("all") || cur.equals(currency);
    }

    /**
     * An agent's cooperation commission for a period, by AgentCommissionBean field. Its lower members'
     * net loss in settled bets (netProfit) less what the site gave them, their bonuses in the journals
     * (live-casino and slots rebates: amount2, amount3; red-envelope gifts: plateAmount; every other
     * promotion, gift and rebate: monthPreferential), times the ladder's ratio is the members' part
     * (memberAmount). What was paid to them in turn, multi-level invite commissions (infiniteAmount) and
     * their own cooperation commissions as agents (cooperateAmount), times the ratio is the lower
     * agents' part (agentAmount), which the agent bears. The commission (monthRealAmount) is the members'
     * part less the lower agents', not below 0.
     */
    private static Map<String, BigDecimal> brokerage(State s, String agent, String cur, long[] p) {
        // Worked example: lower members' wins add to -60000 over 6 distinct bettors, so net is
        // 60000. Steps (0,1) and (50000,5) qualify and (200000,10) does not. With 5000 of bonuses,
        // memberAmount is (60000 - 5000) × 0.35 = 19250. Invite commissions of 1000 and
        // lower-agent commissions of 2000 give agentAmount 3000 × 0.35 = 1050, so monthRealAmount
        // is 18200.
        List<String> subs = subs(s, agent);
        BigDecimal net = sum(bets(s, subs, cur, p), b -> b.win).negate();
        long valid = bets(s, subs, cur, p).map(b -> b.account).distinct().count();
        // reduce keeps the last qualifying step in list order, so the ladder must run from the
        // lowest step up. With no qualifying step, as with no bettors at all, the ratio is 0.
        Agency.Step step = s.agency.ladder.stream().filter(st -> net.doubleValue() >= st.netProfit && valid >= st.validMemberCnt)
                .reduce((x, y) -> y).orElse(null);
        // The ratio is stored as a percent string and moved two places left: "35" becomes 0.35.
        BigDecimal ratio = step == null ? BigDecimal.ZERO : new BigDecimal(step.ratio).movePointLeft(2);
        List<State.Entry> bonuses = bonuses(s, subs, cur, p).collect(Collectors.toList());
        BigDecimal given = sum(bonuses.stream(), e -> e.amount);
        Map<String, BigDecimal> f = new LinkedHashMap<>();
        f.put("ratio", ratio);
        f.put("netProfit", net);
        // Only journal entries named "Rebate" with game type live casino or slots are split out.
        // Everything else given stays in monthPreferential, so the four parts always add up to
        // given.
        f.put("amount2", sum(bonuses.stream().filter(e -> e.name.equals("Rebate") && LIVE.equals(e.gameType)), e -> e.amount));
        f.put("amount3", sum(bonuses.stream().filter(e -> e.name.equals("Rebate") && SLOTS.equals(e.gameType)), e -> e.amount));
        f.put("plateAmount", sum(bonuses.stream().filter(e -> e.name.equals(RED_ENVELOPE)), e -> e.amount));
        f.put("monthPreferential", given.subtract(f.get("amount2")).subtract(f.get("amount3")).subtract(f.get("plateAmount")));
        f.put("infiniteAmount", sum(subs.stream(), m -> commissionsPaid(s, m, p)));
        // Each lower member's own commission is worked out recursively down its own referral tree
        // for the same currency and period.
        f.put("cooperateAmount", sum(subs.stream(), m -> brokerage(s, m, cur, p).get("monthRealAmount")));
        f.put("memberAmount", net.subtract(given).multiply(ratio));
        f.put("agentAmount", f.get("infiniteAmount").add(f.get("cooperateAmount")).multiply(ratio));
        // The commission is floored at 0, so a period in which the members won costs the agent
        // nothing.
        f.put("monthRealAmount", f.get("memberAmount").subtract(f.get("agentAmount")).max(BigDecimal.ZERO));
        return f;
    }

    /** The members' bonuses (journal trade type "4": promotions, gifts, rebates) in the currency and period. */
    private static Stream<State.Entry> bonuses(State s, List<String> accounts, String cur, long[] p) {
        // Unlike bets and funds, this needs a real period and has no null case for any time.
        return accounts.stream().flatMap(m -> s.members.get(m).journal.stream())
                .filter(e -> e.tradeType.equals("4") && in(cur, e.currency) && within(e.time, p));
    }

    /** The multi-level invite commissions paid to a member in the period (State.Member.commissions). */
    private static BigDecimal commissionsPaid(State s, String account, long[] p) {
        // An audit date is turned into milliseconds by AccountRoutes.millis. The amount is read
        // through its text, so a number or a numeric string both work.
        return sum(s.members.get(account).commissions.stream().filter(x -> within(AccountRoutes.millis(s, (String) x.get("auditDate")), p)),
                x -> new BigDecimal(String.valueOf(x.get("amount"))));
    }

    private static Stream<Agency.Fund> funds(State s, List<String> accounts, String cur, long[] p) {
        // Only "" takes any currency here; "all" matches only a fund whose currency is literally
        // "all".
        return s.agency.funds.stream().filter(f -> accounts.contains(f.account) && (cur.isEmpty() || cur.equals(f.currency))
                && (p == null || within(f.time, p)));
    }

    private static List<Map<String, Object>> byGame(Stream<Agency.Bet> bets) {
        // Games are grouped by serviceType in the order each first appears, and a group's name
        // comes from its first bet.
        Map<String, List<Agency.Bet>> games = bets.collect(Collectors.groupingBy(b -> b.serviceType, LinkedHashMap::new, Collectors.toList()));
        return games.values().stream().map(g -> map("name", g.get(0).game, "serviceType", g.get(0).serviceType,
                "validAmount", money(sum(g.stream(), b -> b.valid)), "realAmount", money(sum(g.stream(), b -> b.win))))
                .collect(Collectors.toList());
    }

    private static <T> BigDecimal sum(Stream<T> items, Function<T, BigDecimal> value) {
        // An empty stream sums to 0, so every report shows 0.00 instead of failing when there is
        // no data.
        return items.map(value).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static String money(BigDecimal v) {
        // Rounding is half up to two places: 2.345 gives 2.35 and -2.345 gives -2.35.
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String field(String last, String name) {
        // field("last", "depositCnt") gives "lastDepositCnt"; an empty last leaves the name as it
        // is.
        return last.isEmpty() ? name : last + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** [from, to) in milliseconds of the period "1" today, "2" yesterday, "3" this month, "4" last month. */
    static long[] period(String type) {
        // Any type other than "1", "2" or "3", an empty one included, falls through to last month.
        // This month ends at tomorrow's start, so all of today counts.
        LocalDate today = LocalDate.now(ZONE);
        LocalDate from = type.equals("1") ? today : type.equals("2") ? today.minusDays(1)
                : type.equals("3") ? today.withDayOfMonth(1) : today.withDayOfMonth(1).minusMonths(1);
        LocalDate to = type.equals("1") ? today.plusDays(1) : type.equals("2") ? today
                : type.equals("3") ? today.plusDays(1) : today.withDayOfMonth(1);
        return new long[] {millis(from), millis(to)};
    }

    private static boolean within(long time, long[] p) {
        // The end is excluded, so a time exactly at midnight belongs to the later day only.
        return time >= p[0] && time < p[1];
    }

    /** Whether time falls from the first day to the last, both whole ("yyyy-M-d"; "": no bound). */
    private static boolean inDays(long time, String first, String last) {
        return within(time, days(first, last));
    }

    /** [from, to) in milliseconds of the days from first to last, both whole ("yyyy-M-d"; "": no bound). */
    private static long[] days(String first, String last) {
        // The pattern takes one- or two-digit months and days.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("y-M-d");
        return new long[] {first.isEmpty() ? Long.MIN_VALUE : millis(LocalDate.parse(first, f)),
                last.isEmpty() ? Long.MAX_VALUE : millis(LocalDate.parse(last, f).plusDays(1))};
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static <T> List<T> page(List<T> all, String page, String count) {
        // An empty page size means 10 and an empty page means 1, and a page below 1 counts as page
        // 1. Page 3 of size 10 starts at row 20, and a start past the end gives an empty list.
        int size = count.isEmpty() ? 10 : Integer.parseInt(count);
        int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * size;
        return from >= all.size() ? Collections.emptyList() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
