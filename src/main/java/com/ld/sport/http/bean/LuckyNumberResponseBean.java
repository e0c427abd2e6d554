package com.ld.sport.http.bean;

/**
 * Answer of queryLuckyPhone.
 */
public class LuckyNumberResponseBean {
}
