/*
 * Exercises the two line lookups, GetOSSUrl for the API and GetBaseH5Url for the H5 line, against
 * the lines rule's local server and dead loopback ports. Each lookup reports through its listener,
 * and the tests tally those reports in successes and failures. The static URL maps and
 * Constant.LINE_URL are emptied before each test, so a line chosen earlier cannot carry over. The
 * await helper keeps the main looper running until a report arrives.
 */
package com.ld.sport.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ld.sport.StandInLines;
import com.ld.sport.config.Constant;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.ResponseLineInterceptor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Line selection against the stand-in server, found through the app's saved line lists.
 */
@RunWith(RobolectricTestRunner.class)
public class LineSelectionTest {
    /**
     * Port 1 on the loopback address, where the tests expect nothing to listen, so every request
     * to it fails.
     */
    private static final String DEAD = "http://127.0.0.1:1";

    @Rule
    public StandInLines lines = new StandInLines();

    /**
     * Shared by both listener kinds: each onFail code is appended in order, and each onSuccess
     * adds one to successes.
     */
    private final List<String> failures = new ArrayList<>();
    private int successes;

    @Before
    public void reset() {
        ResponseLineInterceptor.urlMap.clear();
        ResponseLineInterceptor.h5UrlMap.clear();
        Constant.LINE_URL = "";
    }

    @Test
    public void ossLookupSwitchesTheApiToTheSavedLine() {
        GetOSSUrl lookup = new GetOSSUrl();
        lookup.setGetBaseUrlListener(listener());
        lookup.start();
        await(() -> successes + failures.size() > 0);
        // The first report must be a success, with no failure before it.
        assertEquals(1, successes);

        List<String> settings = new ArrayList<>();
        // A request through the shared loader after the switch reaches the test server and reads
        // appType "1" from the hotline answer.
        TicketControllerLoader.getInstance().queryHotline()
                .subscribe(r -> settings.add(r.data.getAppType()), e -> settings.add("error " + e));
        await(() -> !settings.isEmpty());
        assertEquals("1", settings.get(0));
    }

    @Test
    public void ossLookupFailsOnlyOnceEveryLineHasFailed() {
        // Saves a line list holding only the dead address. The true argument commits it at once,
        // before the lookup reads it.
        com.blankj.utilcode.util.SPUtils.getInstance().put("line", "[\"" + DEAD + "\"]", true);
        GetOSSUrl lookup = new GetOSSUrl();
        lookup.setGetBaseUrlListener(listener());
        lookup.start();
        await(() -> !failures.isEmpty());
        // Runs the looper a further second, so a late second failure would show in the assertion
        // below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the saved line, the OSS lists and the built-in portals all failed: one report
        assertEquals(Arrays.asList("10001"), failures);
        assertEquals(0, successes);
    }

    @Test
    public void h5LinePicksTheLineThatAnswersEvenBesideADeadOne() {
        GetBaseH5Url lookup = new GetBaseH5Url();
        lookup.setGetBaseUrlListener(h5Listener());
        // With one dead line and one live line, the lookup must still succeed and store the live
        // line in Constant.LINE_URL.
        lookup.selectVipFastestLineUrl(Arrays.asList(DEAD, lines.server.url()));
        await(() -> successes + failures.size() > 0);
        assertEquals(1, successes);
        assertEquals(lines.server.url(), Constant.LINE_URL);
    }

    @Test
    public void h5LineListUsesOnlyTheFirstListThatArrives() throws Exception {
        // A second list server whose answer names only the dead line and arrives two seconds late.
        MockWebServer slowList = new MockWebServer();
        slowList.enqueue(new MockResponse().setBodyDelay(2, TimeUnit.SECONDS)
                .setBody("{\"code\":200,\"data\":{\"lines\":[{\"url\":\"" + DEAD + "\"}]}}"));
        slowList.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        GetBaseH5Url lookup = new GetBaseH5Url();
        lookup.setGetBaseUrlListener(h5Listener());
        lookup.getUrl(Arrays.asList(lines.server.url() + "/getLine/site/0",
                slowList.url("/getLine/site/0").toString()));
        await(() -> successes + failures.size() > 0);
        assertEquals(1, successes);
        assertEquals(lines.server.url(), Constant.LINE_URL);
        // Once the lookup has settled on the live line, h5UrlMap holds nothing for the dead line's
        // /assets/test.json address.
        assertNull(ResponseLineInterceptor.h5UrlMap.get(DEAD + "/assets/test.json"));
        slowList.shutdown();
    }

    @Test
    public void h5LineFailsOnlyOnceEveryLineHasFailed() {
        GetBaseH5Url lookup = new GetBaseH5Url();
        lookup.setGetBaseUrlListener(h5Listener());
        lookup.selectVipFastestLineUrl(Arrays.asList(DEAD, "http://127.0.0.1:2"));
        await(() -> !failures.isEmpty());
        // Two dead lines give a single failure with code 20002 and leave LINE_URL as empty as the
        // reset set it.
        assertEquals(Arrays.asList("20002"), failures);
        assertTrue(Constant.LINE_URL.isEmpty());
    }

    private GetOSSUrl.GetBaseUrlListener listener() {
        return new GetOSSUrl.GetBaseUrlListener() {
            @Override
            public void onSuccess() {
                successes++;
            }

            @Override
            public void onFail(String code) {
                failures.add(code);
            }
        };
    }

    private GetBaseH5Url.GetBaseUrlListener h5Listener() {
        return new GetBaseH5Url.GetBaseUrlListener() {
            @Override
            public void onSuccess() {
                successes++;
            }

            @Override
            public void onFail(String code) {
                failures.add(code);
            }
        };
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void await(BooleanSupplier condition) {
        // At most 300 rounds of idling plus a 20 ms sleep, about six seconds of sleeping, before
        // giving up.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle and check, so a condition met during the final sleep still passes.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
