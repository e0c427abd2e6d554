/*
 * Does exact decimal arithmetic on numeric text by parsing each operand into BigDecimal, applying
 * one operation and returning a String, double or int. The three division methods fix the number
 * of decimals and the rounding direction, and they reject a divisor that RegexUtils.isAllZero
 * reports as zero. Two integer helpers count combinations and factorials.
 */
package com.ld.sport.ui.utils;

import java.math.BigDecimal;

public class MathUtil {
    /**
     * The result keeps the larger scale of the two inputs, so "1.50" and "2" give "3.50". Text
     * that is not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    public static String getSumValue(String a, String b) {//该方法用于两个数相加
        //提供精确的加法运算
        BigDecimal bd1 = new BigDecimal(a);
        BigDecimal bd2 = new BigDecimal(b);
        return bd1.add(bd2).toString();
    }

    /**
     * Returns one × two − three in exact decimal, so "2", "1.5" and "1" give 3.0 − 1 = "2.0".
     */
    public static String getMultiplierValue(String one, String two, String three) {
        //该方法用于前两个数相乘再减去第三个数
        BigDecimal oneBD = new BigDecimal(one);
        BigDecimal twoBD = new BigDecimal(two);
        BigDecimal threeBD = new BigDecimal(three);
        return oneBD.multiply(twoBD).subtract(threeBD).toString();

    }

    public static double getMultiplierValue(String one, String two) {
        //该方法用于两个数相乘
        BigDecimal oneBD = new BigDecimal(one);
        BigDecimal twoBD = new BigDecimal(two);
        // The product is rounded half up to three decimals. For example, 1.25 × 1.25 = 1.5625
        // gives 1.563, while 1.5 × 1.5 = 2.25 stays 2.25.
        return oneBD.multiply(twoBD).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The float passes through String.valueOf, so the BigDecimal gets the float's short decimal
     * text: 0.1f becomes 0.1, not its long binary expansion. For example, 2.5f and 1 give "1.5".
     */
    public static String getSubtractValue(float a, int b) { //该方法用于前者减后者
        //提供精确的减法法运算。
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        return bd1.subtract(bd2).toString();
    }

    public static String getSubtractValue2(String a, String b) { //该方法用于前者减后者
        //提供精确的减法法运算。
        BigDecimal bd1 = new BigDecimal(a);
        BigDecimal bd2 = new BigDecimal(b);
        return bd1.subtract(bd2).toString();
    }

    public static String getDivisionValue(String a, String b) { //该方法用于两个数相除并保留两位小数（直接舍去）
        //提供精确的除法运算。
        if (RegexUtils.isAllZero(b)) {
            throw new IllegalArgumentException("divisor cannot be zero!");
        }
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        // ROUND_DOWN cuts toward zero at two decimals. The double conversion then drops trailing
        // zeros: "10"/"3" gives "3.33", "-10"/"3" gives "-3.33", and "10"/"4" gives "2.5".
        return String.valueOf(bd1.divide(bd2, 2, BigDecimal.ROUND_DOWN).doubleValue());
    }

    public static int getDivisionValue2(String a, String b) { //该方法用于两个数相除并取整（直接舍去）
        //提供精确的除法运算。
        if (RegexUtils.isAllZero(b)) {
            throw new IllegalArgumentException("divisor cannot be zero!");
        }
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        // Scale 0 with ROUND_DOWN keeps only the whole part, so 7/2 gives 3 and -7/2 gives -3.
        return bd1.divide(bd2, 0, BigDecimal.ROUND_DOWN).intValue();
    }

    public static double getDivisionValue_Up(String a, String b) { //该方法用于两个数相除并保留两位小数（只入不舍）
        //提供精确的除法运算。
        if (RegexUtils.isAllZero(b)) {
            throw new IllegalArgumentException("divisor cannot be zero!");
        }
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        // ROUND_UP rounds away from zero at two decimals, so 10/3 gives 3.34 while 10/4 stays 2.5.
        return bd1.divide(bd2, 2, BigDecimal.ROUND_UP).doubleValue();
    }


    public static int getNumberOfCombinations(int m, int n) { //该方调用了下面阶乘函数用于计算几选几有多少种组合（已经封装好了直接使用即可）
        if (m < n || m < 0 || n < 0) {
            throw new IllegalArgumentException("parameter error!");
        }
        // Computed step by step in long, so no full factorial is formed. For example,
        // C(5,2) = 10.
        long result = 1;
        for (int i = 1; i <= n; i++) {
            // Multiplying before dividing keeps each step exact, because after step i the value is
            // C(m−n+i, i). For C(5,2), i=1 gives 1×4/1 = 4 and i=2 gives 4×5/2 = 10. When n is 0
            // the loop is skipped and the result is 1.
            result = result * (m - n + i) / i;
        }
        return (int) result;
    }

    public static int getNumberOfFactorial(int m) { //该方法用于计算阶乘
        // When m is zero or negative the loop never runs and 1 is returned; m = 4 gives 24.
        int result = 1;
        for (int i = 1; i <= m; i++) {
            result = result * i;
        }
        return result;
    }
}
