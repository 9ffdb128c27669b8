package com.galtevel.icleanpower.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between epoch milliseconds and text. The patterns are the app's "yyyy/MM/dd" ones,
 * so text written here is read back by Utils.getMillisFromYYMMDD and the other way round.
 */
public class TimeUtils {

    public static final SimpleDateFormat DEFAULT_FORMAT =
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DEFAULT_FORMAT_YYMMDD =
            new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE =
            new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_FORMAT);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * @return the time, or -1 when the text does not fit the format
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * @return millis moved by timeSpan units of unit milliseconds, e.g. (t, -1, 86400000) is a
     * day before t
     */
    public static long getMillis(long millis, long timeSpan, int unit) {
        return millis + timeSpan * unit;
    }
}
