package com.ld.sport.http.bean;

/**
 * A game to share (name, imgUrl, route, totalCnt) or a way to share it (name, resId).
 */
public class ShareQrCodeBean {
    private String name;
    private int resId;
    private String imgUrl;
    private String route;
    private String totalCnt;
    /**
     * Public so that Kotlin callers can read and write bean.checked.
     */
    public boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(String totalCnt) {
        this.totalCnt = totalCnt;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
