/*
 * Formats amounts with thousands grouping and no fraction digits: 1234567 becomes 1,234,567. A
 * fractional 1234.5 is rounded by DecimalFormat's default half-even mode to 1,234. The separator
 * follows the default locale.
 */
package com.syvorio.bookclublounge.utils;

import java.text.DecimalFormat;

public class DecimalUtils {
    public static String moneyFormatToWon(String price) {
        DecimalFormat form = new DecimalFormat("#,##0");
        // A non-numeric or null string throws to the caller.
        String rtn = form.format(Double.parseDouble(price));

        return rtn;
    }

    public static String moneyFormatToWon(int price) {
        DecimalFormat form = new DecimalFormat("#,##0");
        String rtn = form.format(price);

        return rtn;
    }

    public static String moneyFormatToWon(long price) {
        DecimalFormat form = new DecimalFormat("#,##0");
        String rtn = form.format(price);

        return rtn;
    }
}
