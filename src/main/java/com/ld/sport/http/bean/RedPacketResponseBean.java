package com.ld.sport.http.bean;

/**
 * Answer of openShareRedPackage.
 */
public class RedPacketResponseBean {
}
