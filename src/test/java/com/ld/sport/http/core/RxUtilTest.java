/*
 * Checks each RxUtil transformer by running one hand-built BaseResponse through it with a
 * TestObserver. Each check records either the one passing value or the ApiException produced, with
 * its code, message and result. Rules that post to EventBus are seen through the
 * SystemMaintaimMessageBus subscriber registered around each test. The cache rule is checked
 * through the shared SPUtils store.
 */
package com.ld.sport.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus;
import com.ld.sport.http.imbean.BaseImResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The result rules of RxUtil's transformers, one test a rule. */
@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(SystemMaintaimMessageBus event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static BaseResponse<Object> response(int code, String message, String result) {
        BaseResponse<Object> r = new BaseResponse<>();
        r.code = code;
        r.message = message;
        r.result = result;
        return r;
    }

    /**
     * Observable.just with test() runs synchronously, so the observer holds the result as soon as
     * this returns.
     */
    private static TestObserver<Object> run(BaseResponse<Object> r, ObservableTransformer<Object, Object> t) {
        return Observable.<Object>just(r).compose(t).test();
    }

    /**
     * A rejected response must emit no value, and the first error must be an ApiException, or the
     * cast fails.
     */
    private static ApiException error(TestObserver<Object> observer) {
        observer.assertNoValues();
        return (ApiException) observer.errors().get(0);
    }

    @Test
    public void code200Passes() {
        BaseResponse<Object> ok = response(200, "", null);
        run(ok, RxUtil.handleResult()).assertResult(ok);
    }

    @Test
    public void otherCodeBecomesApiExceptionWithMessage() {
        ApiException e = error(run(response(3, "Stake too low", null), RxUtil.handleResult()));
        assertEquals(3, e.getCode());
        assertEquals("Stake too low", e.getMessage());
        assertNull(e.getResult());
    }

    @Test
    public void code530CarriesNewAmount() {
        BaseResponse<Object> r = response(530, "Odds changed", null);
        // For code 530 the exception's message is newAmount ("12.5") instead of the response
        // message.
        r.newAmount = "12.5";
        assertEquals("12.5", error(run(r, RxUtil.handleResult())).getMessage());
    }

    @Test
    public void code2WithResultPostsMaintenance() {
        // Code 2 with a result keeps the message and result on the exception and also posts one
        // SystemMaintaimMessageBus whose time is that result.
        ApiException e = error(run(response(2, "Maintenance", "10:00-12:00"), RxUtil.handleResult()));
        assertEquals("Maintenance", e.getMessage());
        assertEquals("10:00-12:00", e.getResult());
        assertEquals(1, events.size());
        assertEquals("10:00-12:00", ((SystemMaintaimMessageBus) events.get(0)).getTime());
    }

    @Test
    public void handleResult500LetsOnly500Pass() {
        // handleResult500 lets code 500 through, while 510 becomes an ApiException with code 510.
        BaseResponse<Object> r500 = response(500, "", null);
        run(r500, RxUtil.handleResult500()).assertResult(r500);
        assertEquals(510, error(run(response(510, "x", null), RxUtil.handleResult500())).getCode());
    }

    @Test
    public void handleResult2LetsOnly510Pass() {
        // handleResult2 is the reverse of handleResult500: 510 passes and 500 fails.
        BaseResponse<Object> r510 = response(510, "", null);
        run(r510, RxUtil.handleResult2()).assertResult(r510);
        assertEquals(500, error(run(response(500, "x", null), RxUtil.handleResult2())).getCode());
    }

    @Test
    public void handleResult3DecidesOnSuccessAlone() {
        // handleResult3 reads only success. Code 0 with success set passes, while code 200 without
        // it fails, keeping code 200 and the message.
        BaseResponse<Object> passed = response(0, "", null);
        passed.success = true;
        run(passed, RxUtil.handleResult3()).assertResult(passed);
        ApiException e = error(run(response(200, "Token expired", null), RxUtil.handleResult3()));
        assertEquals(200, e.getCode());
        assertEquals("Token expired", e.getMessage());
    }

    @Test
    public void handleResultImChecksStatusCode() {
        BaseResponse<Object> ok = response(200, "", null);
        BaseImResponse im = new BaseImResponse();
        im.StatusCode = 100;
        ok.data = im;
        // handleResultIM needs both outer code 200 and IM StatusCode 100 to pass.
        run(ok, RxUtil.handleResultIM()).assertResult(ok);

        BaseResponse<Object> bad = response(200, "m", null);
        BaseImResponse badIm = new BaseImResponse();
        badIm.StatusCode = 102;
        bad.data = badIm;
        // With outer code 200 but StatusCode 102, the exception takes the IM code and an empty
        // message, not the outer "m".
        ApiException e = error(run(bad, RxUtil.handleResultIM()));
        assertEquals(102, e.getCode());
        assertEquals("", e.getMessage());

        // An outer 500 fails with 500 even though the inner StatusCode is 100.
        ok.code = 500;
        assertEquals(500, error(run(ok, RxUtil.handleResultIM())).getCode());
    }

    @Test
    public void cacheHandleResultSavesJsonBeforeOnNext() {
        BaseResponse<Object> ok = response(200, "cached", null);
        // SPUtils keeps values across tests, so the key is removed first; a stale value could
        // otherwise match.
        SPUtils.getInstance().remove("menuKey", true);
        List<String> savedAtOnNext = new ArrayList<>();
        // The subscriber reads the saved value during onNext, proving the JSON is written before
        // the value is emitted.
        Observable.<Object>just(ok).compose(RxUtil.cacheHandleResult("menuKey"))
                .subscribe(v -> savedAtOnNext.add(SPUtils.getInstance().getString("menuKey")));
        assertEquals(1, savedAtOnNext.size());
        assertEquals(new Gson().toJson(ok), savedAtOnNext.get(0));
    }
}
