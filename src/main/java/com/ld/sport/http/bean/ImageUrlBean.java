/*
 * Holds a set of separate image, video and link address strings, one private field per address,
 * each read and written through its own getter and setter with no checks or defaults. Several
 * addresses come in pairs, a plain field and a night* field, and the caller picks which one to
 * show, since the class keeps no mode of its own. The start-up accessors are aliases over the
 * advert field, not a separate value, so the two names always return the same thing. Any field
 * never set stays null.
 */
package com.ld.sport.http.bean;

public class ImageUrlBean {

    /**
     * nightLoginUrl : 夜间登录
     * nightLogoAppUrl : 夜间APP LOGO
     * nightCustomerImgUrl : 夜间登录页"联系客服"图标地址
     * nightAgentImgUrl : 夜间登录页"代理提示"图标地址
     * nightAboutUsUrl : 夜间我的页面-"关于我们"图标地址
     */
    private String logoWebUrl;
    /**
     * Three logo addresses live here (logoWebUrl, logo, logoAppUrl). Nothing copies one into
     * another, so each must be set on its own, and a missing one stays null.
     */
    private String logo;
    private String backgroundUrl;
    private String logoAppUrl;
    private String loginUrl;
    private String iosInstallUrl;
    /**
     * downloadUrl2 is declared before downloadUrl1, but the two are unrelated fields, and
     * declaration order has no effect on which one a caller reads.
     */
    private String downloadUrl2;
    private String downloadUrl1;
    /**
     * advertUrl is the only field with two accessor pairs: the advert getter and setter and the
     * start-up getter and setter further down both use it.
     */
    private String advertUrl;
    private String shareUrl;
    private String nightLoginUrl;
    private String nightLogoAppUrl;
    /**
     * customerImgUrl, agentImgUrl and aboutUsUrl each pair with a night* field stored apart, so
     * setting the day value never fills the night one.
     */
    private String customerImgUrl;
    private String nightCustomerImgUrl;
    private String agentImgUrl;
    private String nightAgentImgUrl;
    private String aboutUsUrl;
    private String nightAboutUsUrl;
    /**
     * Sponsor media use fixed numbered slots, three images and three videos, not a list. A fourth
     * slot would need a new field plus its getter and setter.
     */
    private String sponsorImg1;
    private String sponsorImg2;
    private String sponsorImg3;
    private String sponsorVideo1;
    private String sponsorVideo2;
    private String sponsorVideo3;
    /**
     * sponsorAvatar is a single address with no numbered or night counterpart.
     */
    private String sponsorAvatar;
    public String getSponsorAvatar() {
        return sponsorAvatar;
    }

    public void setSponsorAvatar(String sponsorAvatar) {
        this.sponsorAvatar = sponsorAvatar;
    }

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public String getNightAboutUsUrl() {
        return nightAboutUsUrl;
    }

    public void setNightAboutUsUrl(String nightAboutUsUrl) {
        this.nightAboutUsUrl = nightAboutUsUrl;
    }

    public String getAgentImgUrl() {
        return agentImgUrl;
    }

    public void setAgentImgUrl(String agentImgUrl) {
        this.agentImgUrl = agentImgUrl;
    }

    public String getNightAgentImgUrl() {
        return nightAgentImgUrl;
    }

    public void setNightAgentImgUrl(String nightAgentImgUrl) {
        this.nightAgentImgUrl = nightAgentImgUrl;
    }

    public String getNightLoginUrl() {
        return nightLoginUrl;
    }

    public void setNightLoginUrl(String nightLoginUrl) {
        this.nightLoginUrl = nightLoginUrl;
    }

    public String getCustomerImgUrl() {
        return customerImgUrl;
    }

    public void setCustomerImgUrl(String customerImgUrl) {
        this.customerImgUrl = customerImgUrl;
    }

    public String getNightCustomerImgUrl() {
        return nightCustomerImgUrl;
    }

    public void setNightCustomerImgUrl(String nightCustomerImgUrl) {
        this.nightCustomerImgUrl = nightCustomerImgUrl;
    }

    public String getNightLogoAppUrl() {
        return nightLogoAppUrl;
    }

    public void setNightLogoAppUrl(String nightLogoAppUrl) {
        this.nightLogoAppUrl = nightLogoAppUrl;
    }

    public String getSponsorImg1() {
        return sponsorImg1;
    }

    public void setSponsorImg1(String sponsorImg1) {
        this.sponsorImg1 = sponsorImg1;
    }

    public String getSponsorImg2() {
        return sponsorImg2;
    }

    public void setSponsorImg2(String sponsorImg2) {
        this.sponsorImg2 = sponsorImg2;
    }

    public String getSponsorImg3() {
        return sponsorImg3;
    }

    public void setSponsorImg3(String sponsorImg3) {
        this.sponsorImg3 = sponsorImg3;
    }

    public String getSponsorVideo1() {
        return sponsorVideo1;
    }

    public void setSponsorVideo1(String sponsorVideo1) {
        this.sponsorVideo1 = sponsorVideo1;
    }

    public String getSponsorVideo2() {
        return sponsorVideo2;
    }

    public void setSponsorVideo2(String sponsorVideo2) {
        this.sponsorVideo2 = sponsorVideo2;
    }

    public String getSponsorVideo3() {
        return sponsorVideo3;
    }

    public void setSponsorVideo3(String sponsorVideo3) {
        this.sponsorVideo3 = sponsorVideo3;
    }

    /**
     * threeLoadUrl is declared further down, after its accessors. Java lets methods use a field
     * declared below them.
     */
    public String getThreeLoadUrl() {
        return threeLoadUrl;
    }

    public void setThreeLoadUrl(String threeLoadUrl) {
        this.threeLoadUrl = threeLoadUrl;
    }

    private String threeLoadUrl;
    /**
     * cooperateUrl, agentUrl and ownPopulUrl, like threeLoadUrl, are declared mid-class but act
     * like every other field here: private and null until set.
     */
    private String cooperateUrl;
    private String agentUrl;
    private String ownPopulUrl;

    public String getCooperateUrl() {
        return cooperateUrl;
    }

    public void setCooperateUrl(String cooperateUrl) {
        this.cooperateUrl = cooperateUrl;
    }

    public String getAgentUrl() {
        return agentUrl;
    }

    public void setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
    }

    public String getOwnPopulUrl() {
        return ownPopulUrl;
    }

    public void setOwnPopulUrl(String ownPopulUrl) {
        this.ownPopulUrl = ownPopulUrl;
    }

    public String getLogoWebUrl() {
        return logoWebUrl;
    }

    public void setLogoWebUrl(String logoWebUrl) {
        this.logoWebUrl = logoWebUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoAppUrl() {
        return logoAppUrl;
    }

    public void setLogoAppUrl(String logoAppUrl) {
        this.logoAppUrl = logoAppUrl;
    }

    public String getIosInstallUrl() {
        return iosInstallUrl;
    }

    public void setIosInstallUrl(String iosInstallUrl) {
        this.iosInstallUrl = iosInstallUrl;
    }

    public String getDownloadUrl2() {
        return downloadUrl2;
    }

    public void setDownloadUrl2(String downloadUrl2) {
        this.downloadUrl2 = downloadUrl2;
    }

    public String getDownloadUrl1() {
        return downloadUrl1;
    }

    public void setDownloadUrl1(String downloadUrl1) {
        this.downloadUrl1 = downloadUrl1;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    /**
     * Reads advertUrl, the same field getAdvertUrl returns. For example, after setAdvertUrl(a),
     * getStartUpUrl() returns a.
     */
    public String getStartUpUrl() {
        return advertUrl;
    }

    /**
     * Writes advertUrl and overwrites any value set through setAdvertUrl, because there is no
     * separate start-up field.
     */
    public void setStartUpUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
