package com.ld.sport.http.bean;

/**
 * Answer of queryCooperateSubInfo.
 */
public class BopperationMemberDetailBean {
}
