/*
 * Holds one notice or inbox message: id, title, full content, a short brief, the two string flags
 * and two date-time strings. Every field starts as null and is stored and returned unchanged, so
 * code that reads a flag must handle null as well as the two documented values.
 */
package com.ld.sport.http.bean;

/**
 * A notice or inbox message. Flags are strings: isRead "0" is unread, isAlert "1" asks for a
 * pop-up. sendTime and showStarttime are date-time strings.
 */
public class InboxBean {
    private String id;
    private String title;
    private String content;
    private String brief;
    /**
     * Compare the flag with "0".equals(getIsRead()) rather than by reference or by number; a null
     * flag then counts as read, and isAlert "1" is tested the same way.
     */
    private String isRead;
    private String isAlert;
    private String sendTime;
    private String showStarttime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(String isAlert) {
        this.isAlert = isAlert;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getShowStarttime() {
        return showStarttime;
    }

    public void setShowStarttime(String showStarttime) {
        this.showStarttime = showStarttime;
    }
}
