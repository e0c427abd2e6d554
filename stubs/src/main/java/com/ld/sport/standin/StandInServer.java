// Stand-in for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 only (okhttp's
// MockWebServer with this package's Router as its dispatcher) that answers the paths the app calls,
// in the JSON shapes of the app's beans inside BaseResponse, from a small in-memory State. Routes are
// registered per area (StartupRoutes, MemberRoutes, …); /push/{token} is the push socket (Push).
// Tests and the start create one and save its url() in the app's line lists ("vipLine",
// "h5LineList", "line"); main() starts one and prints it.
package com.ld.sport.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

public final class StandInServer {
    static final String HOST = "127.0.0.1";
    /** Kept here so that its level holds: MockWebServer logs every request at INFO. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        LOG.setLevel(Level.WARNING);
    }

    public final State state = new State();
    private final MockWebServer server = new MockWebServer();

    public StandInServer() {
        Router router = new Router(state);
        StartupRoutes.register(router, state);
        MemberRoutes.register(router, state);
        GameRoutes.register(router, state);
        AccountRoutes.register(router, state);
        MiscRoutes.register(router, state);
        FbRoutes.register(router, state);
        OrderRoutes.register(router, state);
        ImRoutes.register(router, state);
        PromotionRoutes.register(router, state);
        MoneyRoutes.register(router, state);
        SecurityRoutes.register(router, state);
        AgencyRoutes.register(router, state);
        router.get("/push/{token}", c -> state.push.open(c.var("token")));
        server.setDispatcher(router);
    }

    /** Starts on the port (0: any free one); the server's own address becomes its one line. */
    public StandInServer start(int port) throws IOException {
        server.start(InetAddress.getByName(HOST), port);
        state.lines.add(url());
        state.push.start();
        return this;
    }

    /** http://127.0.0.1:PORT, without a trailing slash, as the app's line lists hold it. */
    public String url() {
        return "http://" + HOST + ":" + server.getPort();
    }

    public void shutdown() throws IOException {
        state.push.stop();
        server.shutdown();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
