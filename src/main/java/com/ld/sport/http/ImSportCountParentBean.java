package com.ld.sport.http;

import com.google.gson.annotations.SerializedName;
import com.ld.sport.http.imbean.BaseImResponse;
import java.util.List;

/**
 * IM各球类赛事数 (GETALLSPORTCOUNT), also the answer used to test an IM line.
 */
public class ImSportCountParentBean extends BaseImResponse {

    @SerializedName("SportCount")
    private List<SportCountBean> sportCount;

    public List<SportCountBean> getSportCount() {
        return sportCount;
    }

    public void setSportCount(List<SportCountBean> sportCount) {
        this.sportCount = sportCount;
    }

    /**
     * Public fields: Kotlin reads them as it.sportId and it.rBFECount, and a getter named
     * getRBFECount would surface as rbfeCount.
     */
    public static class SportCountBean {

        @SerializedName("SportId")
        public int sportId;
        @SerializedName("RBFECount")
        public int rBFECount;
    }
}
