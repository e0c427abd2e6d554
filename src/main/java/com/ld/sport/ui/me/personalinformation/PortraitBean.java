/*
 * Holds one avatar choice: a drawable resource id and a flag marking whether it is checked.
 */
package com.ld.sport.ui.me.personalinformation;

public class PortraitBean {


    /**
     * true 选中
     */
    private boolean isChecked;
    private int resId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
