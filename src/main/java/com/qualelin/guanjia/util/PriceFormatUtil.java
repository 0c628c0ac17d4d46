package com.qualelin.guanjia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceFormatUtil {
    /**
     * The number rounded half-up to the given decimals, e.g. ("12.345", 2) gives "12.35". An empty
     * or invalid number counts as 0, giving "0.00" for 2 decimals.
     */
    public static String formatPrice(String number, int decimals) {
        BigDecimal value;
        try {
            value = new BigDecimal(number.trim());
        } catch (RuntimeException e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(Math.max(0, decimals), RoundingMode.HALF_UP).toPlainString();
    }
}
