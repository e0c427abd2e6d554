// Stand-in for the app's backend (see StandInServer): its push socket, a WebSocket upgrade of
// GET /push/{token} on the same server. address(token) is what the session answers hand out as
// pushServerAddress (the server's own line, ws://127.0.0.1:PORT/push/TOKEN). The token is a sign-in
// token or a member's service token; any other (a guest's) hears only the site's notices. Each
// 100 ms the state is compared with what each token was last told, from when its address was handed
// out, and its open sockets are sent {"type":"balance"} when the member's balances changed,
// {"type":"letter"} when the inbox got a letter and {"type":"notice"} when the site got a notice
// (the messages of http/socket/Sport188WSClientServer).
package com.ld.sport.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static com.ld.sport.standin.Router.map;

final class Push {
    private final State state;
    /** What each token was last told, by token. */
    private final Map<String, Told> told = new HashMap<>();
    /** The open sockets and their tokens. */
    private final Map<WebSocket, String> sockets = new HashMap<>();
    private ScheduledExecutorService timer;

    Push(State state) {
        this.state = state;
    }

    /** The push socket's address for a token, as the session answers give it (pushServerAddress). */
    String address(String token) {
        told.computeIfAbsent(token, Told::new);
        return state.lines.get(0).replaceFirst("^http", "ws") + "/push/" + token;
    }

    /** The answer to /push/{token}: the upgrade to a socket of that token. */
    MockResponse open(String token) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                synchronized (state) {
                    told.computeIfAbsent(token, Told::new);
                    sockets.put(socket, token);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(socket);
            }
        });
    }

    void start() {
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "stand-in push");
            thread.setDaemon(true);
            return thread;
        });
        timer.scheduleWithFixedDelay(this::tell, 100, 100, TimeUnit.MILLISECONDS);
    }

    void stop() {
        if (timer != null) {
            timer.shutdownNow();
        }
    }

    private void closed(WebSocket socket) {
        synchronized (state) {
            sockets.remove(socket);
        }
    }

    /** Sends each token's open sockets what changed since it was last told. */
    private void tell() {
        synchronized (state) {
            try {
                for (String token : new HashSet<>(sockets.values())) {
                    for (String type : told.get(token).news()) {
                        String message = Router.GSON.toJson(map("type", type));
                        sockets.forEach((socket, t) -> {
                            if (t.equals(token)) {
                                socket.send(message);
                            }
                        });
                    }
                }
            } catch (RuntimeException changedMeanwhile) {
                // a test changed a list while it was read: the change is told next time
            }
        }
    }

    /** The member of a sign-in or service token, or null. */
    private State.Member member(String token) {
        State.Session session = state.sessions.get(token);
        if (session == null) {
            session = state.sessions.values().stream().filter(x -> x.serviceTokens.containsValue(token))
                    .findFirst().orElse(null);
        }
        return session == null ? null : state.members.get(session.account);
    }

    /** What a token was last told: its member's balances and letters, the site's notices. */
    private final class Told {
        private final String token;
        private Map<String, BigDecimal> balances;
        private final Set<Object> letters = Collections.newSetFromMap(new IdentityHashMap<>());
        private final Set<Object> notices = Collections.newSetFromMap(new IdentityHashMap<>());

        Told(String token) {
            this.token = token;
            news();
        }

        /** The message types of what changed since the last call; the changes count as told. */
        List<String> news() {
            List<String> news = new ArrayList<>();
            State.Member m = member(token);
            if (m != null && !m.balances.equals(balances)) {
                news.add("balance");
                balances = new HashMap<>(m.balances);
            }
            if (m != null && !letters.containsAll(m.messages)) {
                news.add("letter");
                letters.addAll(m.messages);
            }
            if (!notices.containsAll(state.notices)) {
                news.add("notice");
                notices.addAll(state.notices);
            }
            return news;
        }
    }
}
