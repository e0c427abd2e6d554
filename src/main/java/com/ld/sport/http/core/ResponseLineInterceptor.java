package com.ld.sport.http.core;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records when each line probe answered. GetOSSUrl (urlMap) and GetBaseH5Url (h5UrlMap) put a
 * probe's URL with 0 before sending it; a successful answer to a URL in either map stores the time
 * it arrived, so the earliest time marks the fastest line.
 */
public class ResponseLineInterceptor implements Interceptor {
    public static Map<String, Long> urlMap = new ConcurrentHashMap<>();
    public static Map<String, Long> h5UrlMap = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            String url = request.url().toString();
            long now = System.currentTimeMillis();
            if (urlMap.containsKey(url)) {
                urlMap.put(url, now);
            }
            if (h5UrlMap.containsKey(url)) {
                h5UrlMap.put(url, now);
            }
        }
        return response;
    }
}
