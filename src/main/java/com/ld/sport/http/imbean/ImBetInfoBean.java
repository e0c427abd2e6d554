package com.ld.sport.http.imbean;

/**
 * IM投注信息 (GETBETINFO) and the answer of PLACEBET. No caller reads a member beyond the IM status
 * that BaseImResponse carries and handleResultIM checks.
 */
public class ImBetInfoBean extends BaseImResponse {
}
