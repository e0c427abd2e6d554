package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

/**
 * IM投注信息 (GETBETINFO: the selection's current odds) and the answer of PLACEBET (the new
 * wager's id and its odds). The IM status comes from BaseImResponse, which handleResultIM checks.
 */
public class ImBetInfoBean extends BaseImResponse {
    @SerializedName("Odds")
    private String odds;
    @SerializedName("WagerId")
    private String wagerId;

    public String getOdds() {
        return odds;
    }

    public String getWagerId() {
        return wagerId;
    }
}
