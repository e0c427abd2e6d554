/*
 * Gson maps an IM announcement answer onto this class: the status comes from BaseImResponse and
 * the notices come from the Announcement array.
 */
package com.ld.sport.http;

import com.google.gson.annotations.SerializedName;
import com.ld.sport.http.imbean.BaseImResponse;
import com.ld.sport.http.imbean.ImNoticeBean;
import java.util.List;

/**
 * IM公告列表 (GETANNOUNCEMENT).
 */
public class ImNoticeParentBean extends BaseImResponse {

    /**
     * Stays null when the Announcement key is absent.
     */
    @SerializedName("Announcement")
    private List<ImNoticeBean> announcement;

    public List<ImNoticeBean> getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(List<ImNoticeBean> announcement) {
        this.announcement = announcement;
    }
}
