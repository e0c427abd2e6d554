/*
 * Holds one change record as five text fields with plain accessors and no checks.
 */
package com.ld.sport.http.bean;

/**
 * One level or line change record; is_handle holds its status code.
 */
public class RecordBean {
    /**
     * The underscore names such as create_time and is_handle carry into the accessor names, so
     * renaming a field means renaming its getter and setter too.
     */
    private String account;
    private String create_time;
    private String lcd;
    private String new_grade;
    /**
     * The status is kept as raw text; nothing here maps the code to a label.
     */
    private String is_handle;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLcd() {
        return lcd;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public String getNew_grade() {
        return new_grade;
    }

    public void setNew_grade(String new_grade) {
        this.new_grade = new_grade;
    }

    public String getIs_handle() {
        return is_handle;
    }

    public void setIs_handle(String is_handle) {
        this.is_handle = is_handle;
    }
}
