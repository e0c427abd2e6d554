package com.ld.sport.ui.me.invite;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so the implicit no-argument one is used and every field starts at its
 * default until Gson or a setter fills it.
 */
public class HotlineBean {

    /**
     * Unannotated fields bind to JSON keys spelled exactly like the field names under Gson's
     * default naming, so renaming a field here stops it from being filled.
     */
    private String appType;
    private String timeZone;
    private String supportLanguage;
    private String comeRoute;
    private String nightMode;
    private String skin;
    private String fbName;
    /**
     * The key 188Name starts with a digit and cannot be a Java identifier, so this annotation
     * binds it to _$188Name. The field can be renamed as long as the annotation value stays the
     * same.
     */
    @SerializedName("188Name")
    private String _$188Name;
    /**
     * Related to _$188Name only by name; it has no annotation and binds to the key is188.
     */
    private String is188;

    private String fbUtoCNY;
    private String agentVideoUrl;
    /**
     * This is the only numeric field. A missing key leaves it at 0, which callers cannot tell
     * apart from an explicit 0, and a value Gson cannot read as a number fails the whole parse,
     * not just this field.
     */
    private int isLive;
    private String version;
    private String imgUrl;
    private String complainHotline;
    /**
     * Bound to the key eMail; its accessors are geteMail and seteMail, which keep the lower-case
     * e.
     */
    private String eMail;
    private String remindHour;
    private String isSoon;
    private String isRb;
    /**
     * now, endTime and startTime stay unparsed strings, and nothing here checks their format or
     * whether the start comes before the end.
     */
    private String now;
    private String endTime;
    private String startTime;
    private String customerHotline;
    private String validAmountOdd;
    private String m6ChatUrl;
    private String lotteryChatClose;
    private String  m6ChatClose;
    private String eurocup;

    private String videoSource;
    private String threeCuUrl;
    private String isDefend;


    private String isPass;
    private String isSportDefend;
    private String sportStartTime;
    private String sportEndTime;
    private String isSponsor;
    private String domainUrl;
    /**
     * Holds whatever the JSON or setCimUrl supplied until getCimUrl first runs; after that it
     * holds the form without a scheme.
     */
    private String cimUrl;
    private String matchCountDown;

    private String isFB;
    private String isBrokerage;
    /**
     * The three fb defend fields are independent strings, like the sport, usdt and imys groups. No
     * code here links a flag to its start and end values, so the members of a group have to be
     * read together.
     */
    private String fbDefendStart;
    private String fbDefendEnd;
    private String isFbDefend;
    /**
     * Spelled telegarm; because field names bind directly to keys, any change to this spelling has
     * to match the incoming key or the field stays null.
     */
    private String telegarm;
    private String whatsapp;
    private String remindLine;


    private String isUsdt;
    private String isUsdtDefend;
    private String usdtDefendStart;
    private String usdtDefendEnd;

    private String chatClose;
    private String isImysDefend;
    private String isImys;
    private String imysStartTime;
    private String imysEndTime;
    private String imysName;
    private String fbImSort;

    private String isExchange;
    private String shareIsShowGame;
    private String shareIsShowTy;

    public String getChatClose() {
        return chatClose;
    }

    public void setChatClose(String chatClose) {
        this.chatClose = chatClose;
    }

    public String getIsImysDefend() {
        return isImysDefend;
    }

    public void setIsImysDefend(String isImysDefend) {
        this.isImysDefend = isImysDefend;
    }

    public String getIsImys() {
        return isImys;
    }

    public void setIsImys(String isImys) {
        this.isImys = isImys;
    }

    public String getImysStartTime() {
        return imysStartTime;
    }

    public void setImysStartTime(String imysStartTime) {
        this.imysStartTime = imysStartTime;
    }

    public String getImysEndTime() {
        return imysEndTime;
    }

    public void setImysEndTime(String imysEndTime) {
        this.imysEndTime = imysEndTime;
    }

    public String getImysName() {
        return imysName;
    }

    public void setImysName(String imysName) {
        this.imysName = imysName;
    }

    public String getFbImSort() {
        return fbImSort;
    }

    public void setFbImSort(String fbImSort) {
        this.fbImSort = fbImSort;
    }

    public String getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(String isExchange) {
        this.isExchange = isExchange;
    }

    public String getShareIsShowGame() {
        return shareIsShowGame;
    }

    public void setShareIsShowGame(String shareIsShowGame) {
        this.shareIsShowGame = shareIsShowGame;
    }

    public String getShareIsShowTy() {
        return shareIsShowTy;
    }

    public void setShareIsShowTy(String shareIsShowTy) {
        this.shareIsShowTy = shareIsShowTy;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getSupportLanguage() {
        return supportLanguage;
    }

    public void setSupportLanguage(String supportLanguage) {
        this.supportLanguage = supportLanguage;
    }

    public String getComeRoute() {
        return comeRoute;
    }

    public void setComeRoute(String comeRoute) {
        this.comeRoute = comeRoute;
    }

    public String getNightMode() {
        return nightMode;
    }

    public void setNightMode(String nightMode) {
        this.nightMode = nightMode;
    }

    public String getValidAmountOdd() {
        return validAmountOdd;
    }

    public void setValidAmountOdd(String validAmountOdd) {
        this.validAmountOdd = validAmountOdd;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    /**
     * These accessor names follow the Java field, not the JSON key 188Name.
     */
    public String get_$188Name() {
        return _$188Name;
    }

    public void set_$188Name(String _$188Name) {
        this._$188Name = _$188Name;
    }

    public String getIs188() {
        return is188;
    }

    public void setIs188(String is188) {
        this.is188 = is188;
    }

    public String getFbUtoCNY() {
        return fbUtoCNY;
    }

    public void setFbUtoCNY(String fbUtoCNY) {
        this.fbUtoCNY = fbUtoCNY;
    }

    public String getRemindLine() {
        return remindLine;
    }

    public void setRemindLine(String remindLine) {
        this.remindLine = remindLine;
    }

    public String getTelegarm() {
        return telegarm;
    }

    public void setTelegarm(String telegarm) {
        this.telegarm = telegarm;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getFbDefendStart() {
        return fbDefendStart;
    }

    public void setFbDefendStart(String fbDefendStart) {
        this.fbDefendStart = fbDefendStart;
    }

    public String getFbDefendEnd() {
        return fbDefendEnd;
    }

    public void setFbDefendEnd(String fbDefendEnd) {
        this.fbDefendEnd = fbDefendEnd;
    }

    public String getIsFbDefend() {
        return isFbDefend;
    }

    public void setIsFbDefend(String isFbDefend) {
        this.isFbDefend = isFbDefend;
    }

    public String getIsFB() {
        return isFB;
    }

    public void setIsFB(String isFB) {
        this.isFB = isFB;
    }

    public String getIsBrokerage() {
        return isBrokerage;
    }

    public void setIsBrokerage(String isBrokerage) {
        this.isBrokerage = isBrokerage;
    }

    /**
     * Returns the address without its scheme and also writes that result back into cimUrl, so the
     * raw value is gone after the first call; a null field is returned as null untouched.
     */
    public String getCimUrl() {
        if (cimUrl == null) {
            return null;
        }
        if (cimUrl.contains("http://")) {
           cimUrl =  cimUrl.replace("http://","");
        }
        if (cimUrl.contains("https://")) {
            cimUrl =  cimUrl.replace("https://","");
        }
        return cimUrl;
    }

    public String getIsUsdtDefend() {
        return isUsdtDefend;
    }

    public void setIsUsdtDefend(String isUsdtDefend) {
        this.isUsdtDefend = isUsdtDefend;
    }

    public String getUsdtDefendStart() {
        return usdtDefendStart;
    }

    public void setUsdtDefendStart(String usdtDefendStart) {
        this.usdtDefendStart = usdtDefendStart;
    }

    public String getUsdtDefendEnd() {
        return usdtDefendEnd;
    }

    public void setUsdtDefendEnd(String usdtDefendEnd) {
        this.usdtDefendEnd = usdtDefendEnd;
    }

    public String getIsUsdt() {
        return isUsdt;
    }

    public void setIsUsdt(String isUsdt) {
        this.isUsdt = isUsdt;
    }

    /**
     * Stores the value unchanged, scheme included; the scheme is stripped only on the next
     * getCimUrl call.
     */
    public void setCimUrl(String cimUrl) {
        this.cimUrl = cimUrl;
    }

    public String getM6ChatUrl() {
        return m6ChatUrl;
    }

    public void setM6ChatUrl(String m6ChatUrl) {
        this.m6ChatUrl = m6ChatUrl;
    }

    public String getLotteryChatClose() {
        return lotteryChatClose;
    }

    public void setLotteryChatClose(String lotteryChatClose) {
        this.lotteryChatClose = lotteryChatClose;
    }

    public String getM6ChatClose() {
        return m6ChatClose;
    }

    public void setM6ChatClose(String m6ChatClose) {
        this.m6ChatClose = m6ChatClose;
    }

    public String getEurocup() {
        return eurocup;
    }

    public void setEurocup(String eurocup) {
        this.eurocup = eurocup;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsSponsor() {
        return isSponsor;
    }

    public void setIsSponsor(String isSponsor) {
        this.isSponsor = isSponsor;
    }

    public String getIsSportDefend() {
        return isSportDefend;
    }

    public void setIsSportDefend(String isSportDefend) {
        this.isSportDefend = isSportDefend;
    }

    public String getSportStartTime() {
        return sportStartTime;
    }

    public void setSportStartTime(String sportStartTime) {
        this.sportStartTime = sportStartTime;
    }

    public String getSportEndTime() {
        return sportEndTime;
    }

    public void setSportEndTime(String sportEndTime) {
        this.sportEndTime = sportEndTime;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getAgentVideoUrl() {
        return agentVideoUrl;
    }

    public void setAgentVideoUrl(String agentVideoUrl) {
        this.agentVideoUrl = agentVideoUrl;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMatchCountDown() {
        return matchCountDown;
    }

    public void setMatchCountDown(String matchCountDown) {
        this.matchCountDown = matchCountDown;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(String remindHour) {
        this.remindHour = remindHour;
    }

    public String getThreeCuUrl() {
        return threeCuUrl;
    }

    public void setThreeCuUrl(String threeCuUrl) {
        this.threeCuUrl = threeCuUrl;
    }

    public String getIsDefend() {
        return isDefend;
    }

    public void setIsDefend(String isDefend) {
        this.isDefend = isDefend;
    }

    public String getComplainHotline() {
        return complainHotline;
    }

    public void setComplainHotline(String complainHotline) {
        this.complainHotline = complainHotline;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getIsSoon() {
        return isSoon;
    }

    public void setIsSoon(String isSoon) {
        this.isSoon = isSoon;
    }

    public String getIsRb() {
        return isRb;
    }

    public void setIsRb(String isRb) {
        this.isRb = isRb;
    }

    public String getCustomerHotline() {
        return customerHotline;
    }

    public void setCustomerHotline(String customerHotline) {
        this.customerHotline = customerHotline;
    }
}
