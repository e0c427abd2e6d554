package com.ld.sport.http.bean.chat;

/**
 * Id mapping of a match for the live-data pages (leisuId). No caller reads a member of it yet.
 */
public class LeiSuIdBean {
}
