/*
 * Holds the open-game answer: an int code, a message, and three ways to reach the game, a url, an
 * html page, or a list of hosts with a check API used to pick the fastest one. data holds tourist
 * credentials with the push and API server addresses they apply to. Each field starts unset, null
 * for objects and 0 for code, until the answer fills it.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * Answer of openGame, not wrapped in BaseResponse: code 200 is success. The game opens from url,
 * or from html, or from url behind the fastest of hosts (probed with checkApi).
 */
public class GameUrlBean {
    /**
     * code is an int that starts at 0, so an answer without a code reads as not 200 and counts as
     * a failure.
     */
    private int code;
    private String message;
    private String url;
    private String html;
    /**
     * getHosts returns the stored list itself; it is null when the answer carries no hosts, so
     * callers check it before probing.
     */
    private List<String> hosts;
    private String checkApi;
    /**
     * data is null unless the answer includes it, so reading getData().getToken() needs a null
     * check first.
     */
    private GameUrlDataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public String getCheckApi() {
        return checkApi;
    }

    public void setCheckApi(String checkApi) {
        this.checkApi = checkApi;
    }

    public GameUrlDataBean getData() {
        return data;
    }

    public void setData(GameUrlDataBean data) {
        this.data = data;
    }

    /**
     * Tourist credentials and the servers they are valid on.
     */
    public static class GameUrlDataBean {
        private String token;
        private String account;
        private String id;
        private String pushServerAddress;
        private String apiServerAddress;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPushServerAddress() {
            return pushServerAddress;
        }

        public void setPushServerAddress(String pushServerAddress) {
            this.pushServerAddress = pushServerAddress;
        }

        public String getApiServerAddress() {
            return apiServerAddress;
        }

        public void setApiServerAddress(String apiServerAddress) {
            this.apiServerAddress = apiServerAddress;
        }
    }
}
