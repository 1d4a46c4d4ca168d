package app.common2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of messages, conversations and calls as the lists show them: the clock time for today,
 * otherwise the date (with the clock time when withTime is set).
 */
public class DateFormatUtils {

    public static String formatTime(long time, boolean withTime) {
        return format(time, withTime, "yyyy-MM-dd");
    }

    public static String formatChatTime(long time, boolean withTime) {
        return format(time, withTime, "yyyy-MM-dd");
    }

    /**
     * Leaves out the year of dates in the current year.
     */
    public static String formatChatTimeShort(long time, boolean withTime) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(time, withTime, thisYear ? "MM-dd" : "yyyy-MM-dd");
    }

    public static String format(long time, boolean withTime, String datePattern) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : (withTime ? datePattern + " HH:mm" : datePattern);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
