package com.ld.sport.http;

import retrofit2.Retrofit;

/**
 * Retrofit for the chain-game and FB detail endpoints (SP9GSportLoader); GameTypeActivity points it at the game's API server through RetrofitBaseUrlUtils.
 */
public class SP9GRetrofitServiceManager {
    private final Retrofit mRetrofit;

    private SP9GRetrofitServiceManager() {
        mRetrofit = RetrofitServiceManager.buildRetrofit();
    }

    private static class SingletonHolder {
        private static final SP9GRetrofitServiceManager INSTANCE = new SP9GRetrofitServiceManager();
    }

    public static SP9GRetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
