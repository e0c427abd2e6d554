/*
 * Conversions read the context's display metrics.
 */
package com.ld.sport.ui.utils;

import android.content.Context;

/**
 * dp/sp to pixels, and the screen width.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
