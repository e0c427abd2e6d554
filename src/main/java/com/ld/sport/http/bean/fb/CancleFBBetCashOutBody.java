/*
 * Holds the two text fields of the request that cancels a cash-out reservation: which reservation
 * to cancel, and the language type.
 */
package com.ld.sport.http.bean.fb;

/**
 * Request body that cancels a reserved FB cash-out.
 */
public class CancleFBBetCashOutBody {

    private String reserveCashOutId;
    /**
     * Both fields stay null unless set.
     */
    private String languageType;

    public String getReserveCashOutId() {
        return reserveCashOutId;
    }

    public void setReserveCashOutId(String reserveCashOutId) {
        this.reserveCashOutId = reserveCashOutId;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
