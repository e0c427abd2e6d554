package com.ld.sport.http.bean.fb;

/**
 * A league of the league picker, listed under its index letter.
 */
public class LeagueNameModel {

    private String id;
    private String name;
    private String clogo;
    private String index;
    private boolean select;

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

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The index letter: the given index, else the first letter of the name upper-cased, else "#".
     */
    public String getIndex() {
        if (index != null && !index.isEmpty()) {
            return index;
        }
        if (name != null && !name.isEmpty() && Character.isLetter(name.charAt(0)) && name.charAt(0) < 128) {
            return name.substring(0, 1).toUpperCase();
        }
        return "#";
    }
}
