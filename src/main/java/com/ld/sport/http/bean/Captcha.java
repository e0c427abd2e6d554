package com.ld.sport.http.bean;

/**
 * Captcha part of an image check.
 */
public class Captcha {
}
