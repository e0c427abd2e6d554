package com.ld.sport.ui.me.invite;

/**
 * One row of the agency performance table: level, performance range and rebate ratio.
 */
public class AgentIntroductionBean {
    private String text_1;
    private String text_2;
    private String text_3;

    public String getText_1() {
        return text_1;
    }

    public void setText_1(String text_1) {
        this.text_1 = text_1;
    }

    public String getText_2() {
        return text_2;
    }

    public void setText_2(String text_2) {
        this.text_2 = text_2;
    }

    public String getText_3() {
        return text_3;
    }

    public void setText_3(String text_3) {
        this.text_3 = text_3;
    }
}
