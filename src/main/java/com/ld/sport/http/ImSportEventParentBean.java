package com.ld.sport.http;

import com.google.gson.annotations.SerializedName;
import com.ld.sport.http.imbean.BaseImResponse;
import com.ld.sport.http.imbean.ImSportEventBean;

import java.util.List;

/**
 * IM赛事列表 (GETEVENTINFOMBT, GETEVENTINFOMBT2, GETSELECTEDEVENTINFO). Kept in
 * Constants.imSportEventParentBean: the sports, each with its events (matches).
 */
public class ImSportEventParentBean extends BaseImResponse {

    @SerializedName("Sports")
    private List<ImSportEventBean> sports;

    public List<ImSportEventBean> getSports() {
        return sports;
    }

    public void setSports(List<ImSportEventBean> sports) {
        this.sports = sports;
    }
}
