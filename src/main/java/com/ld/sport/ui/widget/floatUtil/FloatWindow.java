package com.ld.sport.ui.widget.floatUtil;

import android.view.View;

/**
 * The one floating window (a match video shown over other apps), if one is open; the video
 * player ignores its picture-in-picture button while it is. Nothing in the app opens one yet, so
 * there is none.
 */
public class FloatWindow {
    private static View current;

    public static View get() {
        return current;
    }
}
