/*
 * Holds one promotion entry: title, brief, content, image, display window and several link
 * targets, each a String with a getter and setter and no checks. The start and end times stay
 * unparsed text, so comparing them with the clock means parsing them first.
 */
package com.ld.sport.http.bean;

public class PromotionBean {

    private String webLinkUrl;
    private String h5LinkUrl;
    /**
     * linkType sits beside four address fields (webLinkUrl, h5LinkUrl, routeUrl, m6Url). Nothing
     * here picks among them by linkType, so the caller makes that choice.
     */
    private String linkType;
    private String brief;
    private String content;
    /**
     * showStartTime and showEndTime are separate strings, and nothing checks that the end comes
     * after the start.
     */
    private String showEndTime;
    private String title;
    private String id;
    private String imgUrl;
    private String activityType;
    private String showStartTime;
    private String routeUrl;
    private String m6Url;
    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getH5LinkUrl() {
        return h5LinkUrl;
    }

    public void setH5LinkUrl(String h5LinkUrl) {
        this.h5LinkUrl = h5LinkUrl;
    }

    public String getWebLinkUrl() {
        return webLinkUrl;
    }

    public void setWebLinkUrl(String webLinkUrl) {
        this.webLinkUrl = webLinkUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getShowStartTime() {
        return showStartTime;
    }

    public void setShowStartTime(String showStartTime) {
        this.showStartTime = showStartTime;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getM6Url() {
        return m6Url;
    }

    public void setM6Url(String m6Url) {
        this.m6Url = m6Url;
    }

    /**
     * The setters for content, end time, title, id and image are grouped here, apart from their
     * getters below, but each pair reads and writes its field like the others.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

}
