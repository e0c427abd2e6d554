package com.ld.sport.http.imbean;

/**
 * IM下注请求体 (PLACEBET, GETPENDINGWAGERSTATUS). No caller sets a member of it yet.
 */
public class ImBetPassBody {
}
