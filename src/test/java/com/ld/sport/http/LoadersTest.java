/*
 * Makes one real HTTP call through each loader family and checks both the request path and the
 * decoded bean. A MockWebServer on the loopback address answers with a queued JSON body. Each test
 * points one manager's base URL at the server, or for the FB loader sets
 * Constants.fbApiServerAddress and fbToken. It then blocks in await until the answer reaches the
 * main looper. The manager singletons keep the replaced URL after a test, so each test sets its
 * own before calling.
 */
package com.ld.sport.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.bean.fb.FBOrderBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.ui.me.invite.HotlineBean;
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils;

import io.reactivex.Observable;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * One call through each loader family, decoded into its bean. The managers' base URLs are pointed
 * at the MockWebServer by the app's own switch, RetrofitBaseUrlUtils.replaceRetrofitBaseUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the tests must build every URL from
        // server.url(...) and never from a fixed address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Subscribes, then idles the main looper until the io-thread answer is delivered. */
    private <T> T await(Observable<T> observable) throws Exception {
        // Both holders stay null until a signal arrives, so the loop can tell "nothing yet" from a
        // result.
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(value::set, error::set);
        // The loop stops at the first value or error, or after at most 250 passes of 20 ms (about
        // 5 s). On a timeout it returns null and the caller's .data or .get(0) fails.
        for (int i = 0; i < 250 && value.get() == null && error.get() == null; i++) {
            // Idling the main looper runs any delivery queued there; without it the value would
            // never arrive and the loop would just time out.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A failed call fails here with the error still held, rather than later as a null
        // dereference.
        assertNull(error.get());
        return value.get();
    }

    @Test
    public void ticketControllerLoaderDecodesHotline() throws Exception {
        answer("{\"code\":200,\"data\":{\"appType\":\"2\",\"188Name\":\"Sport188\",\"isLive\":1}}");
        // The answer is queued before the call because MockWebServer serves queued responses in
        // order, one per request.
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url("/").toString());
        HotlineBean hotline = await(TicketControllerLoader.getInstance().queryHotline()).data;
        assertEquals("/notice/queryHotline", server.takeRequest().getPath());
        assertEquals("2", hotline.getAppType());
        // The JSON key "188Name" begins with a digit and is read through the getter get_$188Name.
        assertEquals("Sport188", hotline.get_$188Name());
        assertEquals(1, hotline.getIsLive());
    }

    @Test
    public void imSportLoaderDecodesSportCount() throws Exception {
        answer("{\"code\":200,\"data\":{\"StatusCode\":100,\"SportCount\":[{\"SportId\":1,\"RBFECount\":7}]}}");
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceIMSportManager.getInstance(), server.url("/").toString());
        ImSportCountParentBean count = await(new IMSportLoader().getAllSportCount("ENG", false)).data;
        assertEquals("/sport/front/IMYS/req/GETALLSPORTCOUNT", server.takeRequest().getPath());
        assertEquals(100, count.getStatusCode());
        assertEquals(1, count.getSportCount().get(0).sportId);
        assertEquals(7, count.getSportCount().get(0).rBFECount);
    }

    @Test
    public void sp9gSportLoaderDecodesBalances() throws Exception {
        answer("{\"code\":200,\"data\":[{\"name\":\"USDT\",\"amount\":\"12.50\",\"toFixed\":2}]}");
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), server.url("/").toString());
        // Unlike the other loaders, queryBalance emits the coin list itself, so no .data is read
        // here.
        List<CoinBean> coins = await(new SP9GSportLoader().queryBalance());
        assertEquals("/chain/front/chain/queryBalance", server.takeRequest().getPath());
        assertEquals("USDT", coins.get(0).getName());
        assertEquals("12.50", coins.get(0).getAmount());
        assertEquals(2, coins.get(0).getToFixed());
    }

    @Test
    public void splashLoaderDecodesSpareLinesFromFullUrl() throws Exception {
        answer("{\"code\":200,\"data\":{\"lines\":[{\"url\":\"https://a.example\"},{\"url\":\"https://b.example\"}]}}");
        // SplashLoader takes a complete URL rather than a base URL, and the recorded path shows it
        // is requested unchanged.
        BaseResponse<SpareUrlBean> spare = await(new SplashLoader().getSpareUrl(server.url("/line/api.json").toString()));
        assertEquals("/line/api.json", server.takeRequest().getPath());
        assertEquals("https://b.example", spare.data.getLines().get(1).getUrl());
    }

    @Test
    public void fbSportLoaderDecodesOrdersOnFbLine() throws Exception {
        answer("{\"success\":true,\"code\":0,\"data\":{\"records\":[{\"id\":\"o-1\",\"sat\":10.5}]}}");
        // The FB loader takes its address from Constants.fbApiServerAddress; the "/fb" prefix
        // shows that the request path "/v1/order/list" is appended to it.
        Constants.fbApiServerAddress = server.url("/fb").toString();
        Constants.fbToken = "fb-token";
        FBOrderBean orders = await(FbSportLoader.getInstance().getBetList(2, 20));
        RecordedRequest request = server.takeRequest();
        assertEquals("/fb/v1/order/list", request.getPath());
        // fbToken is sent as the Authorization header, and the page number 2 travels in the JSON
        // body as "current".
        assertEquals("fb-token", request.getHeader("Authorization"));
        assertTrue(request.getBody().readUtf8().contains("\"current\":2"));
        assertEquals("o-1", orders.getRecords().get(0).getId());
        assertEquals(10.5, orders.getRecords().get(0).getSat(), 0);
    }
}
