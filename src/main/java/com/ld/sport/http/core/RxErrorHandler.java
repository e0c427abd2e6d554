package com.ld.sport.http.core;

import android.content.Context;

import com.ld.sport.ui.app.MyApplication;

/**
 * Hands ErrorHandleSubscriber the factory that passes its errors to ResponseErrorListenerImpl.
 */
public class RxErrorHandler {
    private final ErrorHandlerFactory mHandlerFactory;

    private RxErrorHandler(Context context) {
        mHandlerFactory = new ErrorHandlerFactory(context, new ResponseErrorListenerImpl());
    }

    /**
     * A null context (a fragment no longer attached) falls back to the activity on top, which can
     * open the screens an error leads to (login), else to the application's.
     */
    public static RxErrorHandler newInstance(Context context) {
        if (context == null) {
            MyApplication application = (MyApplication) MyApplication.Companion.getContext();
            context = application.getInTopActivity() != null ? application.getInTopActivity() : application;
        }
        return new RxErrorHandler(context);
    }

    public ErrorHandlerFactory getHandlerFactory() {
        return mHandlerFactory;
    }
}
