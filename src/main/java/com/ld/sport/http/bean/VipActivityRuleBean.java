package com.ld.sport.http.bean;

/**
 * One rule of a VIP activity: title and text.
 */
public class VipActivityRuleBean {
    private String itemTitle;
    private String itemText;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
