// Stand-in for the app's backend (see StandInServer): what start-up asks before anyone signs in —
// the line lists and line probes, the site settings (hotline, version, countries, currencies,
// languages, icons, pictures, invite code) and the anonymous FB/IM sport addresses, and the pages the
// settings point at by default: the pictures and the customer service page. Field names are those of
// the app's beans (HotlineBean, SpareUrlBean, VersionBean, ImageUrlBean, Beans.*, TokenWrapperEntity,
// ImToken, …).
package com.ld.sport.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.ld.sport.standin.Router.map;

final class StartupRoutes {
    private StartupRoutes() {
    }

    static void register(Router r, State s) {
        // line lists (GetOSSUrl, GetBaseH5Url, NoNetWorkFragmentDialog) and line probes
        r.get("/line/kcai/kcai-api.json", c -> lines(s));
        r.get("/getLine/{kind}/{n}", c -> lines(s));
        r.get("/assets/test.json", c -> null);
        r.get("/notice/queryHotline", c -> {
            Map<String, Object> hotline = new LinkedHashMap<>(s.site.settings);
            hotline.put("now", now(s));
            hotline.put("supportLanguage", String.join(",", s.site.languages));
            hotline.put("imgUrl", s.lines.get(0));
            hotline.computeIfPresent("customerHotline", (k, v) -> address(s, (String) v));
            return hotline;
        });
        r.post("/notice/checkVersion", c -> map("version", s.site.settings.get("version"),
                "link", s.lines.get(0) + "/download/app.apk"));
        // every client of this loopback-only server comes from StandInServer.HOST
        r.get("/notice/validCountry", c -> map("status", s.site.blockedCountries.contains(s.site.countries.get(0)
                .countryName) ? "0" : "1", "ip", StandInServer.HOST, "country", s.site.countries.get(0).countryName));
        r.get("/notice/queryLanguageTrans/{languageType}", c -> translations(s, c.var("languageType")));
        r.post("/notice/queryLanguageTrans", c -> translations(s, c.str("language")));
        r.get("/notice/queryCountryCurrencyLanguage", c -> {
            List<Object> list = new ArrayList<>();
            for (State.Country country : s.site.countries) {
                list.add(map("currencyType", country.currencyType, "areaCode", country.areaCode,
                        "language", country.language, "isSend", "1", "countryName", country.countryName,
                        "countryId", country.countryId, "isDefault", list.isEmpty() ? "1" : "0"));
            }
            // a site without countries: an empty list and no defaults
            State.Country first = s.site.countries.isEmpty() ? new State.Country(null, null, null, null, null) : s.site.countries.get(0);
            return map("list", list, "defaultAreaCode", first.areaCode, "registerRoute", s.site.registerRoute,
                    "defaultCurrency", first.currencyType);
        });
        r.get("/notice/queryBaseIcon", c -> {
            List<Object> icons = new ArrayList<>();
            s.site.currencies.forEach(cur -> icons.add(map("name", cur.name, "toFixed", cur.toFixed)));
            return map("currencyIcon", icons);
        });
        r.get("/notice/registerCurrency", c -> {
            List<Object> list = new ArrayList<>();
            s.site.currencies.forEach(cur -> list.add(map("id", String.valueOf(list.size() + 1), "name", cur.name,
                    "showName", cur.showName)));
            return list;
        });
        r.get("/notice/queryIsPhone", c -> map("isName", s.site.requireName,
                "isInviteCode", s.site.requireInviteCode, "isPhone", s.site.requirePhone));
        // the invite code the site's app package carries (null: none)
        r.get("/notice/queryInviteCode", c -> s.site.inviteCode);
        // the site's logo and page pictures (ImageUrlBean)
        r.get("/notice/queryStartSpBgUrl", c -> {
            Map<String, Object> images = new LinkedHashMap<>();
            s.site.images.forEach((name, path) -> images.put(name, address(s, path)));
            return images;
        });
        // any picture: a square in the site's colour ("skin" setting)
        r.get("/img/{name}", c -> new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture(s))));
        // the customer service page, with the contacts the site settings hold
        r.get("/service.html", c -> new MockResponse().setHeader("Content-Type", "text/html; charset=UTF-8")
                .setBody("<html><body><h1>Customer service</h1>" + Stream.of("complainHotline", "eMail", "telegarm", "whatsapp")
                        .filter(k -> !s.site.settings.getOrDefault(k, "").isEmpty())
                        .map(k -> "<p>" + k + ": " + s.site.settings.get(k) + "</p>").collect(Collectors.joining()) + "</body></html>"));
        r.post("/front/fb/address/get", c -> fbAddress(s, null));
        r.post("/front/member/imysMessageIgnoreToken", c -> imToken(s, null, null));
        r.post("/sport/front/IMYS/req/GETALLSPORTCOUNT", c -> {
            Map<Object, Integer> counts = new LinkedHashMap<>();
            s.imEvents.forEach(e -> counts.merge(e.get("SportId"), 1, Integer::sum));
            List<Object> sportCount = new ArrayList<>();
            counts.forEach((sport, n) -> sportCount.add(map("SportId", sport, "RBFECount", n)));
            return map("StatusCode", 100, "StatusDesc", "Success", "ServerTime", now(s), "SportCount", sportCount);
        });
    }

    /** A site setting's address: a path ("/…") is one of the stand-in's own, on its line. */
    static String address(State s, String path) {
        return path.startsWith("/") ? s.lines.get(0) + path : path;
    }

    private static byte[] picture(State s) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(s.site.settings.get("skin")));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** SpareUrlBean: {lines:[{url}]}. */
    private static Object lines(State s) {
        List<Object> lines = new ArrayList<>();
        s.lines.forEach(url -> lines.add(map("url", url)));
        return map("lines", lines);
    }

    private static Object translations(State s, String language) {
        return new HashMap<>(s.site.translations.getOrDefault(language, Map.of()));
    }

    /** TokenWrapperEntity: {data:{token, serverInfo:{apiServerAddress}, domains}}. */
    static Object fbAddress(State s, String token) {
        return map("data", map("token", token, "serverInfo", map("apiServerAddress", s.lines.get(0)),
                "domains", List.of()));
    }

    /** ImToken; status 100: the token (null when anonymous) and the IM lines are usable. */
    static Object imToken(State s, String token, String memberCode) {
        return map("statusCode", 100, "token", token, "timeStamp", String.valueOf(System.currentTimeMillis()),
                "threeMemberCode", memberCode, "oddsLevel", s.site.oddsLevel, "sportUrl", s.lines);
    }

    /** The server time as the app reads it (yyyy-MM-dd HH:mm:ss, in the site's time zone). */
    static String now(State s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone(s.site.settings.get("timeZone")));
        return format.format(new Date());
    }
}
