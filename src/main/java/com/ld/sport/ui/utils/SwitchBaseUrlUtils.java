package com.ld.sport.ui.utils;

import java.util.List;

/**
 * Switches every given Retrofit manager to the chosen line (see RetrofitBaseUrlUtils).
 */
public class SwitchBaseUrlUtils {

    public static void switchBaseUrl(List<?> managers, String baseUrl) {
        for (Object manager : managers) {
            RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(manager, baseUrl);
        }
    }
}
