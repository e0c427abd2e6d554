/*
 * Holds one video source: a display name, its URL and a selection flag the UI toggles.
 */
package com.ld.sport.http.bean.fb;

/**
 * One video source of a match; checked marks the one playing.
 */
public class VedioBean {

    private String sourceName;
    private String video_url;
    /**
     * Defaults to false. The setter is named setChecked and the getter isChecked, so the property
     * is exposed as "checked" and not "isChecked".
     */
    private boolean isChecked;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
