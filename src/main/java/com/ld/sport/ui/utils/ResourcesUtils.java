package com.ld.sport.ui.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Team-name keywords of the live-score texts and the names shown in their place: FB (football)
 * and BK (basketball) pages fill them and replace each keyword by its name.
 */
public class ResourcesUtils {
    public static List<String> keywordsListFb = new ArrayList<>();
    public static Map<String, String> keyWordsMapFb = new HashMap<>();
    public static List<String> keywordsListBk = new ArrayList<>();
    public static Map<String, String> keyWordsMap = new HashMap<>();
}
