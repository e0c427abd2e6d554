// Stand-in for the app's backend (see StandInServer): the promotions tab and the balances — the
// promotions on offer, the reward tasks with each member's progress (status "2" ready to claim,
// "3" claimed, "4" not yet done), claiming a reward into the balance and the claim records (the
// rebates and balances are AccountRoutes'). Answers are Beans.TaskCountBean, PreparentJobParentBean,
// TaskRecordParentBean and PromotionBean; each promotion's page is served from its content.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;

import static com.ld.sport.standin.Router.map;

final class PromotionRoutes {
    private PromotionRoutes() {
    }

    static void register(Router r, State s) {
        Offers o = s.offers;
        r.get("/notice/queryBannerList/{id}", c -> o.promotions.stream()
                .filter(p -> c.var("id").isEmpty() || p.activityType.equals(c.var("id")))
                .map(p -> map("id", p.id, "activityType", p.activityType, "title", p.title, "brief", p.brief,
                        "imgUrl", p.imgUrl, "showStartTime", p.start, "showEndTime", p.end, "content", p.content,
                        "linkType", p.linkType, "webLinkUrl", p.webLinkUrl,
                        "h5LinkUrl", StartupRoutes.address(s, "/promotion/" + p.id + ".html")))
                .collect(Collectors.toList()));
        // a promotion's page: its title and content
        r.get("/promotion/{page}", c -> o.promotions.stream().filter(p -> c.var("page").equals(p.id + ".html")).findFirst()
                .map(p -> new MockResponse().setHeader("Content-Type", "text/html; charset=UTF-8")
                        .setBody("<html><body><h1>" + p.title + "</h1><p>" + p.content + "</p></body></html>"))
                .orElse(new MockResponse().setResponseCode(404)));
        r.get("/notice/queryTaskCount", c -> map("inviteCnt", count(o, "1"), "newPeopleCnt", count(o, "2"),
                "dayCnt", count(o, "3"), "weekCnt", count(o, "4"), "passCnt", count(o, "5")));
        // a guest sees the tasks on offer, none of them done
        r.get("/front/member/queryTask/{type}", c -> {
            State.Member m = s.sessions.containsKey(c.header("token")) ? c.member() : null;
            String type = c.var("type");
            BigDecimal done = m == null ? BigDecimal.ZERO : progress(s, m, c.currency(m), type);
            List<Object> list = new ArrayList<>();
            for (Offers.Task t : tasks(o, type)) {
                String status = m == null ? "4" : status(s, m, c.currency(m), t);
                String target = t.target.toPlainString();
                list.add(map("id", t.id, "taskName", t.name, "name", t.name, "amount", t.reward.toPlainString(),
                        "status", status, "memberMin", target, "memberMax", target, "validAmount", target,
                        "recharge", target, "people", target, "used", done.toPlainString()));
            }
            return map("finishAmount", done.toPlainString(), "depositCnt", done.intValue(), "list", list);
        });
        r.get("/front/member/receiveTaskReward/{type}/{id}", c -> {
            State.Member m = c.member();
            String currency = c.currency(m);
            BigDecimal total = BigDecimal.ZERO;
            for (Offers.Task t : tasks(o, c.var("type"))) {
                if (("all".equals(c.var("id")) || t.id.equals(c.var("id"))) && "2".equals(status(s, m, currency, t))) {
                    o.purse(m.account).claimed.add(t.type + "/" + t.id);
                    o.claims.add(new Offers.Claim(m.account, t.type, currency, t.reward, t.name));
                    total = total.add(t.reward);
                }
            }
            if (total.signum() == 0) {
                throw new Router.Failure(State.FAIL, "No reward to claim yet");
            }
            m.post(currency, "4", "Task reward", null, total);
            return message("Claimed " + total.toPlainString() + " " + currency);
        });
        r.post("/front/member/queryTaskRecord", c -> {
            State.Member m = c.member();
            List<Object> list = new ArrayList<>();
            for (int i = o.claims.size() - 1; i >= 0; i--) {
                Offers.Claim claim = o.claims.get(i);
                if (claim.account.equals(m.account) && (c.str("taskType").isEmpty() || claim.taskType.equals(c.str("taskType")))) {
                    list.add(map("amount", claim.amount.toPlainString(), "currencyType", claim.currency,
                            "remark", claim.remark, "createTime", AccountRoutes.time(s, claim.time)));
                }
            }
            return map("list", page(list, c.str("pageNum"), c.str("pageSize")));
        });
    }

    private static int count(Offers o, String type) {
        return tasks(o, type).size();
    }

    private static List<Offers.Task> tasks(Offers o, String type) {
        return o.tasks.stream().filter(t -> t.type.equals(type)).collect(Collectors.toList());
    }

    /** What a task type measures: invitees who deposited, deposits paid, today's or all valid bets. */
    private static BigDecimal progress(State s, State.Member m, String currency, String type) {
        switch (type) {
            case "1":
                return BigDecimal.valueOf(s.members.values().stream().filter(i -> m.account.equals(i.referrer))
                        .filter(i -> i.journal.stream().anyMatch(e -> "1".equals(e.tradeType) && e.amount.signum() > 0)).count());
            case "4":
                return AccountRoutes.deposits(m, currency);
            case "3":
            case "5":
                return AccountRoutes.stakes(List.of(m), currency, AccountRoutes.period(s, "3".equals(type) ? "1" : ""));
            default:
                return BigDecimal.ZERO;
        }
    }

    private static String status(State s, State.Member m, String currency, Offers.Task t) {
        Offers.Purse purse = s.offers.purse(m.account);
        if (purse.claimed.contains(t.type + "/" + t.id)) {
            return "3";
        }
        boolean done;
        if ("2".equals(t.type)) {
            // the new-account tasks the stand-in can tell: "4" a withdrawal account, "5" a bound phone
            done = "4".equals(t.id) ? s.wallets.bound.stream().anyMatch(b -> b.member.equals(m.account)) : "5".equals(t.id) && m.phone != null;
        } else {
            done = progress(s, m, currency, t.type).compareTo(t.target) >= 0;
        }
        return done ? "2" : "4";
    }

    static Router.Reply message(String message) {
        Router.Reply reply = Router.Reply.ok(null);
        reply.message = message;
        return reply;
    }

    static List<Object> page(List<Object> list, String page, String size) {
        int n = size.isEmpty() ? list.size() : Integer.parseInt(size);
        int from = Math.min(list.size(), (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * n);
        return list.subList(from, Math.min(list.size(), from + n));
    }
}
