/*
 * One ranking row: a nickname and a win amount, both text, so the amount is shown as received and
 * must be parsed before any numeric sorting.
 */
package com.ld.sport.http.bean.blockchain;

/**
 * One row of the chain-game ranking (queryUsdtRank).
 */
public class BtcRankBean {

    private String nickName;
    private String winAmount;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }
}
