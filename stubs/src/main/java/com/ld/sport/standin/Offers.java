// Stand-in for the app's backend (see StandInServer): what the site offers its members — promotions,
// reward tasks, deposit ways and their payment channels — and what the members did with them: deposit
// and withdrawal orders (each also in the member's records, State.Member.payments), claimed rewards.
// Valid bets and paid deposits are read from the member's journal. A fresh server
// offers a few of each; tests add to the lists. PromotionRoutes and MoneyRoutes serve them. No payment
// provider can be reached from here: a deposit stays underway until markPaid (the site's finance staff
// confirming the money) credits it.
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Offers {
    private final State state;
    public final List<Promotion> promotions = new ArrayList<>(Arrays.asList(
            new Promotion("1", "1", "First deposit bonus", "A 10% bonus on your first deposit",
                    "Deposit for the first time and receive 10% of it as a bonus, up to 1000."),
            new Promotion("2", "2", "Daily rebate", "Rebates on every valid bet, paid daily",
                    "Every valid bet earns a rebate of 1%, paid into your balance the next day.")));
    /** Type "1" invite (target: invitees who deposited), "2" new account, "3" daily (valid bets), "4" weekly (deposits), "5" pass level (valid bets). */
    public final List<Task> tasks = new ArrayList<>(Arrays.asList(
            new Task("1", "1", "Invite a friend who deposits", "10", "1"),
            new Task("2", "5", "Bind your phone", "5", "1"),
            new Task("3", "1", "Daily bets", "8", "500"),
            new Task("4", "1", "Weekly deposits", "20", "1000"),
            new Task("5", "1", "Pass level 1", "15", "2000")));
    public final List<DepositWay> depositWays = new ArrayList<>(Arrays.asList(
            new DepositWay("0", "CNY", "Bank transfer", "100", "50000"),
            new DepositWay("1", "CNY", "Online payment", "100", "5000"),
            new DepositWay("2", "USDT", "USDT", "10", "10000")));
    public final List<Channel> channels = new ArrayList<>(Arrays.asList(
            new Channel("101", "1", "CNY", "Quick pay", "1", "100", "5000"),
            new Channel("201", "2", "USDT", "USDT-TRC20", "1", "10", "10000")));
    /** Withdrawals need turnover of this many times the paid deposits. */
    public String depositMultiple = "1";
    /** Deposits are refused (code 300) until the member has a withdrawal account. */
    public boolean depositNeedsAccount;
    /** Deposits and withdrawals of every member, oldest first. */
    public final List<Order> orders = new ArrayList<>();
    /** Claimed task rewards, oldest first. */
    public final List<Claim> claims = new ArrayList<>();
    private final Map<String, Purse> purses = new HashMap<>();

    Offers(State state) {
        this.state = state;
        channels.get(1).wallet = "TStandInWa11etAddre55000000000000";
    }

    /** A member's claimed tasks (accounts and fund passwords are the security centre's, Wallets). */
    public Purse purse(String account) {
        return purses.computeIfAbsent(account, a -> new Purse());
    }

    /** The site has received the money of a deposit: it succeeds and the balance rises. */
    public void markPaid(String orderNo) {
        synchronized (state) {
            Order o = orders.stream().filter(x -> x.orderNo.equals(orderNo) && x.deposit).findFirst().orElseThrow();
            if (Order.UNDERWAY.equals(o.status)) {
                o.status = Order.PAID;
                o.record.put("status", Order.PAID);
                state.members.get(o.account).post(o.currency, "1", "Deposit", null, o.amount);
            }
        }
    }

    public static final class Promotion {
        public final String id;
        public final String activityType;
        public final String title;
        public final String brief;
        /** The promotion's page text, served as its page (PromotionRoutes). */
        public final String content;
        public String imgUrl = "";
        public String start = "2024-01-01 00:00:00";
        public String end = "2099-12-31 23:59:59";
        /** "1": its page opens in the app (h5LinkUrl, the stand-in's page of its content); "2": webLinkUrl in the browser. */
        public String linkType = "1";
        public String webLinkUrl = "";

        public Promotion(String id, String activityType, String title, String brief, String content) {
            this.id = id;
            this.activityType = activityType;
            this.title = title;
            this.brief = brief;
            this.content = content;
        }
    }

    public static final class Task {
        public final String type;
        public final String id;
        public final String name;
        public final BigDecimal reward;
        public final BigDecimal target;

        public Task(String type, String id, String name, String reward, String target) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.reward = new BigDecimal(reward);
            this.target = new BigDecimal(target);
        }
    }

    /** A deposit way of a currency; types "0" (bank) and "3" (e-wallet) pay to the site's account here. */
    public static final class DepositWay {
        public final String depositType;
        public final String currency;
        public final String label;
        public final String min;
        public final String max;
        public String describe = "";
        public String quickAmount = "";
        public String bankName = "Stand-in Bank";
        public String bankNo = "6222000011112222";
        public String receiver = "Site Finance";

        public DepositWay(String depositType, String currency, String label, String min, String max) {
            this.depositType = depositType;
            this.currency = currency;
            this.label = label;
            this.min = min;
            this.max = max;
        }
    }

    /** A payment channel of a deposit way (ThreeDepositBean). */
    public static final class Channel {
        public final String id;
        public final String depositType;
        public final String currency;
        public final String showName;
        /** "4": a digital-currency order, paid by posting its form to payUrl. */
        public final String payWay;
        public final String min;
        public final String max;
        public String toFixed = "2";
        public String fixAmount = "";
        public String quickAmount = "";
        public String preferential = "0";
        /** The provider's payment page (none can be reached from here). */
        public String payUrl = "https://pay.example/checkout";
        /** A P24COIN channel's wallet address: the order is paid by a transfer to it. */
        public String wallet;
        /** Banks the payer picks from: name, code. */
        public final Map<String, String> banks = new LinkedHashMap<>();

        public Channel(String id, String depositType, String currency, String showName, String payWay, String min, String max) {
            this.id = id;
            this.depositType = depositType;
            this.currency = currency;
            this.showName = showName;
            this.payWay = payWay;
            this.min = min;
            this.max = max;
        }
    }

    public static final class Order {
        /** Deposit status "1" underway, "2" succeeded; a withdrawal is "0" underway. */
        public static final String UNDERWAY = "1";
        public static final String PAID = "2";
        public final String orderNo;
        public final String account;
        public final String currency;
        public final boolean deposit;
        /** "0" bank, "2" third party, "4" digital currency, "6" e-wallet; "1" a withdrawal. */
        public final String incomeType;
        public final BigDecimal amount;
        public final long time = System.currentTimeMillis();
        public String status;
        public Channel channel;
        /** The order as the member's records show it (DepositAndWithdrawalResponseBean fields). */
        public final Map<String, Object> record = new HashMap<>();

        Order(String orderNo, String account, String currency, boolean deposit, String incomeType, BigDecimal amount) {
            this.orderNo = orderNo;
            this.account = account;
            this.currency = currency;
            this.deposit = deposit;
            this.incomeType = incomeType;
            this.amount = amount;
            this.status = deposit ? UNDERWAY : "0";
        }
    }

    public static final class Claim {
        public final String account;
        public final String taskType;
        public final String currency;
        public final BigDecimal amount;
        public final String remark;
        public final long time = System.currentTimeMillis();

        Claim(String account, String taskType, String currency, BigDecimal amount, String remark) {
            this.account = account;
            this.taskType = taskType;
            this.currency = currency;
            this.amount = amount;
            this.remark = remark;
        }
    }

    public static final class Purse {
        /** Claimed tasks, as type/id. */
        public final Set<String> claimed = new HashSet<>();
    }
}
