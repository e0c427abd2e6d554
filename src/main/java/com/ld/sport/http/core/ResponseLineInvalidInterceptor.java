/*
 * OkHttp interceptor that counts consecutive failures for two endpoints and passes every other
 * request straight through. Once either count reaches 10 and the device reports a connection, it
 * starts a base-URL lookup through GetOSSUrl. A successful lookup resets both counts; a failed one
 * increments both and shows NoNetWorkFragmentDialog, whose callback retries the lookup. Counter
 * updates take the instance lock because calls and lookup callbacks can run on different threads.
 */
package com.ld.sport.http.core;

import androidx.fragment.app.FragmentActivity;

import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.utils.CheckNetwork;
import com.ld.sport.ui.utils.GetOSSUrl;
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog;

import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/*
* description： 线路异常断开连接次数
* */
public class ResponseLineInvalidInterceptor implements Interceptor {
    /**
     * Consecutive failures for the hotline endpoint; any successful response to it resets this to
     * 0.
     */
    private int hotlineFailCount = 0;
    private int detailFailCount = 0;
    private boolean isDialogShow = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        // Matching is a substring test on the full URL, so any URL containing either fragment is
        // counted.
        boolean urlNeedReload = request.url().toString().contains("notice/queryHotline")
                || request.url().toString().contains("front/member/detail");


        if (!urlNeedReload) {
            response = chain.proceed(request);
        } else {
            try {
                response = chain.proceed(request);
                synchronized (this) {
                    if (request.url().toString().contains("notice/queryHotline")) {
                        // isSuccessful means HTTP 2xx; a body-level error returned with status 200
                        // still resets the count.
                        if (!response.isSuccessful()) {
                            hotlineFailCount++;
                        } else {
                            hotlineFailCount = 0;
                        }
                    }
                    if (request.url().toString().contains("front/member/detail")) {
                        if (!response.isSuccessful()) {
                            detailFailCount++;
                        } else {
                            detailFailCount = 0;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                synchronized (this) {
                    // A transport failure counts against both endpoints, whichever one was
                    // requested.
                    hotlineFailCount++;
                    detailFailCount++;
                }
                // Rethrown as a plain IOException carrying only the message, so handlers further
                // out see that type rather than the original subclass such as
                // SocketTimeoutException.
                throw new IOException(e.getMessage());
            } finally {
                // Runs after both success and failure. The threshold is read under the lock, but
                // the lookup runs outside it. Counts are not reset here, so every further call at
                // or above 10 starts another lookup until one succeeds.
                boolean needLookup;
                synchronized (this) {
                    needLookup = hotlineFailCount >= 10 || detailFailCount >= 10;
                }
                if (needLookup) {
                    if (CheckNetwork.isNetworkConnected(MyApplication.Companion.getContext())) {
                        getBaseUrl();
                    }
                }
            }
        }
        return response;
    }

    private void showDialos(String msg) {
        // Prevents a second dialog while one is showing; the flag is cleared only when the
        // dialog's callback runs.
        if (isDialogShow) {
            return;
        }
        isDialogShow = true;
        NoNetWorkFragmentDialog noNetWorkFragmentDialog = new NoNetWorkFragmentDialog("10006", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getBaseUrl();
                isDialogShow = false;
                return null;
            }
        });
        // Requires the current top activity to be a FragmentActivity, or the cast throws.
        noNetWorkFragmentDialog.show(((FragmentActivity) ((MyApplication) MyApplication.Companion.getContext()).getInTopActivity()).getSupportFragmentManager(), "");
    }

    /**
     * When APPTYPE is "3", the listener is set but start is never called, so neither callback
     * fires and the counts stay as they are.
     */
    private void getBaseUrl() {
        GetOSSUrl getOSSUrl = new GetOSSUrl();
        getOSSUrl.setGetBaseUrlListener(new GetOSSUrl.GetBaseUrlListener() {
            @Override
            public void onSuccess() {
                synchronized (ResponseLineInvalidInterceptor.this) {
                    hotlineFailCount = 0;
                    detailFailCount = 0;
                }
            }

            @Override
            public void onFail(String msg) {
                synchronized (ResponseLineInvalidInterceptor.this) {
                    hotlineFailCount++;
                    detailFailCount++;
                }
                showDialos(msg);
            }
        });
        if (!Objects.equals(ConstantsUrls.APPTYPE, "3")) {
            getOSSUrl.start();
        }
    }
}
