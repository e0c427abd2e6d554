package com.ld.sport.http.bean;

/**
 * An activity type of selectDict.
 */
public class PromotionLableBean {
}
