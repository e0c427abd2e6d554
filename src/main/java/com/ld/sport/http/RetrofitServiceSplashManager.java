package com.ld.sport.http;

import com.ld.sport.http.core.ResponseLineInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit for the start-up requests of SplashLoader (line lists and line probes, all with full URLs); ResponseLineInterceptor records when each probe answered.
 */
public class RetrofitServiceSplashManager {
    private final Retrofit mRetrofit;

    private RetrofitServiceSplashManager() {
        mRetrofit = RetrofitServiceManager.buildRetrofit(new ResponseLineInterceptor());
    }

    private static class SingletonHolder {
        private static final RetrofitServiceSplashManager INSTANCE = new RetrofitServiceSplashManager();
    }

    public static RetrofitServiceSplashManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
