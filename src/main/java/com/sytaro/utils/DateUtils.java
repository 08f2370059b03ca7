/*
 * Static date helpers built on SimpleDateFormat and Calendar: pattern constants, conversions
 * between timestamps, strings and Date objects, elapsed-time arithmetic, and Chinese relative
 * labels such as 今天 or N天前. Each parse or format call creates its own SimpleDateFormat. parseDate,
 * str2Date and getMillis also store their latest result in the public static date or calendar
 * field, so those fields hold whatever the most recent call left there. Failed parses return null,
 * while format(Date, String) returns an empty string.
 */
package com.sytaro.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    public static final String fullFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyyMMddFormat = "yyyy-MM-dd";
    public static final String fullFormat_NoSecond = "yyyy-MM-dd HH:mm";
    public static final String fullymdFormat = "yyyy/MM/dd HH:mm:ss";
    public static final String yy_mm_dd_mm_ss_Format = "yy-MM-dd HH:mm";
    public static final String yy_mm_dd_mm_ss_Format1 = "yy-MM-dd HH:mm:ss";

    public static final String ymdFormat = "yyyy年MM月dd日";
    public static final String yyyyMMddFormatPoint = "yyyy.MM.dd";
    public static final String fullFormatNoSecond = "yyyy.MM.dd HH:mm";
    public static final String MMddFormat = "MM-dd";
    public static final String timeFormat = "HH:mm:ss";
    public static final String timeFormat2 = "HH:mm";
    public static final String timeFormat3 = "MM-dd HH:mm";

    /**
     * Assigned by parseDate and str2Date on each successful parse, just before the same value is
     * returned.
     */
    public static Date date = null;
    /**
     * Reassigned with a fresh Calendar by every getMillis call.
     */
    public static Calendar calendar = null;

    public static int getCurrentTime() {
        // Current time in whole seconds since the epoch, cast to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String releaseTime(String time) {
        return releaseTime(time, "yyyy-MM-dd");
    }

    /**
     * 将时间戳转化为指定格式
     */
    public static String releaseTime(String time, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        long time_ = 0;
        // Input shorter than 13 characters is treated as seconds and scaled to milliseconds, e.g.
        // "86400" becomes 86400000 ms; longer input is used as milliseconds. Non-numeric text
        // throws NumberFormatException.
        if (time.length() < 13) {
            time_ = Long.parseLong(time) * 1000;
        } else {
            time_ = Long.parseLong(time);
        }
        return sdf.format(new Date(time_));
    }

    public static String format(long longDate, String format) {
        return format(new Date(longDate), format);
    }

    public static Date parseDate(String strDate, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // If the pattern has no dash, dashes in the input become slashes, so dash-written
            // input still parses against a slash pattern such as fullymdFormat.
            String dt = format.contains("-") ? strDate : strDate.replaceAll("-", "/");
            // Non-empty input shorter than the pattern is padded with the pattern's remaining
            // tail, with pattern letters turned to '0'. E.g. a 10-character date against
            // fullFormat (19 characters) gets " 00:00:00" appended and parses as midnight.
            if ((!dt.equals("")) && (dt.length() < format.length())) {
                dt += format.substring(dt.length()).replaceAll("[YyMmDdHhSs]",
                        "0");
            }
            date = sdf.parse(dt);
        } catch (Exception e) {
            return null;
        }
        return date;
    }

    public static String format(Date date, String format) {
        String result = "";
        try {
            if (date != null) {
                // Locale.US fixes any month or day names the pattern produces. A null date, or a
                // pattern that makes SimpleDateFormat throw, leaves the empty-string result.
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                result = sdf.format(date);
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public static String format(Date date) {
        return format(date, yyyyMMddFormatPoint);
    }

    public static String formatMMdd(Date date) {
        return format(date, "MM.dd");
    }

    public static Date parseDate(String strDate) {
        return parseDate(strDate, "yyyy.MM.dd");
    }

    public static long getMillis(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    /**
     * Differences are taken from lastDate in epoch milliseconds and truncated by integer division;
     * e.g. a gap of 90000 ms gives getSecond 90, getMinute 1 and getHour 0.
     */
    public static int getSecond(Date date, long lastDate) {
        return (int) ((getMillis(date) - lastDate) / 1000);
    }

    public static int getMinute(Date date, long lastDate) {
        return (int) ((getMillis(date) - lastDate) / 1000 / 60);
    }

    public static int getHour(Date date, long lastDate) {
        return (int) ((getMillis(date) - lastDate) / 1000 / 3600);
    }

    /**
     * 将字符串按指定格式解析为日期
     */
    public static Date str2Date(String time, String format) {
        // Null or empty input returns null without parsing; a parse failure prints the stack trace
        // and also returns null.
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return date;
        } else {
            return null;
        }
    }

    /**
     * 获取下一个11点整的毫秒数
     */
    public static long getTaskTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        // From 11:00 onward the target moves to the next day, so the result is always later than
        // now: at 10:59 it is today's 11:00, at 11:00 it is tomorrow's.
        if (c.get(Calendar.HOUR_OF_DAY) >= 11) {
            // On the last day of the year, DAY_OF_YEAR + 1 rolls into the next year because a
            // default Calendar is lenient.
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + 1);
        }
        c.set(Calendar.HOUR_OF_DAY, 11);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND, 00);
        c.set(Calendar.MILLISECOND, 00);

        return c.getTimeInMillis();
    }

    /**
     * 计算时间差
     */
    public static int intervalDays(Date lastTime) {
        int day = 0;
        if (lastTime != null) {
            Date currrentTime = new Date();
            // Counts whole 24-hour periods since lastTime, truncated: 47 hours gives 1. A future
            // lastTime gives a negative count, and null gives 0.
            day = (int) ((currrentTime.getTime() - lastTime.getTime()) / (24 * 60 * 60 * 1000));
        }
        return day;
    }

    public static boolean isBless() {
        Calendar cdNow = Calendar.getInstance();
        cdNow.setTime(new Date());
        int month = cdNow.get(Calendar.MONTH);
        int day = cdNow.get(Calendar.DAY_OF_MONTH);
        // True only on three fixed month/day pairs of the current local date; MONTH is zero-based,
        // so Calendar constants are compared rather than plain numbers.
        if ((month == Calendar.FEBRUARY && day == 1)
                || (month == Calendar.APRIL && day == 8)
                || (month == Calendar.NOVEMBER && day == 1)) {
            return true;
        }
        return false;
    }

    public static String editDay(Date time, boolean isAdd) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(time);
        // Moves one day forward or back, rolling across month and year ends. The set() call writes
        // back the same year, month and day, and only the yyyy-MM-dd part reaches the result.
        gc.add(Calendar.DAY_OF_MONTH, isAdd ? 1 : -1);
        gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
                gc.get(Calendar.DAY_OF_MONTH));
        return format(gc.getTime(), DateUtils.yyyyMMddFormat);
    }

    /**
     * Indexed by DAY_OF_WEEK - 1, because Calendar numbers SUNDAY as 1 through SATURDAY as 7.
     */
    public static String[] WEEK_NAME = {"周日", "周一", "周二", "周三", "周四", "周五",
            "周六"};

    /**
     * 将时间转为周几或者今天
     */
    public static String formatWeekOrToday(Date time) {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DATE);
        calendar.setTime(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Relative labels apply only when year and month match, comparing day of month. If today
        // is the 1st, a time on the previous month's last day falls through to its weekday name
        // instead of 昨天.
        if (nowYear == year && nowMonth == month) {
            int sub = day - nowDay;
            switch (sub) {
                case -2:
                    // 前天
                    return "前天";
                case -1:
                    // 昨天
                    return "昨天";
                case 0:
                    // 今天
                    return "今天";
                case 1:
                    // 明天
                    return "明天";
                case 2:
                    // 后天
                    return "后天";
            }
        }
        return WEEK_NAME[week - 1];
    }

    public static String formatDaysChoice(long time) {
        return formatDaysChoice(new Date(time));
    }

    /**
     * 将时间转为相对当前的描述，如刚刚、几分钟前、几天前
     */
    public static String formatDaysChoice(Date time) {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinutes = calendar.get(Calendar.MINUTE);
        calendar.setTime(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Day distance is the day-of-year difference plus the year difference times the length of
        // the given time's year, taken as absolute, so past and future times are labelled alike.
        int sub = Math.abs(day - nowDay + (year - nowYear) * calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        // Minute distance compares only times of day and is used only when sub is 0. E.g. 09:10
        // against now 10:25 gives 75 minutes, subHout 1 and the label 1小时前.
        int subMinutes = Math.abs(hour * 60 + minutes - nowHour * 60 - nowMinutes);
        int subHout = subMinutes / 60;
        // More than seven days apart shows the full date and time; two to seven days shows N天前;
        // one day shows 昨天.
        if (sub > 7) {
            return format(time, fullFormat_NoSecond);
        } else if (sub >= 2) {
            return sub + "天前";
        } else if (sub == 1) {
            return "昨天";
        } else if (sub == 0) {
            if (subHout == 0) {
                if (subMinutes == 0) {
                    return "刚刚";
                }
                return subMinutes + "分钟前";
            }
            return subHout + "小时前";
        }
        return WEEK_NAME[week - 1];
    }


}
