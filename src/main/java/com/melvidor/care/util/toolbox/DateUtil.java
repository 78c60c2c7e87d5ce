package com.melvidor.care.util.toolbox;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, parsing and day arithmetic, in the device's time zone. Parsers return null
 * for text they cannot read.
 */
public class DateUtil {
    private static final String DATE_ONLY = "yyyy-MM-dd";
    private static final String PRETTY_DATE_WITHOUT_TIME = "dd MMM yyyy";
    private static final String SHORT_PRETTY_DATE_WITHOUT_YEAR = "dd MMM";
    private static final String PRETTY_DATE = "dd MMM yyyy, hh:mm a";
    private static final String INDIAN_DATE = "dd/MM/yyyy";
    private static final String TIME = "hh:mm a";
    private static final String SHORT_DATE = "dd/MM/yy";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static Date parse(String pattern, String text) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * "5 minutes ago", "2 days ago" and so on, counted from now.
     */
    public static CharSequence getRelativeTimeSpanString(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }

    public static boolean isToday(Date date) {
        return date != null && isSameDay(date, new Date());
    }

    public static boolean isYesterday(Date date) {
        return date != null && isSameDay(date, addDays(new Date(), -1));
    }

    public static boolean isSameDay(Date first, Date second) {
        return startOfDay(first.getTime()).equals(startOfDay(second.getTime()));
    }

    /**
     * A day after today or later. Null is not a future date.
     */
    public static boolean isFutureDate(Date date) {
        return date != null && startOfDay(date.getTime()).after(startOfDay(System.currentTimeMillis()));
    }

    /**
     * A day before today or earlier. Null is not a past date.
     */
    public static boolean isPastDate(Date date) {
        return date != null && startOfDay(date.getTime()).before(startOfDay(System.currentTimeMillis()));
    }

    /**
     * Calendar days from the first date to the second: negative when the second is earlier.
     */
    public static int daysBetween(Date from, Date to) {
        return daysBetween(from.getTime(), to.getTime());
    }

    public static int daysBetween(long from, long to) {
        long start = startOfDay(from).getTimeInMillis();
        long end = startOfDay(to).getTimeInMillis();
        // Rounding absorbs the hour that a daylight-saving change adds or removes.
        return (int) Math.round((end - start) / (double) DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Whole calendar months from the first date to the second.
     */
    public static int monthsBetween(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        if (end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * Time of day for today's messages, "Yesterday", or a short date.
     */
    public static String getLastMsgDate(long timestamp) {
        Date date = new Date(timestamp);
        if (isToday(date)) return format(TIME, date);
        if (isYesterday(date)) return "Yesterday";
        return format(SHORT_DATE, date);
    }

    /**
     * e.g. "2017-03-05", the form the server takes for dates without a time.
     */
    public static String toDateOnlyString(Date date) {
        return format(DATE_ONLY, date);
    }

    public static Date parseOnlyDate(String text) {
        return parse(DATE_ONLY, text);
    }

    /**
     * e.g. "05 Mar 2017".
     */
    public static String toPrettyDateWithoutTime(Date date) {
        return format(PRETTY_DATE_WITHOUT_TIME, date);
    }

    public static Date parsePrettyDateWithoutTime(String text) {
        return parse(PRETTY_DATE_WITHOUT_TIME, text);
    }

    /**
     * e.g. "05 Mar".
     */
    public static String toShortPrettyDateWithoutYearAndTime(Date date) {
        return format(SHORT_PRETTY_DATE_WITHOUT_YEAR, date);
    }

    /**
     * e.g. "05 Mar 2017, 04:30 PM".
     */
    public static String toPrettyDate(Date date) {
        return format(PRETTY_DATE, date);
    }

    /**
     * Day/month/year as typed or picked, e.g. "5/3/2017".
     */
    public static Date parseIndianDate(String text) {
        return parse(INDIAN_DATE, text);
    }

    /**
     * Start date of an upcoming contest, e.g. "05 Mar".
     */
    public static String contestDate(Date date) {
        return format(SHORT_PRETTY_DATE_WITHOUT_YEAR, date);
    }
}
