/*
 * Serves two lists with one shape, so in the currency list languageType stays null unless set, and
 * in the language list id and showName do.
 */
package com.ld.sport.http.bean;

/**
 * A currency (id, name, showName) or, in the language list, a language (name, languageType).
 */
public class CurrencyTypeBean {
    private String id;
    private String name;
    private String showName;
    private String languageType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
