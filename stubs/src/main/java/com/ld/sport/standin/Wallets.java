// Stand-in for the app's backend (see StandInServer): the state of the security centre. The
// company's accounts a member can bind to are site data; the accounts members bind, and their fund
// passwords, come from the requests (SecurityRoutes).
package com.ld.sport.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Wallets {
    public static final String BANK = "bank";
    public static final String USDT = "usdt";
    public static final String WALLET = "wallet";

    /** The company's banks, USDT protocols and e-wallets, by currency (site data). */
    public final List<Company> company = new ArrayList<>(Arrays.asList(
            new Company("1", BANK, "CNY", "ICBC"),
            new Company("2", BANK, "CNY", "Bank of China"),
            new Company("3", USDT, "CNY", "TRC20"),
            new Company("4", USDT, "CNY", "ERC20"),
            new Company("5", WALLET, "CNY", "Alipay"),
            new Company("6", BANK, "VND", "Vietcombank"),
            new Company("7", USDT, "USDT", "TRC20")));
    /** The accounts members have bound. */
    public final List<Bound> bound = new ArrayList<>();
    /** Fund passwords by member account, as the app sends them (MD5). */
    public final Map<String, String> fundPasswords = new HashMap<>();
    int lastId;

    public static final class Company {
        public final String id;
        public final String kind;
        public final String currency;
        public final String name;

        public Company(String id, String kind, String currency, String name) {
            this.id = id;
            this.kind = kind;
            this.currency = currency;
            this.name = name;
        }
    }

    public static final class Bound {
        public final String id;
        public final String member;
        public final Company company;
        /** The holder's name (empty for a USDT address) and the card number, wallet or address. */
        public final String holder;
        public final String number;

        public Bound(String id, String member, Company company, String holder, String number) {
            this.id = id;
            this.member = member;
            this.company = company;
            this.holder = holder;
            this.number = number;
        }
    }
}
