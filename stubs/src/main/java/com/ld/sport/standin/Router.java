// Stand-in for the app's backend (see StandInServer): the router. Each route is an HTTP method and
// a path pattern ("/notice/queryLanguageTrans/{languageType}") with a handler. A handler returns the
// data of a successful answer, or a whole Reply, or a MockResponse (a file as it is), or throws a
// Failure; the router writes data and Reply in the app's BaseResponse shape {"code":200,"data":…,"message":…}. Requests are handled one at a time,
// under the State's lock. A path no route takes answers HTTP 404, so a missing route shows up.
package com.ld.sport.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Router extends Dispatcher {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final List<String> pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Arrays.asList(path.substring(1).split("/"));
            this.handler = handler;
        }

        /** The path variables when method and path match, else null. */
        Map<String, String> match(String method, List<String> segments) {
            if (!this.method.equals(method) || pattern.size() != segments.size()) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < pattern.size(); i++) {
                String p = pattern.get(i);
                if (p.startsWith("{")) {
                    vars.put(p.substring(1, p.length() - 1), segments.get(i));
                } else if (!p.equals(segments.get(i))) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final State state;

    Router(State state) {
        this.state = state;
    }

    void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        for (Route route : routes) {
            Map<String, String> vars = route.match(request.getMethod(), url.pathSegments());
            if (vars != null) {
                Object answer;
                synchronized (state) {
                    try {
                        if (state.site.maintenance != null) {
                            throw new Failure(2, "System maintenance");
                        }
                        answer = route.handler.handle(new Call(state, request, url, vars));
                    } catch (Failure f) {
                        answer = Reply.fail(f.code, f.getMessage());
                        ((Reply) answer).result = f.code == 2 ? state.site.maintenance : null;
                    }
                }
                if (answer instanceof MockResponse) {
                    return (MockResponse) answer;
                }
                Reply reply = answer instanceof Reply ? (Reply) answer : Reply.ok(answer);
                return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8")
                        .setBody(GSON.toJson(reply));
            }
        }
        System.err.println("stand-in server: no route for " + request.getMethod() + " " + url.encodedPath());
        return new MockResponse().setResponseCode(404);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** A business error: answered as {"code":code,"message":message}. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The app's BaseResponse; null fields are left out of the JSON. A subclass adds fields. */
    static class Reply {
        int code = 200;
        /** The FB sport API's answers succeed by this field (RxUtil.handleResult3). */
        boolean success = true;
        Object data;
        String message = "success";
        String remark;
        /** Code 2: the time the site is down for maintenance. */
        String result;
        Object capData;
        String type;
        /** The amount to deposit instead (code 530). */
        String newAmount;

        static Reply ok(Object data) {
            Reply r = new Reply();
            r.data = data;
            return r;
        }

        static Reply fail(int code, String message) {
            Reply r = new Reply();
            r.code = code;
            r.success = false;
            r.message = message;
            return r;
        }
    }

    /** One request: its path variables, query, JSON body and headers, and the signed-in member. */
    static final class Call {
        final State state;
        final RecordedRequest request;
        private final HttpUrl url;
        private final Map<String, String> vars;
        private final JsonObject body;

        Call(State state, RecordedRequest request, HttpUrl url, Map<String, String> vars) {
            this.state = state;
            this.request = request;
            this.url = url;
            this.vars = vars;
            String text = request.getBody().readUtf8();
            state.lastBodies.put(url.encodedPath(), text);
            JsonElement json = text.trim().startsWith("{") ? JsonParser.parseString(text) : new JsonObject();
            this.body = json.getAsJsonObject();
        }

        String var(String name) {
            return vars.get(name);
        }

        String query(String name) {
            return url.queryParameter(name);
        }

        String header(String name) {
            return request.getHeader(name);
        }

        /** A body field as JSON, or null when it is missing. */
        JsonElement json(String field) {
            return body.get(field);
        }

        /** A body field as text, or "" when it is missing or null. */
        String str(String field) {
            JsonElement e = body.get(field);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        /** The session of the request's "token" header; code 666 (sign in again) without one. */
        State.Session session() {
            State.Session s = state.sessions.get(header("token"));
            if (s == null) {
                throw new Failure(State.RELOGIN, "Please log in again");
            }
            return s;
        }

        State.Member member() {
            return state.members.get(session().account);
        }

        /** The currency the app asks in (header currencyType) when the site has it, else the member's. */
        String currency(State.Member m) {
            String c = header("currencyType");
            return state.site.currency(c) != null ? c : m.currency;
        }
    }
}
