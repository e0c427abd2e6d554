/*
 * Holds one user's profile: account and nickname, contact handles, VIP level, balance, avatar and
 * skin settings, several on/off flags and two lists of line addresses. It only stores values, and
 * each getter returns exactly what was last set, with no parsing, defaults or checks. Fields are
 * declared next to or after their accessors rather than together, so the full field list is spread
 * through the class.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class UserInfoDetailsBean {
    /**
     * accountBalance : 392.43
     * hierarchy : 0
     * type : 0
     * currentTime : 1614839771639
     * prefix : KO
     * luckyStatus : 2
     * esClose : 0
     * tnClose : 0
     * isChat : 0
     * bkClose : 0
     * isHot : 0
     */
    private String phone;
    /**
     * phone, qq and vx are free text, and nothing here validates or formats them.
     */
    private String qq;
    private String vx;
    /**
     * vipLevel is an int, so a value that was never set reads as 0 rather than null, unlike the
     * String fields beside it.
     */
    private int vipLevel;
    /**
     * currentTime is kept as a String. In the sample it is epoch milliseconds, so it needs
     * Long.parseLong before a date can be built from it.
     */
    private String currentTime;
    /**
     * luckyStatus is a status code kept as text, and its sample value is 2. No mapping from codes
     * to meanings exists here.
     */
    private String luckyStatus;
    private String account;
    private String backgroundUrl;
    /**
     * esClose, like tnClose, bkClose and ftClose, is a String flag shown as 0 in the samples.
     * Compare it as text, since it is never turned into a boolean here.
     */
    private String esClose;

    public String getIsAutoBask() {
        return isAutoBask;
    }

    public void setIsAutoBask(String isAutoBask) {
        this.isAutoBask = isAutoBask;
    }

    private String isAutoBask;

    public String getIsBask() {
        return isBask;
    }

    public void setIsBask(String isBask) {
        this.isBask = isBask;
    }

    private String isBask;

    public String getIsCasino() {
        return isCasino;
    }

    public void setIsCasino(String casino) {
        isCasino = casino;
    }

    private String isCasino;
    private String betShowMultiple;
    public String getBetShowMultiple() {
        return betShowMultiple;
    }

    public void setBetShowMultiple(String betShowMultiple) {
        this.betShowMultiple = betShowMultiple;
    }
    /**
     * H5Lines
     */
    private List<String> h5LineList;

    /**
     * AppLines
     */
    private List<String> appLineList;

    private String inviteCode;
    private String tnClose;
    private String isChat;
    private String bkClose;
    private String isHot;

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getLuckyStatus() {
        return luckyStatus;
    }

    public void setLuckyStatus(String luckyStatus) {
        this.luckyStatus = luckyStatus;
    }

    /**
     * isUpdatePW is read through isUpdatePW() and written through setUpdatePW, the JavaBean
     * boolean pattern, and it has no link to trPW.
     */
    public boolean isUpdatePW() {
        return isUpdatePW;
    }

    public void setUpdatePW(boolean updatePW) {
        isUpdatePW = updatePW;
    }

    /**
     * isUpdatePW, like trPW and isBindPhone, is a primitive boolean, so it reads false when never
     * set.
     */
    private boolean isUpdatePW;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getVx() {
        return vx;
    }

    public void setVx(String vx) {
        this.vx = vx;
    }

    /**
     * ftClose : 0
     * trPW : true
     * isBindPhone : false
     * createTime : 1610153432000
     * "avatar":1,
     * "sex":'men',
     * "createTime":1610696098,
     * "Skin":'go-the-whole-hog',
     * "SoundsOpen":'false'
     */
    private boolean trPW;
    private boolean isBindPhone;

    private String ftClose;

    public String getLotteryDefendBeginTime() {
        return lotteryDefendBeginTime;
    }

    public void setLotteryDefendBeginTime(String lotteryDefendBeginTime) {
        this.lotteryDefendBeginTime = lotteryDefendBeginTime;
    }

    private String lotteryDefendBeginTime;//彩票保护开始截止时间戳
    private String nickName;
    /**
     * hierarchy and type are code values stored as text, both 0 in the sample. Any meaning given
     * to them lives outside this class.
     */
    private String hierarchy;
    private String type;
    /**
     * accountBalance is a double, and binary floating point holds most two-decimal values, such as
     * 392.43, only approximately. Round or format it before showing it.
     */
    private double accountBalance;

    public String getLotteryDefendEndTime() {
        return lotteryDefendEndTime;
    }

    public void setLotteryDefendEndTime(String lotteryDefendEndTime) {
        this.lotteryDefendEndTime = lotteryDefendEndTime;
    }

    private String lotteryDefendEndTime;//彩票保护结束截止时间戳

    private String lastGameType;
    public String getLastGameType() {
        return lastGameType;
    }

    public void setLastGameType(String lastGameType) {
        this.lastGameType = lastGameType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * createTime is a String even though both samples show a number, in milliseconds in one and in
     * seconds in the other. Check its unit before converting it to a date.
     */
    private String createTime;

    public String getSoundsOpen() {
        return soundsOpen;
    }

    public void setSoundsOpen(String soundsOpen) {
        this.soundsOpen = soundsOpen;
    }

    /**
     * soundsOpen is a String, so the sample's 'false' must be compared as text rather than read as
     * a boolean.
     */
    private String soundsOpen;
    private String trueName;
    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    /**
     * avatar is an int, so an avatar that was never set reads as 0.
     */
    private int avatar;

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    private String skin;
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    private String sex;
    public String getTelegram() {
        return telegram;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    private String telegram;
    public String getTrueName() {
        return trueName;
    }
    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
    public String getWhatsApp() {
        return whatsApp;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    private String whatsApp;
    public boolean isTrPW() {
        return trPW;
    }

    public void setTrPW(boolean trPW) {
        this.trPW = trPW;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setEsClose(String esClose) {
        this.esClose = esClose;
    }

    public void setTnClose(String tnClose) {
        this.tnClose = tnClose;
    }

    public void setBkClose(String bkClose) {
        this.bkClose = bkClose;
    }

    public void setFtClose(String ftClose) {
        this.ftClose = ftClose;
    }

    public void setIsChat(String isChat) {
        this.isChat = isChat;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    private String logoUrl;
    private String prefix;
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getEsClose() {
        return esClose;
    }

    public String getTnClose() {
        return tnClose;
    }

    public String getBkClose() {
        return bkClose;
    }

    public String getFtClose() {
        return ftClose;
    }

    public String getIsChat() {
        return isChat;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public String getType() {
        return type;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    /**
     * Both line lists are returned as held, not copied, and stay null until set. Callers should
     * check for null before iterating, and edits through a returned list change this object's
     * data.
     */
    public List<String> getH5LineList() {
        return h5LineList;
    }

    public void setH5LineList(List<String> h5LineList) {
        this.h5LineList = h5LineList;
    }

    public List<String> getAppLineList() {
        return appLineList;
    }

    public void setAppLineList(List<String> appLineList) {
        this.appLineList = appLineList;
    }
}
