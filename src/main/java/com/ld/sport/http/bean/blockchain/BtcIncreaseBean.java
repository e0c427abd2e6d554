package com.ld.sport.http.bean.blockchain;

/**
 * Price change of one chain-game coin (usdtZf): name, game type, decimals shown, last price and
 * change as text ("-1.2" or "1.2").
 */
public class BtcIncreaseBean {

    private String name;
    private String type;
    private int toFixed;
    private String lastPrice;
    private String zf;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getToFixed() {
        return toFixed;
    }

    public void setToFixed(int toFixed) {
        this.toFixed = toFixed;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }
}
