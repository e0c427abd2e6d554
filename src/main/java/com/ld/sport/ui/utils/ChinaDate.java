package com.ld.sport.ui.utils;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gregorian to Chinese lunar dates (ICU's Chinese calendar).
 */
public class ChinaDate {
    /** ICU counts Chinese years from 2637 BC; subtracting it gives the usual year number. */
    private static final int EPOCH_OFFSET = 2637;

    /**
     * The lunar date of a "yyyy-MM-dd" day: only the lunar year ("2023") when yearOnly, else
     * "yyyy-M-d" with the lunar month and day.
     */
    public static String solarToLunar(String date, boolean yearOnly) throws ParseException {
        Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTime(day);
        int year = calendar.get(ChineseCalendar.EXTENDED_YEAR) - EPOCH_OFFSET;
        if (yearOnly) return String.valueOf(year);
        return year + "-" + (calendar.get(ChineseCalendar.MONTH) + 1) + "-" + calendar.get(ChineseCalendar.DAY_OF_MONTH);
    }
}
