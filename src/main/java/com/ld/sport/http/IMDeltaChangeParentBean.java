package com.ld.sport.http;

import com.ld.sport.http.imbean.BaseImResponse;

/**
 * IM投注变动 (GETDELTABETTRADE). No caller reads a member beyond the IM status that BaseImResponse
 * carries and handleResultIM checks.
 */
public class IMDeltaChangeParentBean extends BaseImResponse {
}
