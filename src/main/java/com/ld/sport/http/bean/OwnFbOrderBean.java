/*
 * Represents one sports bet order in a list that mixes layouts through MultiItemEntity:
 * getItemType returns 2 for a combo order and 1 otherwise. Each order carries its legs in ops, one
 * OpsBean per selection, plus a nested FBAdvanceBean under pr. OpsBean adds a few checks worked
 * out straight from its string fields, isIp and isChampion. The order and each leg both hold an
 * isOpenDetails flag, which is list view state kept beside the data and changed only through the
 * setters.
 */
package com.ld.sport.http.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ld.sport.http.bean.fb.FBAdvanceBean;

import java.util.List;
import java.util.Objects;

public class OwnFbOrderBean implements MultiItemEntity {
//体育注单

    private String dateCreated;
    /**
     * amount, profit, maxWinAmount and validAmount are strings that need parsing before any
     * arithmetic. totalStake and payoutStake below are doubles that default to 0.0.
     */
    private String amount;
    /**
     * isCombo is a string flag, and only the exact text "1" marks a combo in getItemType.
     */
    private String isCombo;
    private String id;
    private String gameMarketName;
    private String profit;
    private String currencyType;
    private String maxWinAmount;
    private String validAmount;
    private String status;
    /**
     * The accessors for pTime are getPTime and setPTime, with a capital P.
     */
    private String pTime;
    private String optionType;//盘口类型 早盘等
    /**
     * Defaults to false and no other method here touches it, so details start closed until a
     * caller sets the flag.
     */
    private boolean isOpenDetails;
    private List<OpsBean> ops;
    private FBAdvanceBean pr;//支出
    /**
     * coc is a primitive int, so an unset value reads as 0, not null.
     */
    private int coc;
    private double totalStake;//有效投注
    private double payoutStake;//潜在派彩
    private String opRemark;//兑换优惠


    public String getOpRemark() {
        return opRemark;
    }

    public void setOpRemark(String opRemark) {
        this.opRemark = opRemark;
    }

    public double getPayoutStake() {
        return payoutStake;
    }

    public void setPayoutStake(double payoutStake) {
        this.payoutStake = payoutStake;
    }

    public double getTotalStake() {
        return totalStake;
    }

    public void setTotalStake(double totalStake) {
        this.totalStake = totalStake;
    }

    public int getCoc() {
        return coc;
    }

    public void setCoc(int coc) {
        this.coc = coc;
    }

    public FBAdvanceBean getPr() {
        return pr;
    }

    public void setPr(FBAdvanceBean pr) {
        this.pr = pr;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public boolean isOpenDetails() {
        return isOpenDetails;
    }

    public void setOpenDetails(boolean openDetails) {
        isOpenDetails = openDetails;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(String isCombo) {
        this.isCombo = isCombo;
    }

    public String getPTime() {
        return pTime;
    }

    public void setPTime(String pTime) {
        this.pTime = pTime;
    }


    public String getMaxWinAmount() {
        return maxWinAmount;
    }

    public void setMaxWinAmount(String maxWinAmount) {
        this.maxWinAmount = maxWinAmount;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public List<OpsBean> getOps() {
        return ops;
    }

    public void setOps(List<OpsBean> ops) {
        this.ops = ops;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameMarketName() {
        return gameMarketName;
    }

    public void setGameMarketName(String gameMarketName) {
        this.gameMarketName = gameMarketName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int getItemType() {
        // Objects.equals handles null, so a missing isCombo gives 1. For example, "1" gives 2,
        // while "0", "true" or " 1" give 1, because the match is exact and case-sensitive.
        return Objects.equals(isCombo, "1") ? 2 : 1;
    }

    /**
     * One leg of an order. Most fields are strings passed through as given. ballId is an int that
     * defaults to 0, and odds is a boxed Double that stays null until set.
     */
    public static class OpsBean {

        private String betTypeName;
        private String betSelection;
        /**
         * The single-letter field L is reached through getL and setL.
         */
        private String L;
        private String matchName;
        private String masterName;
        private String guestName;
        private String result;
        private String mapNum;
        private String betScore;
        private String ticketType;
        private String resultStatus;
        private int ballId;
        private String optionType;
        private String eventDatetime;
        /**
         * Because odds is a Double, unboxing a null result of getOdds into a double throws
         * NullPointerException.
         */
        private Double odds;
        private String eventName;
        private String oddsStyle;
        private String marketType;
        /**
         * This flag belongs to each leg and is independent of the order's own isOpenDetails.
         */
        private boolean isOpenDetails;


        public String getBetTypeName() {
            return betTypeName;
        }

        public void setBetTypeName(String betTypeName) {
            this.betTypeName = betTypeName;
        }

        public String getBetSelection() {
            return betSelection;
        }

        public void setBetSelection(String betSelection) {
            this.betSelection = betSelection;
        }

        public String getL() {
            return L;
        }

        public void setL(String l) {
            L = l;
        }

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public boolean isOpenDetails() {
            return isOpenDetails;
        }

        public void setOpenDetails(boolean openDetails) {
            isOpenDetails = openDetails;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMapNum() {
            return mapNum;
        }

        public void setMapNum(String mapNum) {
            this.mapNum = mapNum;
        }

        public String getBetScore() {
            return betScore;
        }

        public void setBetScore(String betScore) {
            this.betScore = betScore;
        }

        public boolean isIp() {
            // True only when ticketType equals "1" exactly. Null, "01" or "2" give false.
            return Objects.equals(ticketType, "1");
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public int getBallId() {
            return ballId;
        }

        public void setBallId(int ballId) {
            this.ballId = ballId;
        }

        public String getOptionType() {
            return optionType;
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getEventDatetime() {
            return eventDatetime;
        }

        public void setEventDatetime(String eventDatetime) {
            this.eventDatetime = eventDatetime;
        }

        public Double getOdds() {
            return odds;
        }

        public void setOdds(Double odds) {
            this.odds = odds;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getOddsStyle() {
            return oddsStyle;
        }

        public void setOddsStyle(String oddsStyle) {
            this.oddsStyle = oddsStyle;
        }

        public String getMarketType() {
            return marketType;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }


        public boolean isChampion() {
            // TextUtils.isEmpty checks for null and empty text before contains runs. The test is a
            // substring match, not equality: "998" and "10998" both give true, while null, "" or
            // "99" give false.
            return !TextUtils.isEmpty(marketType) && marketType.contains("998");
        }
    }

}
