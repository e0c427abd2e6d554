/*
 * Holds the user's VIP standing together with the full level table: the current level number, the
 * user's running totals as text (bet, deposit, monthly bet, relegation amount), the promotion
 * time, three reward amounts and five flags. The nested VipLevelBean describes one row of that
 * table, with per-level thresholds and rewards plus two UI fields. Finding the user's row means
 * scanning list for the entry with the same vipLevel, since nothing here ties a level to a list
 * position. Every amount is a String and must be parsed before comparison.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * VIP state of the user and the table of all levels. Amounts are strings of numbers; vipLevel
 * is the user's level and matches VipLevelBean.vipLevel.
 */
public class UserVipBaen {
    /**
     * A primitive int, so it reads 0 until set rather than null.
     */
    private int vipLevel;
    private List<VipLevelBean> list;
    /**
     * The user's amounts are text; to compare them with a level's thresholds, parse both sides,
     * since as text "900" sorts after "1000".
     */
    private String betAmount;
    private String depositAmount;
    private String monthBetAmount;
    private String relegationAmount;
    /**
     * "1" while the user is working towards promotion, else relegation applies.
     */
    private String vipStatus;
    private String promotionTime;
    /**
     * getRWeekAmount and setRWeekAmount capitalize the r, so under JavaBeans naming rules the
     * property is RWeekAmount while the field is rWeekAmount.
     */
    private String rWeekAmount;
    private String rMonthAmount;
    private String rSignAmount;
    /**
     * These boolean fields keep an is prefix but their accessors drop it (isUseSign() and
     * setUseSign), so JavaBeans introspection names the property useSign while the field is
     * isUseSign; renaming either side changes which name a mapper sees.
     */
    private boolean isUseSign;
    /**
     * isWeek and isUseWeek, like isMonth and isUseMonth, are stored on their own, with no link
     * between them in this class.
     */
    private boolean isWeek;
    private boolean isUseWeek;
    private boolean isMonth;
    private boolean isUseMonth;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Returns the stored list object itself, so a caller that changes it, for example by marking
     * an entry selected, changes this bean's table too.
     */
    public List<VipLevelBean> getList() {
        return list;
    }

    public void setList(List<VipLevelBean> list) {
        this.list = list;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getMonthBetAmount() {
        return monthBetAmount;
    }

    public void setMonthBetAmount(String monthBetAmount) {
        this.monthBetAmount = monthBetAmount;
    }

    public String getRelegationAmount() {
        return relegationAmount;
    }

    public void setRelegationAmount(String relegationAmount) {
        this.relegationAmount = relegationAmount;
    }

    /**
     * Compare with "1".equals(getVipStatus()) so a null status does not throw a
     * NullPointerException.
     */
    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getPromotionTime() {
        return promotionTime;
    }

    public void setPromotionTime(String promotionTime) {
        this.promotionTime = promotionTime;
    }

    public String getRWeekAmount() {
        return rWeekAmount;
    }

    public void setRWeekAmount(String rWeekAmount) {
        this.rWeekAmount = rWeekAmount;
    }

    public String getRMonthAmount() {
        return rMonthAmount;
    }

    public void setRMonthAmount(String rMonthAmount) {
        this.rMonthAmount = rMonthAmount;
    }

    public String getRSignAmount() {
        return rSignAmount;
    }

    public void setRSignAmount(String rSignAmount) {
        this.rSignAmount = rSignAmount;
    }

    public boolean isUseSign() {
        return isUseSign;
    }

    public void setUseSign(boolean isUseSign) {
        this.isUseSign = isUseSign;
    }

    public boolean isWeek() {
        return isWeek;
    }

    public void setWeek(boolean isWeek) {
        this.isWeek = isWeek;
    }

    public boolean isUseWeek() {
        return isUseWeek;
    }

    public void setUseWeek(boolean isUseWeek) {
        this.isUseWeek = isUseWeek;
    }

    public boolean isMonth() {
        return isMonth;
    }

    public void setMonth(boolean isMonth) {
        this.isMonth = isMonth;
    }

    public boolean isUseMonth() {
        return isUseMonth;
    }

    public void setUseMonth(boolean isUseMonth) {
        this.isUseMonth = isUseMonth;
    }

    /**
     * One VIP level with its thresholds and rewards. color and selected are list UI state:
     * color holds a colour resource id.
     */
    public static class VipLevelBean {
        /**
         * Level number of this row; a primitive int, so 0 until set.
         */
        private int vipLevel;
        private String vipName;
        /**
         * Per-level thresholds and rewards are kept as unparsed text; parse them before comparing
         * with the user's totals in the outer class.
         */
        private String betAmount;
        private String depositAmount;
        private String relegationAmount;
        private String drawCount;
        private String drawAmount;
        private String proAmount;
        private String monthAmount;
        private String weekAmount;
        private String signAmount;
        /**
         * Reads 0 until set, and 0 is not a valid Android resource id, so a row not yet given a
         * colour carries no usable colour.
         */
        private int color;
        /**
         * False until set; nothing in the class clears it on other rows, so keeping a single row
         * selected is up to the code that calls setSelected.
         */
        private boolean selected;

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getBetAmount() {
            return betAmount;
        }

        public void setBetAmount(String betAmount) {
            this.betAmount = betAmount;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }

        public String getRelegationAmount() {
            return relegationAmount;
        }

        public void setRelegationAmount(String relegationAmount) {
            this.relegationAmount = relegationAmount;
        }

        public String getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(String drawCount) {
            this.drawCount = drawCount;
        }

        public String getDrawAmount() {
            return drawAmount;
        }

        public void setDrawAmount(String drawAmount) {
            this.drawAmount = drawAmount;
        }

        public String getProAmount() {
            return proAmount;
        }

        public void setProAmount(String proAmount) {
            this.proAmount = proAmount;
        }

        public String getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(String monthAmount) {
            this.monthAmount = monthAmount;
        }

        public String getWeekAmount() {
            return weekAmount;
        }

        public void setWeekAmount(String weekAmount) {
            this.weekAmount = weekAmount;
        }

        public String getSignAmount() {
            return signAmount;
        }

        public void setSignAmount(String signAmount) {
            this.signAmount = signAmount;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
