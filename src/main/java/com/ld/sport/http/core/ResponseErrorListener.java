/*
 * Contract for reacting to a request error; EMPTY ignores every error.
 */
package com.ld.sport.http.core;

import android.content.Context;

public interface ResponseErrorListener {
    ResponseErrorListener EMPTY = (context, t, showToast) -> {
    };

    void handleResponseError(Context context, Throwable t, boolean showToast);
}
