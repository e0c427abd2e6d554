package com.ld.sport.http;

import com.ld.sport.http.imbean.BaseImResponse;

/**
 * IM下注结果状态 (GETPENDINGWAGERSTATUS). No caller reads a member beyond the IM status that
 * BaseImResponse carries and handleResultIM checks.
 */
public class PendingWagerStatusParentBean extends BaseImResponse {
}
