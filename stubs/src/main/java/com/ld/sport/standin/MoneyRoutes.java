// Stand-in for the app's backend (see StandInServer): deposits and withdrawals. The deposit ways and
// channels of the member's currency with their limits; a bank or e-wallet deposit order (paid to the
// site's account), a third-party or digital-currency order (paid through the channel's provider,
// which can't be reached from here); the withdrawal conditions per currency and a withdrawal, which
// takes the money off the balance at once. Both show in the member's records (AccountRoutes'
// queryDepositDraw). Answers are Beans.RechargeBean, OfficeDepositPrant, BankChargeBean, OrderBean,
// ThreeOrderResponseBean, P24CoinBean and DrawCondition. A deposit succeeds when Offers.markPaid says so.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.ld.sport.standin.Router.map;

final class MoneyRoutes {
    /** Deposit refused until a withdrawal account is bound; deposit the amount in newAmount instead. */
    static final int BIND_ACCOUNT = 300;
    static final int CHANGE_AMOUNT = 530;

    private MoneyRoutes() {
    }

    static void register(Router r, State s) {
        Offers o = s.offers;
        // the ways of the member's currency, the site's USDT channels with the member's USDT balance,
        // and the member's deposit orders still waiting for the money (BankChargeBean)
        r.get("/front/money/queryDepositCurrency", c -> {
            State.Member m = c.member();
            String currency = c.currency(m);
            List<Object> ways = o.depositWays.stream().filter(w -> w.currency.equals(currency))
                    .map(w -> map("label", w.label, "describe", w.describe, "picImg", "", "depositType", w.depositType))
                    .collect(Collectors.toList());
            List<Object> usdt = o.channels.stream().filter(ch -> ch.currency.equals("USDT"))
                    .map(ch -> map("usdtId", Integer.parseInt(ch.id), "usdtName", ch.showName, "toFixed", Integer.parseInt(ch.toFixed),
                            "balance", m.balances.getOrDefault(ch.currency, BigDecimal.ZERO).toPlainString(),
                            "describe", way(o, ch.depositType, ch.currency).describe))
                    .collect(Collectors.toList());
            List<Object> open = o.orders.stream().filter(x -> x.deposit && x.account.equals(m.account) && x.currency.equals(currency)
                    && Offers.Order.UNDERWAY.equals(x.status)).map(x -> bankCharge(s, x)).collect(Collectors.toList());
            return map("deposit", ways, "usdtDeposit", usdt, "orderList", open);
        });
        // the app sends the deposit type as serviceType and the currency as channelId
        r.post("/front/money/queryDepositLimit", c -> {
            String currency = c.currency(c.member());
            Offers.DepositWay w = way(o, c.str("serviceType"), currency);
            List<Object> channels = new ArrayList<>();
            for (Offers.Channel ch : o.channels) {
                if (ch.depositType.equals(w.depositType) && ch.currency.equals(currency)) {
                    List<Object> banks = new ArrayList<>();
                    ch.banks.forEach((name, code) -> banks.add(map("name", name, "code", code)));
                    channels.add(map("baseThreeBusinessId", ch.id, "serviceType", ch.depositType, "showName", ch.showName,
                            "payWay", ch.payWay, "gatherMin", ch.min, "gatherMax", ch.max, "toFixed", ch.toFixed,
                            "fixAmount", ch.fixAmount, "quickAmount", ch.quickAmount, "preferential", ch.preferential,
                            "vndBank", banks));
                }
            }
            return map("officeDeposit", map("gatherMin", w.min, "gatherMax", w.max), "threeDeposit", channels,
                    "usdtDeposit", List.of(), "depositMultiple", o.depositMultiple, "depositQuickAmount", w.quickAmount);
        });
        // the app sends the currency as promoCode, the depositor as payId and "1" (bank) or "3"
        // (e-wallet) as currencyType
        r.post("/front/money/saveMoneyOrderCurrency", c -> {
            State.Member m = c.member();
            String currency = c.str("promoCode");
            boolean bank = "1".equals(c.str("currencyType"));
            Offers.DepositWay w = way(o, bank ? "0" : "3", currency);
            BigDecimal amount = amount(c.str("amount"), w.min, w.max);
            checkAccount(s, m);
            boolean taken = o.orders.stream().anyMatch(x -> x.deposit && x.account.equals(m.account)
                    && Offers.Order.UNDERWAY.equals(x.status) && x.amount.compareTo(amount) == 0);
            if (taken) {
                // an order of this amount is waiting: a different amount tells the two transfers apart
                Router.Reply reply = Router.Reply.fail(CHANGE_AMOUNT, "An order of this amount is waiting");
                reply.newAmount = amount.add(BigDecimal.ONE).toPlainString();
                return reply;
            }
            Offers.Order order = order(s, m, currency, true, bank ? "0" : "6", amount);
            order.record.putAll(map("name", c.str("payId"), "bankAccount", w.bankNo, "receiver", w.receiver));
            return bankCharge(s, order);
        });
        // saveDigOrder sends way "2" on the same path and is answered with the provider's order form
        r.post("/front/money/saveThreeOrder", c -> {
            State.Member m = c.member();
            Offers.Channel ch = o.channels.stream().filter(x -> x.id.equals(c.str("baseThreeBusinessId")))
                    .findFirst().orElseThrow(() -> new Router.Failure(State.FAIL, "This channel is closed"));
            BigDecimal amount = amount(c.str("saveAmount"), ch.min, ch.max);
            if (!ch.fixAmount.isEmpty() && List.of(ch.fixAmount.split(",")).stream()
                    .noneMatch(f -> new BigDecimal(f).compareTo(amount) == 0)) {
                throw new Router.Failure(State.FAIL, "Please choose one of the listed amounts");
            }
            checkAccount(s, m);
            Offers.Order order = order(s, m, ch.currency, true, ch.wallet != null || "4".equals(ch.payWay) ? "4" : "2", amount);
            order.channel = ch;
            if (!"2".equals(c.str("way"))) {
                return map("orderNo", order.orderNo);
            }
            return map("orderNo", order.orderNo, "reqUrl", ch.payUrl, "pay_orderid", order.orderNo,
                    "pay_amount", amount.toPlainString(), "pay_applydate", AccountRoutes.time(s, order.time),
                    "pay_bankcode", c.str("bankCode"), "pay_memberid", String.valueOf(m.id), "pay_productname", ch.showName,
                    "pay_callbackurl", s.lines.get(0), "pay_notifyurl", s.lines.get(0), "pay_md5sign", "");
        });
        r.get("/front/money/updateThreeOrder/{orderNo}", c -> {
            Offers.Order order = own(o, c, c.var("orderNo"));
            return order.channel.wallet != null ? map("orderNo", order.orderNo, "ys", "1")
                    : map("orderNo", order.orderNo, "payUrl", order.channel.payUrl + "?orderNo=" + order.orderNo);
        });
        r.get("/front/money/queryP24COINPayOrder/{orderNo}", c -> {
            Offers.Order order = own(o, c, c.var("orderNo"));
            return map("currencyType", order.currency, "amount", order.amount.toPlainString(), "orderNo", "P24" + order.orderNo,
                    "ownOrderNo", order.orderNo, "ownAmount", order.amount.toPlainString(), "qrCode", order.channel.wallet,
                    "wakeUrl", "", "downloadUrl", "", "createTime", AccountRoutes.time(s, order.time), "now", StartupRoutes.now(s));
        });
        r.get("/front/money/queryDrawConditionCurrency", c -> {
            State.Member m = c.member();
            Map<String, Object> conditions = new LinkedHashMap<>();
            for (State.Currency cur : s.site.currencies) {
                List<Object> banks = new ArrayList<>();
                List<Object> addresses = new ArrayList<>();
                // the accounts bound in the security centre; type "1" bank card, "2" USDT address, "3" e-wallet
                for (Wallets.Bound a : accounts(s, m, cur.name)) {
                    String type = Wallets.USDT.equals(a.company.kind) ? "2" : Wallets.WALLET.equals(a.company.kind) ? "3" : "1";
                    ("2".equals(type) ? addresses : banks).add(map("bankId", a.id, "type", type, "bankName", a.company.name,
                            "bankNo", a.number, "bankAccount", a.holder, "currencyType", cur.name, "logo", ""));
                }
                conditions.put(cur.name, map("name", cur.name, "toFixed", String.valueOf(cur.toFixed),
                        "accountBalance", m.balances.getOrDefault(cur.name, BigDecimal.ZERO), "memberConsume", consumed(o, m, cur.name),
                        "memberConsumeNeed", turnover(o, m, cur.name), "bankList", banks, "usdtList", addresses, "fee", "0"));
            }
            return conditions;
        });
        r.post("/front/money/saveDrawMoneyCurrency", c -> {
            State.Member m = c.member();
            String currency = c.str("currencyType");
            Wallets.Bound account = accounts(s, m, currency).stream().filter(a -> a.id.equals(c.str("bankId")))
                    .findFirst().orElseThrow(() -> new Router.Failure(BIND_ACCOUNT, "Please bind a withdrawal account first"));
            String tradePassword = s.wallets.fundPasswords.get(m.account);
            BigDecimal balance = m.balances.getOrDefault(currency, BigDecimal.ZERO);
            BigDecimal amount = amount(c.str("applyAmount"), "0", balance.toPlainString());
            if (tradePassword == null) {
                throw new Router.Failure(State.FAIL, "Please set a fund password first");
            } else if (!tradePassword.equals(c.str("tradePassword"))) {
                throw new Router.Failure(State.FAIL, "Wrong fund password");
            } else if (amount.signum() <= 0) {
                throw new Router.Failure(State.FAIL, "Please enter an amount");
            } else if (consumed(o, m, currency).compareTo(turnover(o, m, currency)) < 0) {
                throw new Router.Failure(State.FAIL, "The required turnover has not been reached");
            }
            m.post(currency, "2", "Withdrawal", null, amount.negate());
            order(s, m, currency, false, "1", amount).record.putAll(map("receiver", account.holder, "bankAccount", account.number));
            return PromotionRoutes.message("Withdrawal of " + amount.toPlainString() + " " + currency + " requested");
        });
    }

    private static Offers.DepositWay way(Offers o, String depositType, String currency) {
        return o.depositWays.stream().filter(w -> w.depositType.equals(depositType) && w.currency.equals(currency))
                .findFirst().orElseThrow(() -> new Router.Failure(State.FAIL, "This deposit way is closed"));
    }

    /** The amount within [min, max], or code 400. */
    private static BigDecimal amount(String text, String min, String max) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Router.Failure(State.FAIL, "Please enter an amount");
        }
        if (amount.compareTo(new BigDecimal(min)) < 0 || amount.compareTo(new BigDecimal(max)) > 0) {
            throw new Router.Failure(State.FAIL, "The amount must be between " + min + " and " + max);
        }
        amount = amount.stripTrailingZeros();
        return amount.scale() < 0 ? amount.setScale(0) : amount;
    }

    private static void checkAccount(State s, State.Member m) {
        if (s.offers.depositNeedsAccount && s.wallets.bound.stream().noneMatch(b -> b.member.equals(m.account))) {
            throw new Router.Failure(BIND_ACCOUNT, "Please bind a withdrawal account first");
        }
    }

    /** The member's accounts bound for this currency (SecurityRoutes). */
    private static List<Wallets.Bound> accounts(State s, State.Member m, String currency) {
        return s.wallets.bound.stream().filter(b -> b.member.equals(m.account) && b.company.currency.equals(currency))
                .collect(Collectors.toList());
    }

    private static Offers.Order order(State s, State.Member m, String currency, boolean deposit, String incomeType, BigDecimal amount) {
        Offers.Order order = new Offers.Order((deposit ? "D" : "W") + (s.offers.orders.size() + 1) + s.digits(6), m.account,
                currency, deposit, incomeType, amount);
        s.offers.orders.add(order);
        order.record.putAll(map("orderNo", order.orderNo, "currencyType", currency, "status", order.status, "incomeType",
                incomeType, "amount", amount, "applyDate", AccountRoutes.time(s, order.time), "accountRemark", ""));
        m.payments.add(order.record);
        return order;
    }

    /** A deposit order as BankChargeBean: the site's account it is paid to, or its channel and wallet. */
    private static Map<String, Object> bankCharge(State s, Offers.Order x) {
        Map<String, Object> bean = map("orderNo", x.orderNo, "amount", x.amount.toPlainString(), "currencyType", x.currency,
                "incomeType", x.incomeType, "status", x.status, "applyDate", AccountRoutes.time(s, x.time), "now", StartupRoutes.now(s),
                "depoistName", x.record.get("name"));
        if (x.channel == null) {
            Offers.DepositWay w = way(s.offers, "0".equals(x.incomeType) ? "0" : "3", x.currency);
            bean.putAll(map("bankName", w.bankName, "bankNo", w.bankNo, "bankAccount", w.bankNo, "receiver", w.receiver));
        } else {
            bean.putAll(map("bankName", x.channel.showName, "qrCode", x.channel.wallet));
        }
        return bean;
    }

    private static Offers.Order own(Offers o, Router.Call c, String orderNo) {
        String account = c.member().account;
        return o.orders.stream().filter(x -> x.orderNo.equals(orderNo) && x.account.equals(account) && x.channel != null)
                .findFirst().orElseThrow(() -> new Router.Failure(State.FAIL, "No such order"));
    }

    private static BigDecimal consumed(Offers o, State.Member m, String currency) {
        return AccountRoutes.stakes(List.of(m), currency, t -> true);
    }

    /** The turnover withdrawals need: the paid deposits times the deposit multiple. */
    private static BigDecimal turnover(Offers o, State.Member m, String currency) {
        return AccountRoutes.deposits(m, currency).multiply(new BigDecimal(o.depositMultiple)).setScale(2, RoundingMode.DOWN);
    }
}
