/*
 * A two-level holder: the outer list holds SlEntity groups, and each group holds a ty text and its
 * own SslEntity list.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * Match counts per menu type (ty) and, within each, per sport.
 */
public class StatisticalEntity {
    private List<SlEntity> sl;

    public List<SlEntity> getSl() {
        return sl;
    }

    public void setSl(List<SlEntity> sl) {
        this.sl = sl;
    }

    /**
     * Static nested, so a group can be built without an outer StatisticalEntity; its list stays
     * null until set.
     */
    public static class SlEntity {
        private String ty;
        private List<SslEntity> ssl;

        public String getTy() {
            return ty;
        }

        public void setTy(String ty) {
            this.ty = ty;
        }

        public List<SslEntity> getSsl() {
            return ssl;
        }

        public void setSsl(List<SslEntity> ssl) {
            this.ssl = ssl;
        }
    }
}
