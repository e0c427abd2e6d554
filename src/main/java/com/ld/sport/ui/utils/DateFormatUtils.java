package com.ld.sport.ui.utils;

import android.text.TextUtils;

import com.ld.sport.config.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows times in the time zone the user picked (Constant.TimeZone, SettingTimeZoneActivity).
 */
public class DateFormatUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * An instant (epoch milliseconds) as "yyyy-MM-dd HH:mm:ss" in the given zone id.
     */
    public static String getTimeZoneTime(long time, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(time));
    }

    /**
     * A server time, "yyyy-MM-dd HH:mm:ss" in the server's zone (Constant.serviceTimeZone, the
     * device's when unknown) or epoch milliseconds, moved into the given zone. Text that is
     * neither comes back unchanged.
     */
    public static String getTimeZoneTime(String time, String timeZone) {
        if (TextUtils.isEmpty(time)) return "";
        if (TextUtils.isDigitsOnly(time)) return getTimeZoneTime(Long.parseLong(time), timeZone);
        SimpleDateFormat server = new SimpleDateFormat(PATTERN, Locale.US);
        if (!TextUtils.isEmpty(Constant.serviceTimeZone)) {
            server.setTimeZone(TimeZone.getTimeZone(Constant.serviceTimeZone));
        }
        try {
            return getTimeZoneTime(server.parse(time).getTime(), timeZone);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * An instant (epoch milliseconds) as "yyyy-MM-dd" in the user's zone.
     */
    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(Constant.TimeZone));
        return format.format(new Date(time));
    }
}
