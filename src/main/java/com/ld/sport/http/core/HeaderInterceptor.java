/*
 * OkHttp interceptor that stamps each outgoing request with a common header set: login token,
 * account, device and locale values, currency, night mode, app type and, when known, the current
 * host. Values are re-read from preferences and static config on every call. They are written into
 * the caller's map and then copied from that map onto the request.
 */
package com.ld.sport.http.core;

import android.text.TextUtils;

import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.ui.utils.AppSPUtils;
import com.luck.picture.lib.tools.SPUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * des:统一Header
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * Supplied by the caller and written into on every request, so entries persist between calls
     * and are overwritten each time.
     */
    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // An empty stored token falls back to Constants.temporarilyToken, so the token header is
        // still sent before login.
        String token = AppSPUtils.getInstance().getString("token");
        if (TextUtils.isEmpty(token)) {
            token = Constants.temporarilyToken;
        }
        String userName = AppSPUtils.getInstance().getString("user_account");

        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("token", token);
        headers.put("loginFrom", Constant.LOGINFROM);
        headers.put("account", userName);
        headers.put("deviceId", Constant.DEVICE_ID);
        headers.put("deviceModel", Constant.DEVICE_MODEL);
        headers.put("Accept-Language", Constant.LANGUAGE);
        headers.put("currencyType", Constant.CURRENCY_TYPE);
        headers.put("nightMode", SPUtils.getInstance().getString("nightMode"));
        headers.put("verison", "2.1.0610");
        headers.put("package", "com.kcaacdd.gcvc");
        headers.put("appType", ConstantsUrls.APPTYPE);
        // hostUrl is added only when non-empty; once put, it stays in the map for later requests
        // even if the constant becomes empty.
        if (!TextUtils.isEmpty(Constants.currenthostUrl)) {
            headers.put("hostUrl", Constants.currenthostUrl);
        }
        Response response;
        if (headers != null) {
            if (headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String headerKey : keys) {
                    // addHeader appends rather than replaces, so a same-named header already on
                    // the original request is kept alongside this one.
                    builder.addHeader(headerKey, headers.get(headerKey)).build();
                }
                response = chain.proceed(builder.build());
            } else {
                response = chain.proceed(builder.build());
            }
        } else {
            response = chain.proceed(builder.build());
        }
        return response;
    }
}
