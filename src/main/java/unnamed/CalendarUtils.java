package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Today's date for the calendar card: Gregorian year, month, day and weekday, and the Chinese
 * lunar date and sexagenary (ganzhi) year. The lunar part uses the platform's ICU ChineseCalendar
 * (Android 7.0 and later).
 */
public class CalendarUtils {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** "2016". */
    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** "3月". */
    public static String getMonth() {
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
    }

    /** "08". */
    public static String getDay() {
        return String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** "星期二". */
    public static String getWeekDay() {
        return WEEKDAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The lunar month and day, e.g. "正月初一", "闰四月十五", "腊月廿九". */
    public static String getLunarDate() {
        ChineseCalendar lunar = new ChineseCalendar();
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : DAY_TENS[day / 10] + DAY_UNITS[day % 10];
        return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayText;
    }

    /** The lunar year in the 60-year cycle, e.g. "丙申年". */
    public static String getGanZhiYear() {
        int cycleYear = new ChineseCalendar().get(ChineseCalendar.YEAR) - 1;
        return STEMS[cycleYear % 10] + BRANCHES[cycleYear % 12] + "年";
    }
}
