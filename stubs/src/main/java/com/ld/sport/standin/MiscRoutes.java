// Stand-in for the app's backend (see StandInServer): what the main shell and its pop-ups ask — the
// guest's chain-game session, push notifications, the site's notices and the member's inbox letters,
// red-envelope rains, moving money back from a game, and the app package the version check links to.
// Answers are Beans.NotificationBean, InboxBean, Beans.QueryTimeRedRainBean, RedPurviewBean and
// GameUrlBean.GameUrlDataBean.
package com.ld.sport.standin;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.ld.sport.standin.Router.map;

final class MiscRoutes {
    /** Claiming failed (the rain is over, or this member's envelope is taken): RedRainActivity's fail dialog. */
    static final int RED_FAIL = 502;

    private MiscRoutes() {
    }

    static void register(Router r, State s) {
        // a guest's session for the chain-game sport API, and a push socket of its own (site notices only)
        r.get("/notice/chatFree", c -> map("token", s.newToken(), "account", "guest" + s.digits(6), "id", s.digits(6),
                "apiServerAddress", s.lines.get(0), "pushServerAddress", s.push.address(s.newToken())));
        // the notifications still to come, by the server's clock
        r.get("/notice/queryPushNotifications", c -> s.pushNotifications.stream()
                .filter(n -> String.valueOf(n.get("noticeTime")).compareTo(StartupRoutes.now(s)) > 0)
                .collect(Collectors.toList()));
        // the inbox notices and letters are served by AccountRoutes
        // red-envelope rains: the one on now, whether this member may claim, and the claim
        r.get("/notice/queryTimeRedRain", c -> {
            State.RedRain rain = rainOn(s);
            return rain == null ? map("isRedRainTime", false)
                    : map("isRedRainTime", true, "id", rain.id, "time", String.valueOf(rain.left(System.currentTimeMillis())));
        });
        r.get("/front/member/queryRedRain/{currencyType}", c -> c.member().phone == null
                ? map("isRed", false, "type", "1", "msg", "Bind a phone to claim red envelopes") : map("isRed", true));
        r.get("/front/money/receiveRedRain/{currencyType}", c -> {
            State.Member m = c.member();
            State.RedRain rain = rainOn(s);
            if (rain == null) {
                throw new Router.Failure(RED_FAIL, "The red envelope rain is over");
            } else if (!rain.claimedBy.add(m.account)) {
                throw new Router.Failure(RED_FAIL, "You have already claimed this rain's envelope");
            }
            m.post(c.var("currencyType"), "4", AgencyRoutes.RED_ENVELOPE, null, rain.amount);
            return rain.amount.toPlainString();
        });
        r.get("/download/app.apk", c -> new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(s.site.appPackage)));
    }

    private static State.RedRain rainOn(State s) {
        long now = System.currentTimeMillis();
        return s.redRains.stream().filter(rain -> rain.left(now) > 0).findFirst().orElse(null);
    }
}
