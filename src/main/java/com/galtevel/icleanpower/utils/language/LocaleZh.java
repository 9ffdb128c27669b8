/*
 * Formats numbers and timestamps for Chinese display, and parses slash-separated date strings back
 * into epoch milliseconds. The number methods scale a value by 10,000 or 100,000,000 and pair it
 * with a unit string from app resources. Every call builds its own SimpleDateFormat, so no
 * formatter state is shared between calls. Formatting methods return an empty string on failure,
 * and parsing methods return 0.
 */
package com.galtevel.icleanpower.utils.language;

import android.content.Context;
import android.util.Log;

import com.galtevel.icleanpower.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LocaleZh {
    public static final String TAG = "LocaleZh";

    /**
     * Picks a scale by magnitude. Below 10,000 it returns the raw double plus a trailing space, so
     * 12 gives "12.0 ". Up to 100,000,000 it divides by 10,000 and appends the R.string.thousand
     * text, so 25000 gives 2.5 then that text. Above that it divides by 100,000,000 and appends
     * R.string.billion.
     */
    public static String numberFormat(Context context, double number) {
        String str = "";
        Log.i(TAG, "locale zh numberFormat");
        if (number < 10000) {
            return number + " ";
        }
        if ((number < 100000000) && number >= 10000) {
            return number / 10000 + context.getString(R.string.thousand);
        } else if (number >= 100000000) {
            return number / 100000000 + context.getString(R.string.billion);
        }
        // Only NaN fails every range check and reaches this line.
        return str;
    }

    /**
     * Uses the same ranges as numberFormat, but returns the scaled number at index 0 and the unit
     * at index 1. Below 10,000 the unit is empty.
     */
    public static String[] numberFormatToUnit2(Context context, double number) {
        String[] str = new String[2];
        if (number < 10000) {
            str[0] = String.valueOf(number);
            str[1] = "";
            return str;
        }
        if ((number < 100000000) && number >= 10000) {
            str[0] = String.valueOf(number / 10000);
            str[1] = context.getString(R.string.thousand);
            return str;
        } else if (number >= 100000000) {
            str[0] = String.valueOf(number / 100000000);
            str[1] = context.getString(R.string.billion);
            return str;
        }
        // Only NaN gets here, and both slots are still null.
        return str;
    }

    /**
     * yyyy
     */
    public static String getFormatTimeYYYY(long time) {
        // Uses the device default time zone. Any exception is logged and an empty string is
        // returned.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.CHINA);
            return format.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeYYYY]", e);
        }
        return "";
    }

    /**
     * yyyy/MM
     */
    public static String getFormatTimeYYMM(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM",
                    Locale.CHINA);
            return format.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeYYMM]", e);
        }
        return "";
    }

    /**
     * Format - yyyy/MM/dd HH:mm:ss
     */
    public static String getFormatTimeMMMddyyyyHHmmss(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss", Locale.CHINA);
            return format.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeMMMddyyyyHHmmss]", e);
        }
        return "";
    }

    /**
     * Unlike the one-argument form, this uses the device default locale and builds the zone from
     * offset text: "+8" becomes "GMT+8:00". An ID that TimeZone cannot parse falls back to GMT.
     */
    public static String getFormatTimeMMMddyyyyHHmmss(long time, String timeZone) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT" + timeZone + ":00"));
            return sdf.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeMMMddyyyyHHmmss]", e);
        }
        return "";
    }

    /**
     * 格式化时间
     *
     * @return yyyy/MM/dd HH:mm
     */
    public static String getFormatTimeMMMddyyyyHHmm(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm",
                    Locale.CHINA);
            return format.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeMMMddyyyyHHmmss]", e);
        }
        return "";
    }

    /**
     * Format - yyyy/MM/dd
     */
    public static String getFormatTimeMMMddyyyy(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",
                    Locale.CHINA);
            return format.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeMMMddyyyy]", e);
        }
        return "";
    }

    public static String getFormatTimeMMMdd(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.CHINA);
            return format.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeMMMdd]", e);
        }
        return "";
    }

    public static String getFormatTimeMMMdd(long time, String timeZone) {
        try {
            // Builds the zone the same way as the two-argument full-date overload.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT" + timeZone + ":00"));
            return sdf.format(new Date(time));
        } catch (Exception e) {
            Log.e(TAG, "[getFormatTimeMMMdd]", e);
        }
        return "";
    }

    /**
     * The pattern has no year, so the parsed date falls in 1970 in the default zone. Unparseable
     * text yields 0, which is also the epoch value.
     */
    public static long getMillisFromMMDD(String date) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.CHINA);
        long resultDate = 0;
        try {
            resultDate = format.parse(date).getTime();
        } catch (ParseException e) {
            Log.e("Utils", date + " is not a format string", e);
        }
        return resultDate;
    }

    /**
     * Expects the full pattern from year to seconds, as in "2020/01/02 03:04:05".
     */
    public static long getMillisFromMMDDHHmmss(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
                Locale.CHINA);
        long resultDate = 0;
        try {
            resultDate = format.parse(date).getTime();
        } catch (ParseException e) {
            Log.e("Utils", date + " is not a format string", e);
        }
        return resultDate;
    }

    public static long getMillisFromYYMMDD(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",
                Locale.CHINA);
        long resultDate = 0;
        try {
            resultDate = format.parse(date).getTime();
        } catch (ParseException e) {
            Log.e("Utils", date + " is not a format string", e);
        }
        return resultDate;
    }


    public static boolean isLtTenHundred(double dimensionValue) {
        // Compares raw IEEE bit patterns rather than values. For non-negative inputs this keeps
        // numeric order, so 9999.5 gives true and 10000 gives false. Any negative input has the
        // sign bit set, which makes a negative long, so it also returns true. NaN's bits exceed
        // those of 10000, so NaN returns false.
        if (Double.doubleToLongBits(dimensionValue) < Double.doubleToLongBits(10000)) {
            return true;
        }
        return false;
    }

}
