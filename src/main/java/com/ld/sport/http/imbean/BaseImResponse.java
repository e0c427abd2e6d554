/*
 * Holds the common status envelope of an IM response, a server time string, an integer status code
 * and a status description, exposed both as public fields and through plain getters and setters.
 */
package com.ld.sport.http.imbean;

public class BaseImResponse {

    public String  ServerTime ;
    public int     StatusCode ;
    public String  StatusDesc ;

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }
}
