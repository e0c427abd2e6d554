package com.ld.sport.ui.utils;

import com.ld.sport.config.Constants;
import com.ld.sport.http.RetrofitServiceIMSportManager;
import com.ld.sport.http.SplashLoader;

import java.util.Set;

import io.reactivex.Observable;

/**
 * Probes the IM sport lines of an IM token answer (sportUrl) with the IM sport-count request
 * (PROBE). The fastest line that answered becomes Constants.imUrl and the IM loader's base URL
 * (both left as they were when none did), and the listener gets the lines that answered, fastest
 * first.
 */
public class GetIMLineUrl extends LineProbe {
    public static final String PROBE = "/sport/front/IMYS/req/GETALLSPORTCOUNT";

    private final SplashLoader splashLoader = new SplashLoader();
    private GetBaseUrlListener getBaseUrlListener;

    public GetBaseUrlListener getGetBaseUrlListener() {
        return getBaseUrlListener;
    }

    public void setGetBaseUrlListener(GetBaseUrlListener getBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener;
    }

    @Override
    Observable<?> probe(String line) {
        return splashLoader.testIMSpareUrl(line + PROBE);
    }

    @Override
    void report(Set<String> reachable) {
        if (!reachable.isEmpty()) {
            Constants.imUrl = reachable.iterator().next();
            RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceIMSportManager.getInstance(), Constants.imUrl);
        }
        if (getBaseUrlListener != null) getBaseUrlListener.getBaseUrl(reachable);
    }

    public interface GetBaseUrlListener {
        void getBaseUrl(Set<String> urls);
    }
}
