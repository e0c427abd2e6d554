package com.ld.sport.http.bean.blockchain;

/**
 * A bet of the current period (queryUsdtOrder); also pushed as an EventBus event. betType "1" up,
 * "2" down, "3" flat.
 */
public class CurrentTransactionBean {

    private String nickName;
    private String betAmount;
    private String betType;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }
}
