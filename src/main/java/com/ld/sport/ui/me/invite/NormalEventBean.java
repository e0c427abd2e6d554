package com.ld.sport.ui.me.invite;

/**
 * EventBus message that selects a page of the invite-friends pager. -1 selects none.
 */
public class NormalEventBean {
    private int position = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
