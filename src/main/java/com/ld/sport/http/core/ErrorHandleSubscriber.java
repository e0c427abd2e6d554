/*
 * RxJava observer base that leaves onNext to subclasses and hands every onError to the handler
 * factory taken from an RxErrorHandler, along with whether a toast may be shown.
 */
package com.ld.sport.http.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * onError中处理异常的基类
 */
public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private ErrorHandlerFactory mHandlerFactory;
    /**
     * Defaults to true; the second constructor lets a caller suppress the toast, and the listener
     * may still turn it off per error type.
     */
    private boolean isShowToast = true;

    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
        mHandlerFactory = rxErrorHandler.getHandlerFactory();
    }

    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler, boolean isShowToast) {
        mHandlerFactory = rxErrorHandler.getHandlerFactory();
        this.isShowToast = isShowToast;
    }

    /**
     * The Disposable is discarded here, so a subclass that needs to cancel must override this.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        mHandlerFactory.handleError(e, isShowToast);
    }

    @Override
    public void onComplete() {

    }
}
