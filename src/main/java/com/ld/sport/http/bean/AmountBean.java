package com.ld.sport.http.bean;

/**
 * A quick-amount chip of the deposit screen with its checked and enabled state.
 */
public class AmountBean {
    private String amount;
    private boolean checked;
    private boolean clickable;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
