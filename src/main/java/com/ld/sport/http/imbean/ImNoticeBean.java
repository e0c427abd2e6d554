/*
 * Gson builds this announcement from the IM answer's AnnouncementDetail array, each element
 * holding one Content text. The SerializedName keys, not the field names, must match the JSON.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * IM公告: one announcement with its text in one or more details.
 */
public class ImNoticeBean {

    /**
     * Stays null when the answer has no AnnouncementDetail key, so a caller that iterates it needs
     * a null check first.
     */
    @SerializedName("AnnouncementDetail")
    private List<AnnouncementDetailBean> announcementDetail;

    public List<AnnouncementDetailBean> getAnnouncementDetail() {
        return announcementDetail;
    }

    public void setAnnouncementDetail(List<AnnouncementDetailBean> announcementDetail) {
        this.announcementDetail = announcementDetail;
    }

    public static class AnnouncementDetailBean {

        @SerializedName("Content")
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
