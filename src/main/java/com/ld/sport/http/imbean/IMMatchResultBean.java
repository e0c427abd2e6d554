package com.ld.sport.http.imbean;

/**
 * IM赛果 (GETCOMPLETEDRESULTS). No caller reads a member beyond the IM status that BaseImResponse
 * carries and handleResultIM checks.
 */
public class IMMatchResultBean extends BaseImResponse {
}
