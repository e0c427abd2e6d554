// Stand-in for the app's backend (see StandInServer): captchas, phone codes, sign-up, sign-in,
// binding a phone, the member's details, the member's sport tokens and password reset. Bodies are
// the app's LoginBean and RegisterRequestBean; answers are LoginResponse, UserInfoDetailsBean,
// TokenWrapperEntity, ImToken and Beans.SportInfoBean. A sign-in ends the member's earlier session;
// the app has no sign-out call.
// No SMS can be sent from here: the code "sent" to a phone is told in the answer's remark.
package com.ld.sport.standin;

import java.math.BigDecimal;

import static com.ld.sport.standin.Router.map;

final class MemberRoutes {
    private MemberRoutes() {
    }

    static void register(Router r, State s) {
        r.get("/notice/queryImageCap", c -> s.captchas.slider(s.newToken()));
        r.get("/front/member/validateImgCode/{uuid}", c -> s.captchas.slider(c.var("uuid")));
        r.post("/notice/queryImageCap2", c -> {
            Router.Reply reply = Router.Reply.ok(null);
            reply.type = "clickWord";
            reply.capData = map("type", reply.type, "data", s.captchas.word(s.newToken()));
            return reply;
        });
        r.post("/notice/checkImageCap2", c -> {
            String x = c.str("token") + "---" + c.str("pointJson");
            if (!s.captchas.solves("", x)) {
                s.captchas.check("", x);
                throw new Router.Failure(State.CAPTCHA, "Please complete the captcha");
            }
            return null;
        });
        r.post("/front/member/sendPhoneCode", c -> {
            // a signed-in member (e.g. resetting the fund password) needs no captcha
            if (!s.sessions.containsKey(c.header("token"))) {
                checkCaptcha(c);
            }
            String phone = c.str("phone");
            if (phone.isEmpty()) {
                phone = existing(c, c.str("account")).phone;
                if (phone == null) {
                    throw new Router.Failure(State.FAIL, "No phone is bound to this account");
                }
            }
            return sendCode(s, phone);
        });
        r.post("/front/member/registerMember", c -> {
            String account = c.str("memberAccount");
            String phone = null;
            if (account.isEmpty() && !c.str("phone").isEmpty()) {
                account = c.str("phone");
                phone = c.str("areaCode") + account;
                if (!c.str("phoneCode").equals(s.phoneCodes.get(phone))) {
                    throw new Router.Failure(State.FAIL, "Wrong verification code");
                }
                if (s.memberByPhone(phone) != null) {
                    throw new Router.Failure(State.FAIL, "This phone is already registered");
                }
            }
            String currency = c.str("registerCurrency").isEmpty() ? s.site.countries.get(0).currencyType
                    : c.str("registerCurrency");
            String inviteCode = c.str("inviteCode");
            State.Member referrer = s.members.values().stream()
                    .filter(m -> m.inviteCode.equals(inviteCode)).findFirst().orElse(null);
            if (account.isEmpty() || c.str("password").isEmpty()) {
                throw new Router.Failure(State.FAIL, "Please enter an account and a password");
            } else if (s.members.containsKey(account)) {
                throw new Router.Failure(State.FAIL, "This account already exists");
            } else if (s.site.currency(currency) == null) {
                throw new Router.Failure(State.FAIL, "Unsupported currency");
            } else if (s.site.requireName && c.str("trueName").isEmpty()) {
                throw new Router.Failure(State.FAIL, "Please enter your name");
            } else if (inviteCode.isEmpty() ? s.site.requireInviteCode : referrer == null) {
                throw new Router.Failure(State.FAIL, "Invalid invite code");
            }
            State.Member m = new State.Member(s.members.size() + 1, account);
            m.password = c.str("password");
            m.phone = phone;
            m.trueName = c.str("trueName").isEmpty() ? null : c.str("trueName");
            m.currency = currency;
            m.language = c.str("registerLanguage").isEmpty() ? s.site.languages.get(0) : c.str("registerLanguage");
            m.referrer = referrer == null ? null : referrer.account;
            do {
                m.inviteCode = s.digits(6);
            } while (s.members.values().stream().anyMatch(o -> o.inviteCode.equals(m.inviteCode)));
            s.site.currencies.forEach(cur -> m.balances.put(cur.name, BigDecimal.ZERO));
            s.members.put(account, m);
            s.phoneCodes.remove(phone);
            return null;
        });
        r.post("/front/member/userLogin", c -> {
            State.Member m = c.str("account").isEmpty() ? s.memberByPhone(c.str("phone")) : s.members.get(c.str("account"));
            if (m == null) {
                throw new Router.Failure(State.FAIL, "Wrong account or password");
            }
            if (!c.str("x").isEmpty() || m.failedLogins > 0) {
                checkCaptcha(c);
            }
            boolean byCode = "2".equals(c.str("pwType"));
            if (byCode ? m.phone == null || !c.str("phoneCode").equals(s.phoneCodes.get(m.phone))
                    : !m.password.equals(c.str("password"))) {
                m.failedLogins++;
                throw new Router.Failure(State.FAIL, byCode ? "Wrong verification code" : "Wrong account or password");
            }
            if (byCode) {
                s.phoneCodes.remove(m.phone);
            }
            m.failedLogins = 0;
            s.sessions.values().removeIf(old -> old.account.equals(m.account));
            String token = s.newToken();
            s.sessions.put(token, new State.Session(m.account));
            return map("token", token, "isUpdatePW", m.mustChangePassword, "isBindPhone", s.site.forceBindPhone && m.phone == null);
        });
        r.post("/front/member/bindPhone", c -> {
            State.Member m = c.member();
            String phone = c.str("phone");
            if (!c.str("code").equals(s.phoneCodes.get(phone))) {
                throw new Router.Failure(State.FAIL, "Wrong verification code");
            } else if (s.memberByPhone(phone) != null) {
                throw new Router.Failure(State.FAIL, "This phone is already bound");
            }
            s.phoneCodes.remove(phone);
            m.phone = phone;
            return null;
        });
        r.get("/front/member/detail", c -> {
            State.Member m = c.member();
            return map("account", m.account, "nickName", m.nickName == null ? m.account : m.nickName, "trueName", m.trueName,
                    "phone", m.phone, "inviteCode", m.inviteCode, "createTime", AccountRoutes.time(s, m.createTime),
                    "currentTime", AccountRoutes.time(s, System.currentTimeMillis()),
                    "vipLevel", AccountRoutes.level(s, m, c.currency(m)), "avatar", m.avatar, "sex", m.sex, "vx", m.vx,
                    "qq", m.qq, "telegram", m.telegram, "whatsApp", m.whatsApp, "isAutoBask", m.isAutoBask,
                    "accountBalance", m.balances.get(c.currency(m)), "isBindPhone", s.site.forceBindPhone && m.phone == null,
                    "isUpdatePW", m.mustChangePassword, "trPW", s.wallets.fundPasswords.containsKey(m.account), "isCasino", s.site.casino ? "1" : "0", "appLineList", s.lines, "h5LineList", s.lines);
        });
        // the member's sport tokens: FB, IM and the 9G sport service
        r.post("/front/fb/token/get", c -> StartupRoutes.fbAddress(s, serviceToken(c, "fb")));
        r.post("/front/member/imysMessage", c -> StartupRoutes.imToken(s, serviceToken(c, "im"),
                c.session().account + "_" + c.currency(c.member())));
        r.post("/front/member/sp188/token/get", c -> map("apiServerAddress", s.lines.get(0),
                "pushServerAddress", s.push.address(serviceToken(c, c.str("serviceType"))),
                "id", String.valueOf(c.member().id), "token", serviceToken(c, c.str("serviceType")), "appKey", ""));
        // opening the air-drop item (the game wallets are GameRoutes')
        Router.Handler signedIn = c -> {
            c.session();
            return null;
        };
        r.get("/front/member/openItem", signedIn);
        // password reset: the account's phone gets a code, then the code sets the new password
        r.post("/notice/resetPasswordPhone", c -> {
            checkCaptcha(c);
            State.Member m = existing(c, c.str("account"));
            if (m.phone == null) {
                throw new Router.Failure(State.NO_PHONE, "No phone is bound to this account");
            }
            Router.Reply reply = sendCode(s, m.phone);
            reply.data = mask(m.phone);
            reply.message = reply.remark;
            return reply;
        });
        r.post("/notice/resetPassword", c -> {
            State.Member m = existing(c, c.str("account"));
            if (m.phone == null || !c.str("phoneCode").equals(s.phoneCodes.get(m.phone))) {
                throw new Router.Failure(State.FAIL, "Wrong verification code");
            }
            s.phoneCodes.remove(m.phone);
            m.password = c.str("password");
            m.mustChangePassword = false;
            m.failedLogins = 0;
            s.sessions.values().removeIf(old -> old.account.equals(m.account));
            Router.Reply reply = Router.Reply.ok(null);
            reply.message = "Your password has been reset";
            return reply;
        });
    }

    /** Code 511 (show a captcha) unless the request's x (and uuid) solves one handed out. */
    private static void checkCaptcha(Router.Call c) {
        if (!c.state.captchas.check(c.str("uuid"), c.str("x"))) {
            throw new Router.Failure(State.CAPTCHA, "Please complete the captcha");
        }
    }

    private static State.Member existing(Router.Call c, String account) {
        State.Member m = c.state.members.get(account);
        if (m == null) {
            throw new Router.Failure(State.FAIL, "This account does not exist");
        }
        return m;
    }

    private static Router.Reply sendCode(State s, String phone) {
        String code = s.digits(6);
        s.phoneCodes.put(phone, code);
        Router.Reply reply = Router.Reply.ok(null);
        reply.remark = "Verification code " + code + " sent to " + mask(phone);
        return reply;
    }

    private static String mask(String phone) {
        return phone.length() <= 4 ? phone : "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4);
    }

    private static String serviceToken(Router.Call c, String service) {
        return c.session().serviceTokens.computeIfAbsent(service, k -> c.state.newToken());
    }
}
