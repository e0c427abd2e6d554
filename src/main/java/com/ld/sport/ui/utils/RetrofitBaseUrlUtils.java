package com.ld.sport.ui.utils;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * Points a Retrofit manager (RetrofitServiceManager, SP9GRetrofitServiceManager …, each keeping
 * its Retrofit in the field mRetrofit) at another base URL while the app runs. The services it
 * already created follow: Retrofit parses each service method once and keeps the base URL in the
 * parsed method (serviceMethodCache), so the cache is cleared with the switch.
 */
public class RetrofitBaseUrlUtils {

    /**
     * Returns false when url is no http(s) URL or the manager holds no Retrofit; the base URL is
     * then left as it was.
     */
    public static boolean replaceRetrofitBaseUrl(Object manager, String url) {
        if (manager == null || url == null) return false;
        HttpUrl baseUrl = HttpUrl.parse(url.endsWith("/") ? url : url + "/");
        if (baseUrl == null) return false;
        try {
            Field retrofitField = manager.getClass().getDeclaredField("mRetrofit");
            retrofitField.setAccessible(true);
            Retrofit retrofit = (Retrofit) retrofitField.get(manager);
            if (retrofit == null) return false;
            Field baseUrlField = Retrofit.class.getDeclaredField("baseUrl");
            baseUrlField.setAccessible(true);
            Field cacheField = Retrofit.class.getDeclaredField("serviceMethodCache");
            cacheField.setAccessible(true);
            baseUrlField.set(retrofit, baseUrl);
            ((Map<?, ?>) cacheField.get(retrofit)).clear();
            return true;
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
            return false;
        }
    }
}
