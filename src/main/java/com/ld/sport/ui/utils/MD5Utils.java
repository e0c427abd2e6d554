/*
 * Produces a 32-character lowercase hex MD5 digest of a string, and a hyphen-free random UUID.
 */
package com.ld.sport.ui.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class MD5Utils {
    public static String getMD5(String passwd) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(passwd.getBytes());
            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, which fillMD5
            // restores by left-padding to 32.
            BigInteger bigInteger = new BigInteger(1, md.digest());
            return fillMD5(bigInteger.toString(16));
        } catch (Exception e) {
            throw new RuntimeException("MD5加密错误:" + e.getMessage(), e);
        }
    }

    private static String fillMD5(String md5) {
        return md5.length() == 32 ? md5 : fillMD5("0" + md5);
    }

    /**
     * 获取随机UUID
     */
    public static String getUUID(){
        String uuid = UUID.randomUUID().toString();
        // Removing the four hyphens leaves 32 hex characters.
        return uuid.replaceAll("-", "");
    }

}
