package com.ld.sport.config;

/**
 * What this build of the app is: its type (header appType, checked against the server's) and the
 * translation version it asks for.
 */
public class ConstantsUrls {
    public static String APPTYPE = "1";
    public static String appColor = "";
    public static String update_time = "";
}
