package com.galtevel.icleanpower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: time text in the app's "yyyy/MM/dd" patterns, number and unit
 * text, input checks and filters, screen sizes and small bitmap work.
 */
public class Utils {

    private static final String TAG = "Utils";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^((0\\d{2,3}-?)?\\d{7,8}|1\\d{10})$");

    // ------------------------------------------------------------------ time text

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String format(String pattern, long time, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT" + timeZone + ":00"));
        return sdf.format(new Date(time));
    }

    /**
     * yyyy
     */
    public static String getFormatTimeYYYY(long time) {
        return format("yyyy", time);
    }

    /**
     * yyyy/MM
     */
    public static String getFormatTimeYYYYMM(long time) {
        return format("yyyy/MM", time);
    }

    /**
     * yyyy/MM/dd, read back by getMillisFromYYMMDD
     */
    public static String getFormatTimeYYMMDD(long time) {
        return format("yyyy/MM/dd", time);
    }

    /**
     * MM/dd
     */
    public static String getFormatTimeMMDD(long time) {
        return format("MM/dd", time);
    }

    /**
     * MM/dd in the zone GMT+timeZone, timeZone like "+8" or "-5"
     */
    public static String getFormatTimeMMDD(long time, String timeZone) {
        return format("MM/dd", time, timeZone);
    }

    /**
     * HH:mm
     */
    public static String getFormatTimeHHMM(long time) {
        return format("HH:mm", time);
    }

    /**
     * MM/dd HH:mm
     */
    public static String getFormatTimeMMDDHHMM(long time) {
        return format("MM/dd HH:mm", time);
    }

    /**
     * yyyy/MM/dd HH:mm:ss
     */
    public static String getFormatTimeYYMMDDHHMMSS(long time) {
        return format("yyyy/MM/dd HH:mm:ss", time);
    }

    /**
     * yyyy/MM/dd HH:mm:ss, read back by getMillisFromYYMMDDHHmmss
     */
    public static String getFormatTimeYYMMDDHHMMSS1(long time) {
        return format("yyyy/MM/dd HH:mm:ss", time);
    }

    /**
     * yyyy/MM/dd HH:mm:ss
     */
    public static String getFormatTimeYYMMDDHHmmss2(long time) {
        return format("yyyy/MM/dd HH:mm:ss", time);
    }

    /**
     * yyyy/MM/dd HH:mm:ss in the zone GMT+timeZone, timeZone like "+8" or "-5"
     */
    public static String getFormatTimeYYMMDDHHmmss2(long time, String timeZone) {
        return format("yyyy/MM/dd HH:mm:ss", time, timeZone);
    }

    /**
     * yyyyMMddHHmmss, for file names
     */
    public static String getFormatTimeNoDivede(long time) {
        return format("yyyyMMddHHmmss", time);
    }

    /**
     * @return a number made of the current time, yyyyMMddHHmmss
     */
    public static String generateNumberFromTime() {
        return getFormatTimeNoDivede(System.currentTimeMillis());
    }

    /**
     * @param date yyyy/MM/dd
     * @return its midnight, or 0 when the text is not such a date
     */
    public static long getMillisFromYYMMDD(String date) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            Log.e(TAG, date + " is not a format string", e);
        }
        return 0;
    }

    /**
     * @param date yyyy/MM/dd HH:mm:ss; a bare yyyy/MM/dd (as the date dialogs are given) counts as
     *             its midnight
     * @return the time, or 0 when the text is neither
     */
    public static long getMillisFromYYMMDDHHmmss(String date) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return getMillisFromYYMMDD(date);
        }
    }

    /**
     * @return the midnight that starts the day of time
     */
    public static long getHandledTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // ------------------------------------------------------------------ numbers and units

    /**
     * Double.MIN_VALUE marks a value the server did not give (see net/JSONReader).
     */
    public static boolean isDoubleMinValue(double value) {
        return Double.doubleToLongBits(value) == Double.doubleToLongBits(Double.MIN_VALUE);
    }

    public static boolean isIntegerMinValue(int value) {
        return value == Integer.MIN_VALUE;
    }

    private static String fixed(double value, int scale, boolean grouping) {
        NumberFormat fmt = NumberFormat.getNumberInstance(Locale.ENGLISH);
        fmt.setGroupingUsed(grouping);
        fmt.setMaximumFractionDigits(scale);
        fmt.setMinimumFractionDigits(scale);
        fmt.setRoundingMode(RoundingMode.HALF_UP);
        return fmt.format(value);
    }

    /**
     * @return value with scale decimals (half up), without grouping, e.g. round(2.345, 2) is
     * "2.35"
     */
    public static String round(double value, int scale) {
        return fixed(value, scale, false);
    }

    public static String getFormatString1Point(double value) {
        return fixed(value, 1, false);
    }

    public static String getFormatString2Point(double value) {
        return fixed(value, 2, false);
    }

    /**
     * @param pattern a DecimalFormat-like pattern: its decimals give the scale, a comma turns
     *                grouping on, e.g. "###,###.00" gives "1,234.50"
     */
    public static String numberFormat(BigDecimal value, String pattern) {
        int point = pattern.indexOf('.');
        int scale = point < 0 ? 0 : pattern.length() - point - 1;
        return fixed(value.doubleValue(), scale, pattern.indexOf(',') >= 0);
    }

    /**
     * @return the unit text of a signal; a missing unit gives ""
     */
    public static String parseUnit(String unit) {
        if (unit == null || "null".equals(unit)) {
            return "";
        }
        return unit;
    }

    /**
     * @return the divisor that brings value below ten thousand: 1, 10^4 or 10^8
     */
    public static float getNumberUnitConversionMultiple(float value) {
        if (value >= 100000000f) {
            return 100000000f;
        } else if (value >= 10000f) {
            return 10000f;
        }
        return 1f;
    }

    /**
     * @return the unit word that goes with getNumberUnitConversionMultiple(value)
     */
    public static String getNumberUnit(float value, Context context) {
        if (value >= 100000000f) {
            return context.getString(R.string.billion);
        } else if (value >= 10000f) {
            return context.getString(R.string.thousand);
        }
        return "";
    }

    public static String getUnitConversionkWhUnit(float value, Context context) {
        return getNumberUnit(value, context) + "kWh";
    }

    /**
     * @return an energy in kWh as text with its unit, e.g. 25000 gives "2.50" + the ten-thousand
     * word + "kWh"; a missing value gives "N/A"
     */
    public static String getUnitConversionkWhValue(double value, Context context) {
        if (isDoubleMinValue(value)) {
            return "N/A";
        }
        float multiple = getNumberUnitConversionMultiple((float) value);
        return fixed(value / multiple, 2, true) + getUnitConversionkWhUnit((float) value, context);
    }

    /**
     * @return a power in kW as text in kW, MW or GW, e.g. 1500 gives "1.50MW"; a missing value
     * gives "N/A"
     */
    public static String handlePowerUnit(double power) {
        if (isDoubleMinValue(power)) {
            return "N/A";
        }
        if (power >= 1000000) {
            return fixed(power / 1000000, 2, true) + "GW";
        } else if (power >= 1000) {
            return fixed(power / 1000, 2, true) + "MW";
        }
        return fixed(power, 2, true) + "kW";
    }

    /**
     * @return a file size in B, K, M or G with two decimals, e.g. "612.00K"
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        }
        return df.format((double) size / 1073741824) + "G";
    }

    public static String getLongitudeLatitude(double value) {
        return fixed(value, 6, false);
    }

    /**
     * @return the currency sign of the user's currency (LocalData crrucy "1" to "5"), "" when
     * none is known
     */
    public static String getCurrencyType() {
        String crrucy = LocalData.getInstance().getCrrucy();
        if ("1".equals(crrucy) || "3".equals(crrucy)) {
            return "￥";
        } else if ("2".equals(crrucy)) {
            return "$";
        } else if ("4".equals(crrucy)) {
            return "€";
        } else if ("5".equals(crrucy)) {
            return "￡";
        }
        return "";
    }

    public static int range(int min, int max, int value) {
        return Math.max(min, Math.min(max, value));
    }

    // ------------------------------------------------------------------ strings

    /**
     * @return the comma-separated items of text; null or "" gives an empty list
     */
    public static List<String> stringToList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return list;
        }
        list.addAll(Arrays.asList(text.split(",")));
        return list;
    }

    /**
     * @return text with the first occurrence of part taken out
     */
    public static String getNewString(String text, String part) {
        return text.replaceFirst(Pattern.quote(part), "");
    }

    /**
     * @return the parts of text between the literal separator
     */
    public static List<String> getNewStringToList(String text, String separator) {
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator))));
    }

    /**
     * @return the part of text after the first start and before the next end (or the text's end)
     */
    public static String getSomeString(String text, String start, String end) {
        int from = text.indexOf(start);
        from = from < 0 ? 0 : from + start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }

    /**
     * @return one JSON object holding each object of objects and each list of arrays under its key
     */
    public static String createReqArgs(HashMap<String, Map<String, String>> objects,
                                       HashMap<String, List<Map<String, String>>> arrays) {
        JSONObject root = new JSONObject();
        try {
            for (Map.Entry<String, Map<String, String>> entry : objects.entrySet()) {
                root.put(entry.getKey(), new JSONObject(entry.getValue()));
            }
            for (Map.Entry<String, List<Map<String, String>>> entry : arrays.entrySet()) {
                JSONArray array = new JSONArray();
                for (Map<String, String> item : entry.getValue()) {
                    array.put(new JSONObject(item));
                }
                root.put(entry.getKey(), array);
            }
        } catch (JSONException e) {
            Log.e(TAG, "createReqArgs", e);
        }
        return root.toString();
    }

    // ------------------------------------------------------------------ input checks

    public static boolean emailValidation(String email) {
        return EMAIL.matcher(email).matches();
    }

    public static boolean isMobileNO(String number) {
        return MOBILE.matcher(number).matches();
    }

    /**
     * @return true for a mobile number or a fixed line with an optional area code
     */
    public static boolean isFormatPhone(String number) {
        return PHONE.matcher(number).matches();
    }

    /**
     * @return true when the password is 6 to 64 characters long
     */
    public static boolean isPswValidation(String password) {
        return password.length() >= 6 && password.length() <= 64;
    }

    /**
     * Checks a typed parameter against its range; each bound is inclusive when its flag is set,
     * and isInt asks for a whole number. A value that fails gets the range as error on the field.
     */
    public static boolean showCheckQuest(Double value, Double max, Double min, boolean containsMax,
                                         boolean containsMin, EditText editText, boolean isInt) {
        boolean belowMax = containsMax ? value <= max : value < max;
        boolean aboveMin = containsMin ? value >= min : value > min;
        boolean whole = !isInt || value == Math.floor(value);
        if (belowMax && aboveMin && whole) {
            return true;
        }
        String minText = isInt ? String.valueOf(min.longValue()) : String.valueOf(min);
        String maxText = isInt ? String.valueOf(max.longValue()) : String.valueOf(max);
        editText.setError(String.format(editText.getContext().getString(R.string.parameter_range_1), minText, maxText));
        editText.requestFocus();
        return false;
    }

    /**
     * @return a filter that refuses emoji and other pictographs
     */
    public static InputFilter getEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    private static InputFilter patternFilter(final Pattern pattern) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return pattern.matcher(result).matches() ? null : "";
            }
        };
    }

    /**
     * @return a filter for a decimal number with at most decimals digits after the point
     */
    public static InputFilter numberFilter(int decimals) {
        return patternFilter(Pattern.compile("^-?\\d*(\\.\\d{0," + decimals + "})?$"));
    }

    /**
     * @return a filter for a number with at most digits digits before the point
     */
    public static InputFilter numberNumFilter(int digits) {
        return patternFilter(Pattern.compile("^\\d{0," + digits + "}(\\.\\d*)?$"));
    }

    /**
     * @return a filter for a whole number without leading zeros
     */
    public static InputFilter numberZeroFilter() {
        return patternFilter(Pattern.compile("^(0|[1-9]\\d*)?$"));
    }

    /**
     * @return true when the touch falls outside the focused EditText v
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            Rect rect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            return !rect.contains((int) event.getX(), (int) event.getY());
        }
        return false;
    }

    /**
     * @return true when the missing-value marker stands for latitude or longitude
     */
    public static boolean judgeLatlngIsNull(double latitude, double longitude) {
        return isDoubleMinValue(latitude) || isDoubleMinValue(longitude);
    }

    /**
     * @return true when latitude or longitude is off the globe
     */
    public static boolean judgeLatlngIsInvalid(double latitude, double longitude) {
        return latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180;
    }

    // ------------------------------------------------------------------ device and app

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return {width px, height px, density, status bar height px}
     */
    public static float[] getScreenWH(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float statusBarHeight = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        }
        return new float[]{metrics.widthPixels, metrics.heightPixels, metrics.density, statusBarHeight};
    }

    public static void closeSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @return true when the screen in front (the app's last resumed activity, see MyApplication)
     * is className, or is hosted by it (a tab of a TabActivity)
     */
    public static boolean isForeground(Context context, String className) {
        Activity activity = MyApplication.getApplication().getCurrentActivity();
        while (activity != null) {
            if (className.equals(activity.getClass().getName())) {
                return true;
            }
            activity = activity.getParent();
        }
        return false;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static int getLocalVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getLocalVersion", e);
        }
        return 0;
    }

    public static String getLocalVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getLocalVersionName", e);
        }
        return "";
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return the language of the app's configuration, e.g. "zh"
     */
    public static String getConfigLanguge(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * @return the language of the default locale, e.g. "en"
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return the default locale as language_COUNTRY, e.g. "zh_CN", sent in the language headers
     */
    public static String getLanguageOther() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Deletes the directory and everything under it.
     */
    public static boolean deleteDirectory(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    // ------------------------------------------------------------------ bitmaps

    /**
     * @return the image at path scaled and cut to width x height
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(Math.min(options.outWidth / width, options.outHeight / height), 1);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * @return the rotation of the photo at path from its EXIF orientation: 0, 90, 180 or 270
     */
    public static int getPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.e(TAG, "getPictureDegree", e);
        }
        return 0;
    }

    public static Bitmap rotaingPic(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the image at uri through Fresco's pipeline and hands the bitmap to subscriber, on the
     * thread that delivers the result.
     */
    public static void loadFrescoBitmap(Uri uri, Context context, BaseBitmapDataSubscriber subscriber) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
