/*
 * Gson maps an IM bet-list answer onto this class: the status fields come from BaseImResponse, and
 * the bets come from the WagerList array.
 */
package com.ld.sport.http;

import com.google.gson.annotations.SerializedName;
import com.ld.sport.http.imbean.BaseImResponse;
import com.ld.sport.http.imbean.IMBetListInfoBean;
import java.util.List;

/**
 * IM投注记录 (GETBETLIST, GETSTATEMENT). IMSportLoader replaces wagerList with the filtered list.
 */
public class IMBetListInfoParentBean extends BaseImResponse {

    /**
     * Null when the answer has no WagerList key, because Gson then leaves the field unset.
     */
    @SerializedName("WagerList")
    private List<IMBetListInfoBean> wagerList;

    public List<IMBetListInfoBean> getWagerList() {
        return wagerList;
    }

    public void setWagerList(List<IMBetListInfoBean> wagerList) {
        this.wagerList = wagerList;
    }
}
