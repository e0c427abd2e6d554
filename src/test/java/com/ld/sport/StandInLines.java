package com.ld.sport;

import com.ld.sport.standin.StandInServer;

import org.junit.rules.ExternalResource;

import java.util.Collections;
import java.util.HashSet;

/**
 * Starts the stand-in server for a test and points the app at it through the app's own saved line
 * lists: "vipLine" and "h5LineList" (the sets SplashActivity reads), and "line" (the list GetOSSUrl
 * probes). Nothing else is set: the app's own line selection finds the server.
 */
public class StandInLines extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer().start(0);
        HashSet<String> lines = new HashSet<>(Collections.singleton(server.url()));
        com.luck.picture.lib.tools.SPUtils.getInstance().put("vipLine", lines);
        com.luck.picture.lib.tools.SPUtils.getInstance().put("h5LineList", lines);
        com.blankj.utilcode.util.SPUtils.getInstance().put("line", "[\"" + server.url() + "\"]", true);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
    }
}
