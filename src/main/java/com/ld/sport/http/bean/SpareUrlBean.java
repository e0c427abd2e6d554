package com.ld.sport.http.bean;

import java.util.List;

/**
 * A list of spare lines (base URLs) served by a line host.
 */
public class SpareUrlBean {
    private List<SpareUrlLineBean> lines;

    public List<SpareUrlLineBean> getLines() {
        return lines;
    }

    public void setLines(List<SpareUrlLineBean> lines) {
        this.lines = lines;
    }

    public static class SpareUrlLineBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
