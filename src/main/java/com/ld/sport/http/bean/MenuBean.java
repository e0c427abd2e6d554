package com.ld.sport.http.bean;

/**
 * A label of the member pop-up menu.
 */
public class MenuBean {
    private String menu;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }
}
