// Stand-in for the EZVIZ SDK's time helper (not served).
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    /** A "yyyyMMddHHmmss" time as a Calendar; null when it can't be read. */
    public static Calendar convert14Calender(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(time));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
