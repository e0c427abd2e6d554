package com.ld.sport.http;

import com.ld.sport.http.core.HeaderInterceptor;
import com.ld.sport.http.core.ResponseLineInvalidInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's API (TicketApi). Its base URL starts at DEFAULT_BASE_URL and is switched
 * to the fastest line by SwitchBaseUrlUtils (GetOSSUrl); AppTypeErrorActivity reads it back from
 * the field mRetrofit.
 */
public class RetrofitServiceManager {
    static final String DEFAULT_BASE_URL = "https://www.line.example/";

    private final Retrofit mRetrofit;

    private RetrofitServiceManager() {
        mRetrofit = buildRetrofit(new ResponseLineInvalidInterceptor());
    }

    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * Gson + RxJava2 Retrofit on a client that sends the app's headers (HeaderInterceptor), then
     * runs the given interceptors.
     */
    static Retrofit buildRetrofit(Interceptor... interceptors) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(new HashMap<>()));
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(DEFAULT_BASE_URL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
