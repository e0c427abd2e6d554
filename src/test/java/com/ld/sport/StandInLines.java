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
        // Both SPUtils keep their preferences in a static map that outlives a test: start empty.
        com.luck.picture.lib.tools.SPUtils.getInstance().clear(true);
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
        // So does the double-tap guard's last tap (wall clock): a tap of the last test must not
        // swallow this test's first one.
        java.lang.reflect.Field lastTap = com.ld.sport.ui.utils.NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        HashSet<String> lines = new HashSet<>(Collections.singleton(server.url()));
        com.luck.picture.lib.tools.SPUtils.getInstance().put("vipLine", lines);
        com.luck.picture.lib.tools.SPUtils.getInstance().put("h5LineList", lines);
        com.blankj.utilcode.util.SPUtils.getInstance().put("line", "[\"" + server.url() + "\"]", true);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
            // A screen that a test leaves open stays subscribed to the app's EventBus, which
            // outlives the test: the next test starts with a fresh default bus.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (java.io.IOException | ReflectiveOperationException ignored) {
        }
    }
}
