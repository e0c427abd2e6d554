/*
 * Runs a blocking OkHttp GET per load call on the io scheduler. The listener's saveFile writes the
 * body to disk, and the result reaches onSuccess or onError on the main thread.
 * setCallBackListener must precede load, because a null listener makes the method references in
 * subscribe throw at once.
 */
package com.ld.sport.http.download;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the app update) into the place the listener names. The listener's progress
 * and onName come from the download thread; onSuccess and onError on the main thread.
 */
public class DownLoadManager {
    private static DownLoadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private ProgressCallBack<ResponseBody> callBack;

    public static DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void setCallBackListener(ProgressCallBack<ResponseBody> callBack) {
        this.callBack = callBack;
    }

    public void load(String url) {
        // Captured at call time, so a later setCallBackListener affects only later downloads.
        ProgressCallBack<ResponseBody> listener = callBack;
        Observable.fromCallable(() -> {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx status or missing body becomes an IOException, e.g. "HTTP 404", and
            // reaches onError.
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IOException("download failed: HTTP " + response.code());
            }
            try {
                listener.saveFile(body);
            } catch (Exception e) {
                // Releases the connection before rethrowing a write failure so it still reaches
                // onError.
                response.close();
                throw e;
            }
            return body;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }
}
