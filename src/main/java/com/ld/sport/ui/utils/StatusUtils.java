/*
 * Turns codes into display text using four JSON tables read from fb_code.json through
 * GetJsonDataUtil. init parses the file on a background thread and replaces each static table with
 * the matching object under "data". Until that finishes, lookups see empty tables and return "".
 * Each table lookup finds the entry for a code and reads the text for the key from
 * LanguageUtil.getFbLanguageType. If that text is empty it falls back to "ENG", then to "". getTyg
 * instead maps fixed codes to localized strings through LanguageManager.
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.language.LanguageUtil;

public class StatusUtils {
    /**
     * The tables start empty rather than null, so a lookup made before init completes returns ""
     * instead of throwing.
     */
    public static JSONObject marketType = new JSONObject();
    public static JSONObject period = new JSONObject();
    public static JSONObject matchPeriod = new JSONObject();
    public static JSONObject option = new JSONObject();

    /**
     * 开启子线程解析数据
     */
    public static void init(Context context) {
        // The tables are replaced one after another, so a lookup that runs during parsing can see
        // some tables already loaded and others still empty.
        new Thread(() -> {
            JSONObject js = JSON.parseObject(new GetJsonDataUtil().getJson(context, "fb_code.json"));
            marketType = js.getJSONObject("data").getJSONObject("marketType");
            period = js.getJSONObject("data").getJSONObject("period");
            matchPeriod = js.getJSONObject("data").getJSONObject("matchPeriod");
            option = js.getJSONObject("data").getJSONObject("option");
        }).start();
    }

    public static String getPeriod(String status) {
        if (TextUtils.isEmpty(status))
            return "";
        // getPeriod reads matchPeriod, not period. A code with no entry gives null, and the method
        // returns "".
        JSONObject item = matchPeriod.getJSONObject(status);
        if (item == null)
            return "";
        // An entry with text only under "ENG" returns that text for every language. An entry with
        // neither key returns "".
        String result = item.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(result)) {
            String en = item.getString("ENG");
            if (TextUtils.isEmpty(en))
                return "";
            else
                return en;
        } else
            return result;
    }

    public static String getTyg(String tyg) {
        String tygName = "";
        // A switch on a null String throws NullPointerException, so tyg must not be null, unlike
        // in the other lookups. Any code not listed leaves tygName as "".
        switch (tyg) {
            //得分
            case "5":
                tygName = LanguageManager.INSTANCE.getString(R.string.lq_score);
                break;
            //角球
            case "6":
                tygName = LanguageManager.INSTANCE.getString(R.string.corner_kick);
                break;
            //	黄牌
            case "7":
                tygName = LanguageManager.INSTANCE.getString(R.string.yellow_card);
                break;
            //	红牌
            case "8":
                tygName = LanguageManager.INSTANCE.getString(R.string.red_card);
                break;
            //任意卡
            case "9":
                tygName = LanguageManager.INSTANCE.getString(R.string.get_a_card);
                break;
            //击杀数
            case "127":
                tygName = LanguageManager.INSTANCE.getString(R.string.kill_count);
                break;
            //得盘
            case "5556":
                tygName = LanguageManager.INSTANCE.getString(R.string.disc_score);
                break;


            //局赢
            case "12":
            // Codes 12 and 5559 share one label.
            case "5559":
                tygName = LanguageManager.INSTANCE.getString(R.string.local_branch);
                break;
            //发球胜
            case "5557":
                tygName = LanguageManager.INSTANCE.getString(R.string.service_winner);
                break;
            //双误
            case "5558":
                tygName = LanguageManager.INSTANCE.getString(R.string.double_error);
                break;
            //一球射门
            case "13":
                tygName = LanguageManager.INSTANCE.getString(R.string.one_shot_score);
                break;
            //全垒打
            case "14":
                tygName = LanguageManager.INSTANCE.getString(R.string.home_run);
                break;
            //击中
            case "15":
                tygName = LanguageManager.INSTANCE.getString(R.string.hit);
                break;
            //达到阵型
            case "16":
                tygName = LanguageManager.INSTANCE.getString(R.string.reach_array);
                break;
            //射门
            case "17":
                tygName = LanguageManager.INSTANCE.getString(R.string.shoot);
                break;

        }
        return tygName;
    }



    /**
     * Looks the key up in the period table, with the same language and "ENG" fallback as
     * getPeriod.
     */
    public static String getMatchResultPeriod(String matchResultPeriod) {
        if (TextUtils.isEmpty(matchResultPeriod))
            return "";
        JSONObject item = period.getJSONObject(matchResultPeriod);
        if (item == null)
            return "";
        String result = item.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(result)) {
            String en = item.getString("ENG");
            if (TextUtils.isEmpty(en))
                return "";
            else
                return en;
        } else
            return result;
    }

    /**
     * Looks the key up in the marketType table, with the same fallback order: current language,
     * then "ENG", then "".
     */
    public static String getMarketType(String marketTypeKey) {
        if (TextUtils.isEmpty(marketTypeKey))
            return "";
        JSONObject item = marketType.getJSONObject(marketTypeKey);
        if (item == null)
            return "";
        String result = item.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(result)) {
            String en = item.getString("ENG");
            if (TextUtils.isEmpty(en))
                return "";
            else
                return en;
        } else
            return result;
    }


    /**
     * Reads the same period table with the same steps as getMatchResultPeriod, so both return
     * identical text for a given key.
     */
    public static String getFBPeriod(String key){
        if (TextUtils.isEmpty(key))
            return "";
        JSONObject item = period.getJSONObject(key);
        if (item == null)
            return "";
        String result = item.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(result)) {
            String en = item.getString("ENG");
            if (TextUtils.isEmpty(en))
                return "";
            else
                return en;
        } else
            return result;
    }

    /**
     * Looks the key up in the option table; an empty key or a missing entry gives "".
     */
    public static String getOption(String optionKey) {
        if (TextUtils.isEmpty(optionKey))
            return "";
        JSONObject item = option.getJSONObject(optionKey);
        if (item == null)
            return "";
        String result = item.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(result)) {
            String en = item.getString("ENG");
            if (TextUtils.isEmpty(en))
                return "";
            else
                return en;
        } else
            return result;
    }




}
