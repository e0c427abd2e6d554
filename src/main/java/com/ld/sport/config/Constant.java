package com.ld.sport.config;

/**
 * Request-wide settings: what HeaderInterceptor sends with every call, and the server's clock.
 */
public class Constant {
    /** The currency the account plays in (header currencyType). */
    public static String CURRENCY_TYPE = "";
    /** Device id (header deviceId), worked out at start-up by SplashActivity. */
    public static String DEVICE_ID = "";
    public static String DEVICE_MODEL = "";
    /** App language code such as "en_US" (header Accept-Language), set by LanguageUtil. */
    public static String LANGUAGE = "en_US";
    /** H5 line chosen by GetBaseH5Url. */
    public static String LINE_URL = "";
    /** Where the requests come from (header loginFrom). */
    public static String LOGINFROM = "5";
    public static String CHATROOMKEY = "";
    /** The server's time zone and time ("yyyy-MM-dd HH:mm:ss"), from queryHotline. */
    public static String serviceTimeZone = "";
    public static String time = "";
    /** Time zone the user shows times in (DateFormatUtils.getTimeZoneTime). */
    public static String TimeZone = java.util.TimeZone.getDefault().getID();
}
