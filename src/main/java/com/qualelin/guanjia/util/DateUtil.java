/*
 * Formats a millisecond time as year and month, using a new SimpleDateFormat for each call and the
 * device's default time zone.
 */
package com.qualelin.guanjia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * "yyyy-MM" of the given time, e.g. "2024-03".
     */
    public static String formatDateYYYY_MM(long millis) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(millis));
    }
}
