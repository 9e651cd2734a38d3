package net.nordazo.kindergarten.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The date as "yyyy-MM-dd".
     */
    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The weekday, e.g. "星期一".
     */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm") for display: "今天 HH:mm",
     * "昨天 HH:mm", "MM-dd HH:mm" in this year, else "yyyy-MM-dd". Other text is returned as it is,
     * null as "".
     */
    public static String getDay(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = parse(time, "yyyy-MM-dd HH:mm");
        }
        if (date == null) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return "今天 " + hm;
            } else if (days == 1) {
                return "昨天 " + hm;
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return getDate(date);
    }

    /**
     * The day "yyyy-MM-dd"; now if the text is not such a day.
     */
    public static Calendar getCalendarDay(String day) {
        return toCalendar(parse(day, "yyyy-MM-dd"));
    }

    /**
     * The time "yyyy-MM-dd HH:mm"; now if the text is not such a time.
     */
    public static Calendar getCalendarMinutes(String time) {
        return toCalendar(parse(time, "yyyy-MM-dd HH:mm"));
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
