/*
 * Carries the six form answers in final fields that only the constructor sets. There are no
 * getters, so the answers leave the app only when the whole object is serialised as the request
 * body, under these field names.
 */
package com.ld.sport.http;

/**
 * Request body of cooperateApply: the agency application form.
 */
public class ApplyBody {
    private final String sportTime;
    private final String testRaceType;
    private final String peopleNumber;
    private final String monthEstimate;
    private final String userQQ;
    private final String userWechat;

    public ApplyBody(String sportTime, String testRaceType, String peopleNumber, String monthEstimate,
                     String userQQ, String userWechat) {
        this.sportTime = sportTime;
        this.testRaceType = testRaceType;
        this.peopleNumber = peopleNumber;
        this.monthEstimate = monthEstimate;
        this.userQQ = userQQ;
        this.userWechat = userWechat;
    }
}
