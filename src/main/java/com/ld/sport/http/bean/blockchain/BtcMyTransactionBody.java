package com.ld.sport.http.bean.blockchain;

/**
 * Request body of the chain-game lists (orders, ranking, history, delivery). The screens pass the
 * type argument they were opened with (BtcIncreaseBean.type) and a time window such as "30"; the
 * history and own-order lists also send a page number and size ahead of them.
 */
public class BtcMyTransactionBody {

    private String pageNum;
    private String pageSize;
    private String chartType;
    private String time;
    private String currencyType;

    public BtcMyTransactionBody(String chartType, String time) {
        this.chartType = chartType;
        this.time = time;
    }

    public BtcMyTransactionBody(String pageNum, String pageSize, String chartType, String time) {
        this(chartType, time);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
