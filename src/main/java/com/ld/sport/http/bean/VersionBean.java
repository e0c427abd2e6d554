package com.ld.sport.http.bean;

/**
 * Latest app version and the link of its package.
 */
public class VersionBean {
    private String version;
    private String link;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
