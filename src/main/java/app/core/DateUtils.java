/*
 * Formats epoch milliseconds into day, month or four-digit year strings in the default time zone,
 * and reads the current year.
 */
package app.core;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatDay(long time) {
        // %td and %tm pad to two digits, so the 5th of March gives "05" here and "03" from
        // formatMonth.
        return String.format("%td", new Date(time));
    }

    public static String formatMonth(long time) {
        return String.format("%tm", new Date(time));
    }


    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String formatYear(long time) {
        return String.format("%tY", new Date(time));
    }
}
