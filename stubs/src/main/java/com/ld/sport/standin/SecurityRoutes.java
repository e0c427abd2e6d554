// Stand-in for the app's backend (see StandInServer): the security centre. A member binds bank
// cards and e-wallets (saveMemberBank) and USDT addresses (saveMemberUsdt) to the company's
// accounts of a currency, lists them (queryMemberIfBind: BankCardInfoBean) and unbinds them with
// the fund password (unBundBank); sets the fund password with the real name (updateTradePassword),
// changes the login or fund password (updatePassword) and resets the fund password with a code sent
// to the bound phone (resetTradePassword). State: Wallets.
package com.ld.sport.standin;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ld.sport.standin.Router.map;

final class SecurityRoutes {
    private SecurityRoutes() {
    }

    static void register(Router r, State s) {
        Wallets w = s.wallets;
        // "all": every currency, "": the one the app asks in
        r.get("/front/member/queryMemberIfBind/{currencyType}", c -> {
            String account = c.session().account;
            String cur = c.var("currencyType").isEmpty() ? c.currency(c.member()) : c.var("currencyType");
            Predicate<Wallets.Company> in = co -> cur.equals("all") || co.currency.equals(cur);
            Map<String, Object> answer = map();
            String[][] kinds = {{Wallets.BANK, "isCard", "Bank"}, {Wallets.USDT, "isCoin", "Usdt"},
                    {Wallets.WALLET, "isWallet", "Wallet"}};
            for (String[] k : kinds) {
                List<Map<String, Object>> company = w.company.stream().filter(co -> co.kind.equals(k[0]) && in.test(co))
                        .map(co -> map("baseBankId", co.id, "bankName", co.name, "bankShortname", co.name,
                                "currencyType", co.currency)).collect(Collectors.toList());
                answer.put(k[1], company.isEmpty() ? "0" : "1");
                answer.put("company" + k[2] + "AccountList", company);
                answer.put("member" + k[2] + "AccountList", w.bound.stream()
                        .filter(b -> b.member.equals(account) && b.company.kind.equals(k[0]) && in.test(b.company))
                        .map(b -> map("memberBankAccountId", b.id, "memberAccount", b.member, "bankAccountHolder", b.holder,
                                "bankName", b.company.name, "bankAccount", b.number, "bankId", b.company.id))
                        .collect(Collectors.toList()));
            }
            return answer;
        });
        r.post("/front/member/saveMemberBank", c -> bind(c, c.str("bankId"), c.str("bankAccountHolder"), c.str("bankAccount")));
        r.post("/front/member/saveMemberUsdt", c -> bind(c, c.str("baseBankId"), "", c.str("address")));
        r.post("/front/member/unBundBank", c -> {
            String account = c.session().account;
            checkFundPassword(w, account, c.str("tradePassword"));
            if (!w.bound.removeIf(b -> b.member.equals(account) && b.id.equals(c.str("memberBankAccountId")))) {
                throw new Router.Failure(State.FAIL, "No such account");
            }
            return done("Unbound");
        });
        r.post("/front/member/updateTradePassword", c -> {
            State.Member m = c.member();
            if (w.fundPasswords.containsKey(m.account)) {
                throw new Router.Failure(State.FAIL, "The fund password is already set");
            } else if (c.str("trueName").isEmpty() || c.str("tradePassword").isEmpty()) {
                throw new Router.Failure(State.FAIL, "Please enter your name and a password");
            } else if (m.trueName != null && !m.trueName.equals(c.str("trueName"))) {
                throw new Router.Failure(State.FAIL, "The name does not match this account");
            }
            m.trueName = c.str("trueName");
            w.fundPasswords.put(m.account, c.str("tradePassword"));
            return done("Fund password set");
        });
        // type "1": the login password, "2": the fund password
        r.post("/front/member/updatePassword", c -> {
            State.Member m = c.member();
            if ("1".equals(c.str("type"))) {
                if (!m.password.equals(c.str("oldPassword"))) {
                    throw new Router.Failure(State.FAIL, "Wrong old password");
                }
                m.password = c.str("newPassword");
            } else {
                checkFundPassword(w, m.account, c.str("oldPassword"));
                w.fundPasswords.put(m.account, c.str("newPassword"));
            }
            return done("Password changed");
        });
        r.post("/front/member/resetTradePassword", c -> {
            State.Member m = c.member();
            if (m.phone == null || !c.str("messagePassCode").equals(s.phoneCodes.get(m.phone))) {
                throw new Router.Failure(State.FAIL, "Wrong verification code");
            } else if (c.str("createTransactionPassword").isEmpty()
                    || !c.str("createTransactionPassword").equals(c.str("repeatTransactionPassword"))) {
                throw new Router.Failure(State.FAIL, "The passwords do not match");
            }
            s.phoneCodes.remove(m.phone);
            w.fundPasswords.put(m.account, c.str("createTransactionPassword"));
            return done("Fund password reset");
        });
    }

    /** Binds number (and holder) to the company account id for the signed-in member. */
    private static Router.Reply bind(Router.Call c, String id, String holder, String number) {
        Wallets w = c.state.wallets;
        String account = c.session().account;
        Wallets.Company company = w.company.stream().filter(co -> co.id.equals(id)).findFirst().orElse(null);
        if (company == null || number.isEmpty() || holder.isEmpty() && !company.kind.equals(Wallets.USDT)) {
            throw new Router.Failure(State.FAIL, "Please fill in all fields");
        } else if (w.bound.stream().anyMatch(b -> b.member.equals(account) && b.number.equals(number))) {
            throw new Router.Failure(State.FAIL, "This account is already bound");
        }
        w.bound.add(new Wallets.Bound(String.valueOf(++w.lastId), account, company, holder, number));
        return done("Bound");
    }

    private static void checkFundPassword(Wallets w, String account, String password) {
        String set = w.fundPasswords.get(account);
        if (set == null) {
            throw new Router.Failure(State.FAIL, "Please set a fund password first");
        } else if (!set.equals(password)) {
            throw new Router.Failure(State.FAIL, "Wrong fund password");
        }
    }

    private static Router.Reply done(String message) {
        Router.Reply reply = Router.Reply.ok(null);
        reply.message = message;
        return reply;
    }
}
