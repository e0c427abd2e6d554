package com.ld.sport.ui.utils;

import com.ld.sport.config.Constants;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.bean.SaleLeagueRequest;

import java.util.Set;

import io.reactivex.Observable;

/**
 * Probes the FB sport lines of a token answer (its domains, then its API server) with the FB
 * statistics request (PROBE). The fastest line that answered becomes
 * Constants.fbApiServerAddress (left as it was when none did), and the listener gets the lines
 * that answered, fastest first.
 */
public class GetFbLineUrl extends LineProbe {
    public static final String PROBE = "/v1/match/statistical";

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
        return splashLoader.testFBSpareUrl(line + PROBE, new SaleLeagueRequest());
    }

    @Override
    void report(Set<String> reachable) {
        if (!reachable.isEmpty()) {
            Constants.fbApiServerAddress = reachable.iterator().next();
        }
        if (getBaseUrlListener != null) getBaseUrlListener.getBaseUrl(reachable);
    }

    public interface GetBaseUrlListener {
        void getBaseUrl(Set<String> urls);
    }
}
