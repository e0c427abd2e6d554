/*
 * Holds one dated report row (a count, a real amount, a valid bet amount and a yyyy-MM-dd
 * statDate) and turns statDate into a localized weekday name. getWeek hands statDate to
 * dateToWeek, which parses it, reads the day of week from a Calendar and picks the matching label
 * from a Sunday-first array.
 */
package com.ld.sport.http.bean;

import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportFormBean {
    private String cnt;
    private double realAmount;
    private String statDate;
    private String validBetAmount;

    public String getValidBetAmount() {
        return validBetAmount;
    }

    public void setValidBetAmount(String validBetAmount) {
        this.validBetAmount = validBetAmount;
    }

    public String getStatDate() {
        return statDate;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public String getWeek(Context context){
        return dateToWeek(context,statDate);
    }

    /**
     * The date is parsed with the yyyy-MM-dd pattern in the default time zone.
     * Calendar.getInstance uses that same zone, so the parsed midnight stays on the intended day.
     */
    public String dateToWeek(Context context,String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {LanguageManager.INSTANCE.getString(R.string.sunday),LanguageManager.INSTANCE.getString(R.string.monday),LanguageManager.INSTANCE.getString(R.string.tuesday),LanguageManager.INSTANCE.getString(R.string.wednesday),LanguageManager.INSTANCE.getString(R.string.thursday),LanguageManager.INSTANCE.getString(R.string.friday),LanguageManager.INSTANCE.getString(R.string.saturday)};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            // If parsing fails, the trace is printed and setTime is skipped. cal then still holds
            // the current moment, so today's weekday is returned.
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which lines up with the
        // Sunday-first array. For 2021-03-04 it is 5, giving index 4, the thursday label.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
}
