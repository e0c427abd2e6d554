/*
 * Wraps the token answer in one data object. That object carries the token, the API server address
 * and domain groups keyed by a string type. Each level may be null when the answer omits it, so
 * reads must check as they descend.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * FB token answer (getToken, getAddressToken): the token, the API server and the spare domains by
 * type.
 */
public class TokenWrapperEntity {

    /**
     * Null when the answer has no data part. Every path to the token or address goes through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Token string as received. It is not checked or refreshed here.
         */
        private String token;
        /**
         * Holds the primary API address, separate from the spare domain lists.
         */
        private ServerInfoBean serverInfo;
        /**
         * Zero or more groups. Finding a type means scanning the list and comparing type strings
         * with equals.
         */
        private List<DomainsBean> domains;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public ServerInfoBean getServerInfo() {
            return serverInfo;
        }

        public void setServerInfo(ServerInfoBean serverInfo) {
            this.serverInfo = serverInfo;
        }

        public List<DomainsBean> getDomains() {
            return domains;
        }

        public void setDomains(List<DomainsBean> domains) {
            this.domains = domains;
        }

        public static class ServerInfoBean {

            /**
             * Server address as received, with no format check.
             */
            private String apiServerAddress;

            public String getApiServerAddress() {
                return apiServerAddress;
            }

            public void setApiServerAddress(String apiServerAddress) {
                this.apiServerAddress = apiServerAddress;
            }
        }

        /**
         * Domains of one type; type "1" holds the API lines.
         */
        public static class DomainsBean {

            /**
             * Kept as a string, so a match on "1" must use equals and not an int comparison.
             */
            private String type;
            /**
             * Domains of this type in the order received. The list may be null or empty.
             */
            private List<String> domains;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<String> getDomains() {
                return domains;
            }

            public void setDomains(List<String> domains) {
                this.domains = domains;
            }
        }
    }
}
