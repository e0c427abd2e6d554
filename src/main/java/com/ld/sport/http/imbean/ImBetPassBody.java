package com.ld.sport.http.imbean;

/**
 * IM下注请求体 (PLACEBET): a stake on the selection at the odds the bet info gave.
 */
public class ImBetPassBody extends ImBetInfoBody {
    private String Odds;
    private String Stake;

    public ImBetPassBody(long marketlineId, String selectionId, String odds, String stake) {
        super(marketlineId, selectionId);
        this.Odds = odds;
        this.Stake = stake;
    }
}
