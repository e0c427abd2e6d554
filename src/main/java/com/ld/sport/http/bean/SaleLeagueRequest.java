package com.ld.sport.http.bean;

/**
 * Body of the FB spare-line test request.
 */
public class SaleLeagueRequest {
}
