/*
 * Static helpers that turn match data into display values: a total match length paired with an
 * elapsed-time value, an mm:ss string, and localized labels for integer event, status and
 * statistic codes. getLeagueTotalTime picks a length per numeric domain code and, for the 3000xx
 * codes, calls getCurrentTime to add completed periods to the clock; getImLeagueTotalTime does the
 * same from a period label string and a sportId. Both write their elapsed result into the shared
 * static field currentTime1 before copying it into a fresh two-element array, and getCurrentTime
 * likewise goes through currentTime. The label methods all resolve text through
 * LanguageManager.INSTANCE and return an empty string for a null context or an unmapped code.
 */
package com.ld.sport.ui.utils;

import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;

import java.util.Objects;

/**
 * 数据处理工具类
 */
public class HandleDataUtils {
    /**
     * Scratch holder for the elapsed value of the latest getLeagueTotalTime or
     * getImLeagueTotalTime call; each call overwrites it before reading it back, so no value
     * carries over between calls.
     */
    private static long currentTime1;
    /**
     * Scratch holder for getCurrentTime's result, reset to 0 at the start of every call.
     */
    private static long currentTime;

    /**
     * Returns {total, elapsed}. The 1000xx codes use two periods of 45, 40, 35, 30 or 25 times 60
     * and pass matchTime through as elapsed; the 3000xx codes use four periods of 12 or 10, or two
     * of 20, and offset matchTime by completed periods. E.g. 300001 with matchType 3007 and
     * matchTime 200 gives {12 × 4 × 60 = 2880, 200 + 720 = 920}.
     */
    public static long[] getLeagueTotalTime(int domainType, int matchType, long matchTime) {
        long totalTime = 0;
        // Reset so an unrecognised domainType returns {0, 0} rather than the previous call's
        // elapsed value.
        currentTime1 = 0;
        long[] totalTimes = new long[2];

        switch (domainType) {
            case 100001: {
                totalTime = 45 * 2 * 60;
                currentTime1 = matchTime;
                break;
            }

            case 100002: {
                totalTime = 40 * 2 * 60;
                currentTime1 = matchTime;
                break;
            }

            case 100004: {
                totalTime = 35 * 2 * 60;
                currentTime1 = matchTime;
                break;
            }

            case 100005: {
                totalTime = 30 * 2 * 60;
                currentTime1 = matchTime;
                break;
            }

            case 100006: {
                totalTime = 25 * 2 * 60;
                currentTime1 = matchTime;
                break;
            }

            case 300001: {
                totalTime = 12 * 4 * 60;
                // The third argument is the period length, so getCurrentTime adds 60 × 12 = 720
                // per completed period.
                currentTime1 = getCurrentTime(matchType, matchTime, 12);
                break;
            }

            case 300002: {
                totalTime = 10 * 4 * 60;
                currentTime1 = getCurrentTime(matchType, matchTime, 10);
                break;
            }

            case 300003: {
                // Two periods of 20 give a total of 2400; a matchType of 3007 adds 60 × 20 = 1200
                // to matchTime.
                totalTime = 20 * 2 * 60;
                currentTime1 = getCurrentTime(matchType, matchTime, 20);
                break;
            }
            default:
                break;
        }
        // Index 0 holds the total and index 1 the elapsed value; callers read them by position.
        totalTimes[0] = totalTime;
        totalTimes[1] = currentTime1;
        return totalTimes;
    }

    /**
     * Takes a period label instead of numeric codes. The base total is 90 × 60 = 5400 when sportId
     * is "1" and 48 × 60 = 2880 otherwise, and elapsed starts as currentPlaytime; the label then
     * shifts elapsed or overrides the total. Returns {total, elapsed}.
     */
    public static long[] getImLeagueTotalTime(String matchTime, long currentPlaytime, String sportId) {
        long totalTime = Objects.equals("1", sportId) ? 90 * 60 : 48 * 60;
        currentTime1 = currentPlaytime;
        long[] totalTimes = new long[2];

        // Labels match exactly and case-sensitively; a null matchTime makes the String switch
        // throw NullPointerException, and any unlisted label keeps the base values.
        switch (matchTime) {
            case "1H":
                // For every sportId except "3", including "1", the half labels replace the total
                // with 40 × 60 = 2400.
                if (!Objects.equals("3", sportId))
                    totalTime = 40 * 60;
                break;
            case "2H":
                // Second half offsets elapsed by 20 × 60 = 1200, e.g. currentPlaytime 300 becomes
                // 1500 against a total of 2400; sportId "3" keeps the unshifted values.
                if (!Objects.equals("3", sportId)) {
                    currentTime1 = currentPlaytime + 20 * 60;
                    totalTime = 40 * 60;
                }
                break;
            case "Q1":
                // Quarter labels add 12 × 60 = 720 per completed quarter, so Q3 with
                // currentPlaytime 100 gives 1540; Q1 adds nothing.
                currentTime1 = currentPlaytime;
                break;
            case "Q2":
                currentTime1 = currentPlaytime + 12 * 60;
                break;
            case "Q3":
                currentTime1 = currentPlaytime + 24 * 60;
                break;
            case "Q4":
                currentTime1 = currentPlaytime + 36 * 60;
                break;
            // Overtime pins elapsed to the full total, e.g. 2880 for any sportId other than "1".
            case "OT":
                currentTime1 = totalTime;
                break;
            // Half-time pins elapsed to half the total, e.g. 5400 / 2 = 2700 for sportId "1".
            case "HT":
                currentTime1 = totalTime / 2;
                break;
            default:
                break;
        }

        totalTimes[0] = totalTime;
        totalTimes[1] = currentTime1;
        return totalTimes;
    }

    /**
     * Adds completed-period offsets to matchTime: 3001 and 3005 add nothing, while 3007, 3009,
     * 3011 and 3012 add one to four periods of 60 × totalCount. E.g. totalCount 10, matchType
     * 3011, matchTime 90 gives 90 + 1800 = 1890. Any other matchType returns 0, not matchTime.
     */
    public static long getCurrentTime(int matchType, long matchTime, int totalCount) {
        currentTime = 0;
        switch (matchType) {
            case 3001:
            case 3005:
                currentTime = matchTime + 60 * totalCount * 0;
                break;
            case 3007:
                currentTime = matchTime + 60 * totalCount * 1;
                break;
            case 3009:
                currentTime = matchTime + 60 * totalCount * 2;
                break;
            case 3011:
                currentTime = matchTime + 60 * totalCount * 3;
                break;
            case 3012:
                currentTime = matchTime + 60 * totalCount * 4;
                break;
            default:
                break;
        }
        return currentTime;
    }

    /**
     * 将秒数格式化为 mm:ss
     *
     * @return 00:00
     */
    public static String formatTimeS(long time) {
        // Builds the string piecewise; minutes are not capped at 59 and there is no hour field, so
        // 3725 prints as "62:05".
        StringBuffer formatTime = new StringBuffer();
        if (time <= 60) {  //当小于一分钟的时候，时间格式化形式为00:ss
            // Values below 10, including 0, get a leading zero after "00:", e.g. 7 gives "00:07".
            if (time < 10) {  //当小于10s的时候，时间格式化形式为00:0s
                formatTime.append("00");
                formatTime.append(":");
                formatTime.append("0");
                formatTime.append(time);
            } else if (time == 60) { //当等于60s的时候，时间格式化形式为01:00
                formatTime.append("01");
                formatTime.append(":");
                formatTime.append("00");
            } else {  //当大于10s并且小于60s的时候，时间格式化形式为00:ss
                formatTime.append("00");
                formatTime.append(":");
                formatTime.append(time);
            }
        } else {      //当大于一分钟的时候，时间格式化形式为mm:ss
            // Integer division and remainder split the value, e.g. 125 gives min 2 and sec 5,
            // printed "02:05".
            long min = time / 60;
            if (min < 10) { //当分钟小于10的时候，时间格式化形式为0m:ss
                long sec = time % 60;
                if (sec < 10) { //当秒钟小于10的时候，时间格式化形式为0m:0s
                    formatTime.append("0");
                    formatTime.append(min);
                    formatTime.append(":");
                    formatTime.append("0");
                    formatTime.append(sec);
                } else {
                    formatTime.append("0");
                    formatTime.append(min);
                    formatTime.append(":");
                    formatTime.append(sec);
                }
            } else {            //否则直接输出mm:ss
                long sec = time % 60;
                if (sec < 10) {
                    formatTime.append(min);
                    formatTime.append(":");
                    formatTime.append("0");
                    formatTime.append(sec);
                } else {
                    formatTime.append(min);
                    formatTime.append(":");
                    formatTime.append(sec);
                }
            }
        }
        return formatTime.toString();
    }

    //获取足球事件类型名称
    public static String getFtStatusContent(Context context, int type) {
        // The context only gates the lookup: a null one returns an empty string, and otherwise the
        // text comes from LanguageManager.INSTANCE, not from the context.
        if (context == null)
            return "";
        // Stays empty for codes with no case, such as 14, 18, 20 or anything outside 1 to 30,
        // since the switch has no default.
        String content = "";
        switch (type) {
            case 1: {
                content = LanguageManager.INSTANCE.getString(R.string.score_goal);
                break;
            }
            case 2: {
                content = LanguageManager.INSTANCE.getString(R.string.score_corner_kick);
                break;
            }
            case 3: {
                content = LanguageManager.INSTANCE.getString(R.string.score_yellow_card);
                break;
            }
            case 4: {
                content = LanguageManager.INSTANCE.getString(R.string.score_red_card);
                break;
            }
            case 5: {
                content = LanguageManager.INSTANCE.getString(R.string.score_foul_balls);
                break;
            }
            case 6: {
                content = LanguageManager.INSTANCE.getString(R.string.score_free_kicks);
                break;
            }
            case 7: {
                content = LanguageManager.INSTANCE.getString(R.string.score_goal_kick);
                break;
            }
            case 8: {
                content = LanguageManager.INSTANCE.getString(R.string.score_penalty_kick);
                break;
            }
            case 9: {
                content = LanguageManager.INSTANCE.getString(R.string.score_substitution_players);
                break;
            }
            case 10: {
                content = LanguageManager.INSTANCE.getString(R.string.score_begin_playing);
                break;
            }
            case 11: {
                content = LanguageManager.INSTANCE.getString(R.string.score_halftime);
                break;
            }
            case 12: {
                content = LanguageManager.INSTANCE.getString(R.string.score_end);
                break;
            }
            case 13: {
                content = LanguageManager.INSTANCE.getString(R.string.score_half_time_score);
                break;
            }
            case 15: {
                content = LanguageManager.INSTANCE.getString(R.string.score_lhlh);
                break;
            }
            case 16: {
                content = LanguageManager.INSTANCE.getString(R.string.score_dqwj);
                break;
            }
            case 17: {
                content = LanguageManager.INSTANCE.getString(R.string.score_own_goal);
                break;
            }
            case 19: {
                content = LanguageManager.INSTANCE.getString(R.string.score_injury_time);
                break;
            }
            case 21: {
                content = LanguageManager.INSTANCE.getString(R.string.score_shezheng);
                break;
            }
            case 22: {
                content = LanguageManager.INSTANCE.getString(R.string.score_shepian);
                break;
            }
            case 23: {
                content = LanguageManager.INSTANCE.getString(R.string.score_attack);
                break;
            }
            case 24: {
                content = LanguageManager.INSTANCE.getString(R.string.score_dangerous_attack);
                break;
            }
            case 25: {
                content = LanguageManager.INSTANCE.getString(R.string.score_ball_control_rate);
                break;
            }
            case 26: {
                content = LanguageManager.INSTANCE.getString(R.string.score_over_time_end);
                break;
            }

            case 27: {
                content = LanguageManager.INSTANCE.getString(R.string.score_penalty_shootout_end);
                break;
            }
            case 28: {
                content = LanguageManager.INSTANCE.getString(R.string.score_var);
                break;
            }
            case 29: {
                content = LanguageManager.INSTANCE.getString(R.string.score_penalty_shootout);
                break;
            }
            // Code 30 resolves to the same string as code 16.
            case 30: {
                content = LanguageManager.INSTANCE.getString(R.string.score_dqwj);
                break;
            }

        }
        return content;
    }

    //获取足球事件状态名称
    public static String getEventStatusContent(Context context, int type) {
        if (context == null)
            return "";
        // Codes 0 to 37 each have a case; any other value, or a null context, yields the empty
        // string.
        String content = "";
        switch (type) {
            case 0: {
                content = LanguageManager.INSTANCE.getString(R.string.score_wz);
                break;
            }
            case 1: {
                content = LanguageManager.INSTANCE.getString(R.string.score_fangui);
                break;
            }
            case 2: {
                content = LanguageManager.INSTANCE.getString(R.string.score_gerenfangui);
                break;
            }
            case 3: {
                content = LanguageManager.INSTANCE.getString(R.string.score_qfdssshr);
                break;
            }
            case 4: {
                content = LanguageManager.INSTANCE.getString(R.string.score_zsfgzshr);
                break;
            }
            case 5: {
                content = LanguageManager.INSTANCE.getString(R.string.jingongfangui);
                break;
            }
            case 6: {
                content = LanguageManager.INSTANCE.getString(R.string.wqfangui);
                break;
            }
            case 7: {
                content = LanguageManager.INSTANCE.getString(R.string.score_cxfg);
                break;
            }
            case 8: {
                content = LanguageManager.INSTANCE.getString(R.string.score_cxqf);
                break;
            }
            case 9: {
                content = LanguageManager.INSTANCE.getString(R.string.score_blxw);
                break;
            }
            case 10: {
                content = LanguageManager.INSTANCE.getString(R.string.score_wxdz);
                break;
            }
            case 11: {
                content = LanguageManager.INSTANCE.getString(R.string.score_sqfg);
                break;
            }
            case 12: {
                content = LanguageManager.INSTANCE.getString(R.string.score_yzfg);
                break;
            }
            case 13: {
                content = LanguageManager.INSTANCE.getString(R.string.score_gyfg);
                break;
            }
            case 14: {
                content = LanguageManager.INSTANCE.getString(R.string.score_zdjqjh);
                break;
            }
            case 15: {
                content = LanguageManager.INSTANCE.getString(R.string.score_tysj);
                break;
            }
            case 16: {
                content = LanguageManager.INSTANCE.getString(R.string.score_sphkcd);
                break;
            }
            case 17: {
                content = LanguageManager.INSTANCE.getString(R.string.score_pfqx);
                break;
            }
            case 18: {
                content = LanguageManager.INSTANCE.getString(R.string.score_zl);
                break;
            }
            case 19: {
                content = LanguageManager.INSTANCE.getString(R.string.score_dpfbdyy);
                break;
            }
            case 20: {
                content = LanguageManager.INSTANCE.getString(R.string.score_fghgjyy);
                break;
            }
            case 21: {
                content = LanguageManager.INSTANCE.getString(R.string.score_gdqz);
                break;
            }
            case 22: {
                content = LanguageManager.INSTANCE.getString(R.string.score_myhtdyqdjl);
                break;
            }
            case 23: {
                content = LanguageManager.INSTANCE.getString(R.string.score_dj);
                break;
            }
            case 24: {
                content = LanguageManager.INSTANCE.getString(R.string.score_fzpf);
                break;
            }
            case 25: {
                content = LanguageManager.INSTANCE.getString(R.string.score_tbx);
                break;
            }
            case 26: {
                content = LanguageManager.INSTANCE.getString(R.string.score_shxw);
                break;
            }
            case 27: {
                content = LanguageManager.INSTANCE.getString(R.string.score_qtyy);
                break;
            }
            case 28: {
                content = LanguageManager.INSTANCE.getString(R.string.score_wbyxjrcd);
                break;
            }
            case 29: {
                content = LanguageManager.INSTANCE.getString(R.string.score_jrbscd);
                break;
            }
            case 30: {
                content = LanguageManager.INSTANCE.getString(R.string.score_lkbscd);
                break;
            }
            case 31: {
                content = LanguageManager.INSTANCE.getString(R.string.score_fddtyxw);
                break;
            }
            case 32: {
                content = LanguageManager.INSTANCE.getString(R.string.score_fzgyyeyfg);
                break;
            }
            case 33: {
                content = LanguageManager.INSTANCE.getString(R.string.score_mchdt);
                break;
            }
            case 34: {
                content = LanguageManager.INSTANCE.getString(R.string.score_gyvarfs);
                break;
            }
            case 35: {
                content = LanguageManager.INSTANCE.getString(R.string.score_jrcapsq);
                break;
            }
            case 36: {
                content = LanguageManager.INSTANCE.getString(R.string.score_tks);
                break;
            }
            case 37: {
                content = LanguageManager.INSTANCE.getString(R.string.score_bd);
                break;
            }

        }
        return content;
    }

    //获取篮球事件类型 1、三分 2、两分 3、罚球命中 4、暂停剩余 5、球员犯规 6、罚球命中率 7、总暂停次数
    public static String getBkStatusContent(Context context, int type) {
        if (context == null)
            return "";
        // Codes 1 to 7 are mapped; any other value, or a null context, yields the empty string.
        String content = "";
        switch (type) {
            case 1: {
                content = LanguageManager.INSTANCE.getString(R.string.score_number_of_three_pointer_goal);
                break;
            }
            case 2: {
                content = LanguageManager.INSTANCE.getString(R.string.score_number_of_two_pointer_goal);
                break;
            }
            case 3: {
                content = LanguageManager.INSTANCE.getString(R.string.score_number_of_free_throws_scored);
                break;
            }
            case 4: {
                content = LanguageManager.INSTANCE.getString(R.string.score_number_of_pauses_remaining);
                break;
            }
            case 5: {
                content = LanguageManager.INSTANCE.getString(R.string.score_number_of_fouls);
                break;
            }
            case 6: {
                content = LanguageManager.INSTANCE.getString(R.string.score_hit_rate_of_throws_scored);
                break;
            }
            case 7: {
                content = LanguageManager.INSTANCE.getString(R.string.score_total_number_of_pauses);
                break;
            }

        }
        return content;
    }

}
