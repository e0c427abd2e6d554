/*
 * i and e write to the Android log under the tag "sport".
 */
package com.ld.sport.ui.utils;

import android.util.Log;

/**
 * The app's log under one tag.
 */
public class LogUtil {
    private static final String TAG = "sport";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
