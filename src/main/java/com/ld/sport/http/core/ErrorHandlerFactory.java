/*
 * Pairs a Context with a ResponseErrorListener and forwards each error and toast flag to it, so
 * subscribers need only this factory and not the Context.
 */
package com.ld.sport.http.core;

import android.content.Context;

/**
 * 由 ErrorHandleSubscriber 调用, 将错误交给 ResponseErrorListener 处理
 */
public class ErrorHandlerFactory {
    public final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private ResponseErrorListener mResponseErrorListener;

    public ErrorHandlerFactory(Context mContext, ResponseErrorListener mResponseErrorListener) {
        this.mResponseErrorListener = mResponseErrorListener;
        this.mContext = mContext;
    }

    public void handleError(Throwable e, boolean isShowToast) {
        // The listener is called directly, so a null listener passed to the constructor fails here
        // on the first error.
        mResponseErrorListener.handleResponseError(mContext, e, isShowToast);
    }

}
