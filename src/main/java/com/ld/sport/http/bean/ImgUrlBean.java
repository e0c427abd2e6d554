package com.ld.sport.http.bean;

/**
 * One uploaded file of uploadLog.
 */
public class ImgUrlBean {
}
