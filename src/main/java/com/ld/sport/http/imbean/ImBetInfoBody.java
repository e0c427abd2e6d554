package com.ld.sport.http.imbean;

/**
 * IM投注信息请求体 (GETBETINFO): the selection (SelectionId) of a market line (MarketlineId).
 * Like IMeventInfoMBTBody, the field names are the keys the IM API takes.
 */
public class ImBetInfoBody {
    private long MarketlineId;
    private String SelectionId;

    public ImBetInfoBody(long marketlineId, String selectionId) {
        this.MarketlineId = marketlineId;
        this.SelectionId = selectionId;
    }
}
