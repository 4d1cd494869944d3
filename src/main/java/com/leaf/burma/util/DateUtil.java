package com.leaf.burma.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats with ASCII digits whatever the device language, since the result is compared and sent.
     */
    public static String formatDate2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
