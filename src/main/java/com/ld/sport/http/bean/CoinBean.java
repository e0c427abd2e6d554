package com.ld.sport.http.bean;

/**
 * One currency of the account: its name (the currency type), the icon URL, the number of
 * decimal places used to format its amounts and the balance. Also posted on EventBus when the user picks a coin.
 */
public class CoinBean {
    private String name;
    private String icon;
    /**
     * Decimal places for this currency. A missing key leaves 0.
     */
    private int toFixed;
    /**
     * The balance in this currency (queryBalance), as the server formats it.
     */
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getToFixed() {
        return toFixed;
    }

    public void setToFixed(int toFixed) {
        this.toFixed = toFixed;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
