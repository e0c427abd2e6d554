package com.ld.sport.ui.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Number texts from the server, made safe to parse and show.
 */
public class RegexUtils {
    private static final Pattern ALL_ZERO = Pattern.compile("^[+-]?0*(\\.0*)?$");

    /**
     * True for an empty text or one whose digits are all zero ("0", "0.00", "-0.0"), i.e. a zero
     * divisor.
     */
    public static boolean isAllZero(String value) {
        return TextUtils.isEmpty(value) || ALL_ZERO.matcher(value.trim()).matches();
    }

    /**
     * A number text for Double.parseDouble: null, blank or "null" gives "0", grouping commas go and
     * trailing decimal zeros are dropped ("12.0" → "12", "1,234.50" → "1234.5").
     */
    public static String getValue(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value.trim())) return "0";
        String v = value.trim().replace(",", "");
        if (v.contains(".")) {
            v = v.replaceAll("0+$", "");
            if (v.endsWith(".")) v = v.substring(0, v.length() - 1);
        }
        return v.isEmpty() || "-".equals(v) ? "0" : v;
    }

    /**
     * An amount with grouping and two decimals ("1234.5" → "1,234.50"); a text that is not a
     * number is returned as it is.
     */
    public static String getFormatMoney(String value) {
        try {
            return new DecimalFormat("#,##0.00").format(new BigDecimal(getValue(value)));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Odds text for display: "" for null, otherwise without trailing decimal zeros.
     */
    public static String getStr(String value) {
        if (value == null || "null".equals(value)) return "";
        return value.contains(".") ? getValue(value) : value;
    }
}
