package com.ld.sport.http;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ld.sport.http.core.RxUtil;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the loaders: runs a request on the io scheduler, delivers on the main thread and checks
 * the response with the matching RxUtil transformer.
 */
public class ObjectLoader {
    protected Gson gson = new Gson();

    private <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Code 200 passes (RxUtil.handleResult).
     */
    protected <T> Observable<T> observe(Observable<T> observable) {
        return schedule(observable).compose(RxUtil.handleResult());
    }

    /**
     * Code 510 passes too (RxUtil.handleResult2).
     */
    protected <T> Observable<T> observe2(Observable<T> observable) {
        return schedule(observable).compose(RxUtil.handleResult2());
    }

    /**
     * IM responses: the StatusCode inside is checked too (RxUtil.handleResultIM).
     */
    protected <T> Observable<T> observeIM(Observable<T> observable) {
        return schedule(observable).compose(RxUtil.handleResultIM());
    }

    /**
     * Code 500 passes too (RxUtil.handleResult500).
     */
    protected <T> Observable<T> observeError500(Observable<T> observable) {
        return schedule(observable).compose(RxUtil.handleResult500());
    }

    /**
     * Emits the response saved under key by an earlier call first, if there is one, then the
     * server's answer, which is saved under key in its turn (RxUtil.cacheHandleResult).
     */
    protected <T> Observable<T> cacheObserve(Observable<T> observable, Type type, String key) {
        Observable<T> network = schedule(observable).compose(RxUtil.cacheHandleResult(key));
        String cached = SPUtils.getInstance().getString(key);
        if (cached == null || cached.isEmpty()) {
            return network;
        }
        T value = gson.fromJson(cached, type);
        return Observable.just(value).concatWith(network);
    }

    protected RequestBody getRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
