package com.ld.sport.http.bean;

/**
 * A pinned market group, kept by its name.
 */
public class TypeBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
