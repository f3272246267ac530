package com.dorratec.coin.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算
 */
public class DecimalUtils {

    public static String add(String a, String b, int scale) {
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String divide(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
