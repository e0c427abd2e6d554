package com.ld.sport.ui.sportresult;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One chip of the results screen: a date chip (type 556677: date, weekday) or a ball chip (type
 * 776655: ball name), and whether it is the picked one.
 */
public class IndicatorBean implements MultiItemEntity {
    private int type;
    private String date;
    private String week;
    private String ball;
    private boolean checked;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
