package com.normerio.hsjpki.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with a SimpleDateFormat pattern in the default time zone.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
