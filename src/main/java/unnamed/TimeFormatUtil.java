/*
 * Formats Unix-second timestamps in the device's default time zone and locale. Each call builds
 * its own Calendar or SimpleDateFormat, so no formatter is shared between calls.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display texts for server and message times, which are Unix seconds.
 */
public class TimeFormatUtil {

    /**
     * Chat-style time: "14:05" today, "昨天 14:05" yesterday, "03-08 14:05" earlier this year,
     * "2016-03-08 14:05" before.
     */
    public static String formatTime(long seconds) {
        Calendar time = toCalendar(seconds);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Checked before the same-year test so a year boundary still counts as yesterday. For
        // example, now Jan 1 2017 and time Dec 31 2016 gives "昨天", not a full date.
        if (time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format("HH:mm", seconds);
        }
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // A future time later this year gives a negative value and falls through to MM-dd.
            int daysAgo = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (daysAgo == 0) {
                return format("HH:mm", seconds);
            } else if (daysAgo == 1) {
                return "昨天 " + format("HH:mm", seconds);
            }
            return format("MM-dd HH:mm", seconds);
        }
        // Reached for any other year, past or future.
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * How long ago: "刚刚" under a minute, "5分钟前", "3小时前", "2天前" under a week, then the
     * date "2016-03-08".
     */
    public static String formatRelative(long seconds) {
        // A future timestamp makes ago negative, which shows as "刚刚".
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            // Integer division rounds down. 150 s gives 2分钟前, 7199 s gives 1小时前, 6 days 23 hours
            // gives 6天前, and exactly 7 days falls through to the date.
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        } else if (ago < 7 * 86400) {
            return ago / 86400 + "天前";
        }
        return format("yyyy-MM-dd", seconds);
    }

    /** seconds given as decimal text. */
    public static String formatRelative(String seconds) {
        // Text that is not a valid long throws NumberFormatException to the caller.
        return formatRelative(Long.parseLong(seconds));
    }

    public static String formatHourMinute(long seconds) {
        return format("HH:mm", seconds);
    }

    public static String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    private static Calendar toCalendar(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar;
    }

    private static String format(String pattern, long seconds) {
        // A new formatter per call, because SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
