package com.ld.sport.http.bean;

/**
 * An option of the member filter panel. color holds a colour resource id.
 */
public class OptionsBean {
    private String option;
    private boolean selected;
    private int color;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
