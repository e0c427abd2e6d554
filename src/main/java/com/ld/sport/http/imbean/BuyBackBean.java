package com.ld.sport.http.imbean;

/**
 * IM提前兑现结果 (SUBMITBUYBACK). No caller reads a member of it yet.
 */
public class BuyBackBean {
}
