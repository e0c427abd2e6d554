package com.ld.sport.http.bean;

/**
 * Answer of searchSecurityCenter.
 */
public class SearchSecurityResponseBean {
}
