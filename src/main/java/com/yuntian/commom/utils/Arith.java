package com.yuntian.commom.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Exact decimal arithmetic for amounts and rates. Doubles are taken by their decimal text
 * (BigDecimal.valueOf), so 0.38 stays 0.38 and is not cut to 0.3799.
 */
public class Arith {

    /** An amount with thousands separators and two decimals, e.g. 1234567.8 gives 1,234,567.80. */
    public static String thousand(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 0.125 gives 0.13, not 0.12.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(BigDecimal.valueOf(value));
    }

    /** value cut (not rounded) to scale decimals, with trailing zeros, e.g. (4, 0.38) gives 0.3800. */
    public static String retainDecimalDown(int scale, double value) {
        // DOWN cuts toward zero for negatives too: (2, -1.239) gives -1.23.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    public static String retainTwoDecimalDown(double value) {
        return retainDecimalDown(2, value);
    }

    public static String retainTwoDecimalDown(String value) {
        // Only surrounding whitespace is stripped. Text that is not a number throws
        // NumberFormatException, and null throws NullPointerException.
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public static double sub(long v1, long v2) {
        // The difference is exact, but above 2^53 the double result may not be.
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** v1 / v2 rounded half up to 10 decimals. */
    public static double div(double v1, int v2) {
        // A v2 of 0 throws ArithmeticException. div(1, 3) gives 0.3333333333.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, RoundingMode.HALF_UP).doubleValue();
    }
}
