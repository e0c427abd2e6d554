package com.ld.sport.ui.me.invite;

/**
 * One entry of the agency indicator strip; only one entry is checked at a time.
 */
public class IndicatorItemBean {
    private boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
