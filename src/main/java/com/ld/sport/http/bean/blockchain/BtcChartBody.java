package com.ld.sport.http.bean.blockchain;

/**
 * Request body of the chain-game chart (queryUsdtKChart).
 */
public class BtcChartBody {

    private String chartType;
    private String currencyType;

    public BtcChartBody(String chartType, String currencyType) {
        this.chartType = chartType;
        this.currencyType = currencyType;
    }
}
