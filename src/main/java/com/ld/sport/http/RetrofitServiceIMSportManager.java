/*
 * A lazily created singleton. It wraps one Retrofit from buildRetrofit with no extra interceptors,
 * so IM calls get the shared headers and timeouts but no ResponseLineInvalidInterceptor.
 */
package com.ld.sport.http;

import retrofit2.Retrofit;

/**
 * Retrofit for the IM sport endpoints (IMSportLoader).
 */
public class RetrofitServiceIMSportManager {
    private final Retrofit mRetrofit;

    private RetrofitServiceIMSportManager() {
        mRetrofit = RetrofitServiceManager.buildRetrofit();
    }

    /**
     * Class initialisation creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceIMSportManager INSTANCE = new RetrofitServiceIMSportManager();
    }

    public static RetrofitServiceIMSportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
