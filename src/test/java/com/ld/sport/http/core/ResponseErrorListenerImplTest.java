/*
 * Feeds failures to ErrorHandleSubscriber built on RxErrorHandler and records the effects: toasts,
 * activities started, static Constants changed, and events posted to EventBus. The test registers
 * itself on the default bus and keeps every event in events. setUp fills the FB and IM tokens and
 * clears both maintenance flags so each test can see them change. Most tests push an error in
 * directly; the last one gets a real HTTP 500 through a loader.
 */
package com.ld.sport.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.eventbus.FBSystemMaintaimMessageBus;
import com.ld.sport.http.eventbus.IMSystemMaintaimMessageBus;
import com.ld.sport.http.eventbus.ReLoginFBSportEventMessage;
import com.ld.sport.http.eventbus.ReLoginIMSportEventMessage;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.LoginActivity;
import com.ld.sport.ui.maintain.AppTypeErrorActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** How ErrorHandleSubscriber (through RxErrorHandler) turns failures into messages and actions. */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorListenerImplTest {
    /**
     * Filled by on, in posting order, so tests can check both the count and the type of each
     * event.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private Activity screen;

    /**
     * A parameter of type Object makes EventBus deliver every posted event here, whatever its
     * class.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Screens hand their own context to RxErrorHandler.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        // Filled before each test so that a handler that clears them leaves an empty string the
        // tests can check.
        Constants.fbToken = "fb-token";
        Constants.imToken = "im-token";
        Constants.imTimeStamp = "1";
        Constants.memberCode = "m1";
        Constants.isFBMaintain = false;
        Constants.isIMMaintain = false;
        // ToastUtils drops a toast within 1.5 s of the last one; start each test unthrottled.
        Field last = ToastUtils.class.getDeclaredField("lastToastTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void handle(Throwable t) {
        // Observable.error signals onError during subscribe, so every effect has happened by the
        // time handle returns.
        Observable.<Object>error(t).subscribe(new ErrorHandleSubscriber<Object>(RxErrorHandler.newInstance(screen)) {
            @Override
            public void onNext(Object o) {
            }
        });
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void networkErrorsShowNoToast() {
        handle(new UnknownHostException("h"));
        handle(new SocketTimeoutException("t"));
        handle(new JsonParseException("j"));
        handle(new IOException("io"));
        // None of these four network or parse failures may show a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void apiExceptionToastsItsMessage() {
        handle(new ApiException(3, "Stake too low"));
        assertEquals("Stake too low", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code2ShowsNoToast() {
        // A code-2 failure that carries a result shows no toast, unlike code 3 above.
        handle(new ApiException(2, "Maintenance", "10:00-12:00"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void code666ClearsUserAndOpensLoginOnce() {
        AppSPUtils.getInstance().commitput("token", "t1");
        handle(new ApiException(666, "expired"));
        // Code 666 empties the saved token, shows the relogin text and starts LoginActivity.
        assertEquals("", AppSPUtils.getInstance().getString("token"));
        assertEquals(LanguageManager.INSTANCE.getString(R.string.relogin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second 666 in the same test starts no second login screen, as the null next intent
        // shows.
        handle(new ApiException(666, "expired"));
        assertNull(nextStarted());
    }

    @Test
    public void code1111OpensAppTypeError() {
        handle(new ApiException(1111, "wrong app"));
        assertEquals(AppTypeErrorActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void code8PostsFbMaintenanceFromBracketedTimes() {
        // The two numbers inside the brackets are read as epoch milliseconds. They show up as the
        // maintenance start and end, formatted "yyyy-MM-dd HH:mm" in the default time zone, and
        // isFbDefend is left empty.
        handle(new ApiException(8, "FB down[1000000-2000000]"));
        assertTrue(Constants.isFBMaintain);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        FBSystemMaintaimMessageBus e = (FBSystemMaintaimMessageBus) events.get(0);
        assertEquals("{\"isFbDefend\":\"\",\"fbDefendStart\":\"" + df.format(new Date(1000000))
                + "\",\"fbDefendEnd\":\"" + df.format(new Date(2000000)) + "\"}", new Gson().toJson(e));
    }

    @Test
    public void fbReloginCodesClearFbTokenWithoutToast() {
        // Codes 4 and 14010 behave the same: each empties fbToken and posts a
        // ReLoginFBSportEventMessage without a toast. The token is filled again between them so
        // the second clearing is seen.
        handle(new ApiException(4, "relogin"));
        assertEquals("", Constants.fbToken);
        Constants.fbToken = "fb-token";
        handle(new ApiException(14010, "relogin"));
        assertEquals("", Constants.fbToken);
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof ReLoginFBSportEventMessage);
        assertTrue(events.get(1) instanceof ReLoginFBSportEventMessage);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void code700PostsImMaintenance() {
        handle(new ApiException(700, ""));
        assertTrue(Constants.isIMMaintain);
        // Code 700 sets isIMMaintain, and the event posted serializes to just isUsdtDefend "1".
        assertEquals("{\"isUsdtDefend\":\"1\"}", new Gson().toJson(events.get(0)));
    }

    @Test
    public void code102ClearsImLogin() {
        handle(new ApiException(102, ""));
        // Concatenating the three fields checks in one assertion that imToken, imTimeStamp and
        // memberCode are all emptied.
        assertEquals("", Constants.imToken + Constants.imTimeStamp + Constants.memberCode);
        assertTrue(events.get(0) instanceof ReLoginIMSportEventMessage);
    }

    /**
     * Retrofit's RxJava2 adapter fails with retrofit2.HttpException: the listener's HTTP branch
     * maps its status and shows no toast.
     */
    @Test
    public void http500ThroughLoaderShowsNoToast() throws Exception {
        // This test uses its own server, shut down at the end, because the other tests need none.
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setResponseCode(500));
        // The app's own switch of the API's base URL.
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url("/").toString());
        List<Throwable> errors = new ArrayList<>();
        TicketControllerLoader.getInstance().queryHotline().subscribe(
                new ErrorHandleSubscriber<Object>(RxErrorHandler.newInstance(screen)) {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is recorded first, so the polling loop stops as soon as it
                        // arrives; super still runs the real handling.
                        errors.add(e);
                        super.onError(e);
                    }
                });
        // Up to 250 × 20 ms (about 5 s); idling the main looper lets a delivery queued there reach
        // onError.
        for (int i = 0; i < 250 && errors.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        server.shutdown();
        // The error reaching the subscriber is Retrofit's HttpException, and its status 500 is
        // kept.
        assertEquals(500, ((retrofit2.HttpException) errors.get(0)).code());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
