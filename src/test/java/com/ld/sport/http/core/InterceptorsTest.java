/*
 * Runs the app's OkHttp interceptors on real requests to a loopback MockWebServer, one interceptor
 * per client. A dispatcher logs every path into paths and fails chosen paths with 500, which
 * drives the retry and line-timing logic. setUp clears the static state these interceptors share
 * (current host, error IPs, app type, the two line maps), because it survives between tests. The
 * tests check the headers sent, which probed lines get a success time, and the failure count that
 * starts a line lookup.
 */
package com.ld.sport.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.ui.utils.AppSPUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's OkHttp interceptors, on requests to a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher runs on the server's threads while the test reads the list, hence the
     * thread-safe list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Paths with "bad" and the watched hotline path fail with 500; anything else answers {}.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Any path containing "bad", or starting with the hotline path (including a line
                // prefix such as "/line/notice/queryHotline"), gets a 500. Every other path gets
                // 200 with "{}".
                boolean fails = request.getPath().contains("bad") || request.getPath().startsWith("/notice/queryHotline");
                return new MockResponse().setResponseCode(fails ? 500 : 200).setBody("{}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Constants.currenthostUrl = "";
        Constants.errorIps = "";
        ConstantsUrls.APPTYPE = "1";
        // The line maps are static and keep entries from earlier tests, which would upset the
        // timing checks.
        ResponseLineInterceptor.urlMap.clear();
        ResponseLineInterceptor.h5UrlMap.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each call builds a fresh client holding only the one interceptor. It runs the request
     * synchronously and closes the response so its connection is released.
     */
    private void call(Interceptor interceptor, String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        client.newCall(new Request.Builder().url(url).build()).execute().close();
    }

    @Test
    public void headerInterceptorSendsTheAppHeaders() throws Exception {
        HeaderInterceptor headers = new HeaderInterceptor(new HashMap<>());
        // Clearing the saved user info leaves no saved token, so the first request must carry
        // Constants.temporarilyToken.
        AppSPUtils.getInstance().clearUserInfo();
        AppSPUtils.getInstance().commitput("user_account", "alice");
        Constants.temporarilyToken = "temp-token";
        Constant.DEVICE_ID = "device-1";
        Constant.LANGUAGE = "vi_VN";
        Constant.CURRENCY_TYPE = "USDT";
        // the day/night choice the settings save ("2": night)
        com.luck.picture.lib.tools.SPUtils.getInstance().put("nightMode", "2");
        call(headers, server.url("/a").toString());
        RecordedRequest first = server.takeRequest();
        assertEquals("temp-token", first.getHeader("token"));
        assertEquals(Constant.LOGINFROM, first.getHeader("loginFrom"));
        assertEquals("alice", first.getHeader("account"));
        assertEquals("device-1", first.getHeader("deviceId"));
        assertEquals("vi_VN", first.getHeader("Accept-Language"));
        assertEquals("USDT", first.getHeader("currencyType"));
        assertEquals("2.1.0610", first.getHeader("verison"));
        assertEquals("com.kcaacdd.gcvc", first.getHeader("package"));
        assertEquals("1", first.getHeader("appType"));
        assertEquals("2", first.getHeader("nightMode"));
        // With currenthostUrl empty, no hostUrl header is sent at all.
        assertNull(first.getHeader("hostUrl"));

        // Once a user token is saved it wins over temporarilyToken, and a non-empty currenthostUrl
        // is now sent as hostUrl.
        AppSPUtils.getInstance().commitput("token", "user-token");
        Constants.currenthostUrl = "https://host.example";
        call(headers, server.url("/b").toString());
        RecordedRequest second = server.takeRequest();
        assertEquals("user-token", second.getHeader("token"));
        assertEquals("https://host.example", second.getHeader("hostUrl"));
    }

    @Test
    public void lineInterceptorTimesOnlyProbedUrlsThatSucceed() throws Exception {
        String probe = server.url("/probe").toString();
        String h5Probe = server.url("/h5").toString();
        String failing = server.url("/bad").toString();
        String other = server.url("/other").toString();
        // Only URLs already in a map with 0 are timed. After the calls, a 200 from probe or
        // h5Probe stamps the current time. The 500 from failing leaves its 0, and other, in
        // neither map, is never added.
        ResponseLineInterceptor.urlMap.put(probe, 0L);
        ResponseLineInterceptor.urlMap.put(failing, 0L);
        ResponseLineInterceptor.h5UrlMap.put(h5Probe, 0L);
        // Taken before the calls, so any stamp written during them is at least this value.
        long before = System.currentTimeMillis();
        ResponseLineInterceptor lines = new ResponseLineInterceptor();
        for (String url : new String[]{probe, h5Probe, failing, other}) {
            call(lines, url);
        }
        assertTrue(ResponseLineInterceptor.urlMap.get(probe) >= before);
        assertTrue(ResponseLineInterceptor.h5UrlMap.get(h5Probe) >= before);
        assertEquals(0L, (long) ResponseLineInterceptor.urlMap.get(failing));
        assertFalse(ResponseLineInterceptor.urlMap.containsKey(other) || ResponseLineInterceptor.h5UrlMap.containsKey(other));
    }

    @Test
    public void tenthHotlineFailureStartsLineLookup() throws Exception {
        // The lookup (GetOSSUrl) probes each saved line at line + "/notice/queryHotline".
        SPUtils.getInstance().put("line", "[\"" + server.url("/line") + "\"]", true);
        ResponseLineInvalidInterceptor invalid = new ResponseLineInvalidInterceptor();
        // Ten failures on "/bad" come first to show that failures on other paths do not count
        // toward the hotline trigger.
        for (int i = 0; i < 10; i++) {
            call(invalid, server.url("/bad").toString());
        }
        for (int i = 0; i < 9; i++) {
            call(invalid, server.url("/notice/queryHotline").toString());
        }
        // The lookup runs off the calling thread, so the test waits briefly to be sure nine
        // hotline failures did not start it.
        Thread.sleep(300);
        assertFalse(paths.contains("/line/notice/queryHotline"));
        call(invalid, server.url("/notice/queryHotline").toString());
        // Polls for up to 100 × 20 ms (about 2 s) for the lookup's probe of the saved line, since
        // call returns before the lookup runs.
        for (int i = 0; i < 100 && !paths.contains("/line/notice/queryHotline"); i++) {
            Thread.sleep(20);
        }
        assertTrue(paths.contains("/line/notice/queryHotline"));
    }
}
