/*
 * Formats epoch milliseconds with the caller's SimpleDateFormat, using its pattern and time zone.
 */
package com.pritalia.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getReadableTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
