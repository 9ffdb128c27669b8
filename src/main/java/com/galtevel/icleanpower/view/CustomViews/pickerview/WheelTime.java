/*
 * Builds a row of NumberPicker wheels inside the given LinearLayout for each of year, month, day,
 * hour, minute and second that options.type enables, and keeps one Calendar, current, as the
 * moment they all show. A wheel turn reads all six fields from current, replaces the turned one
 * and runs apply. apply bounds year, month and day by start and end, writes the result back into
 * current, and resets each shown wheel's range and value. setDate clamps a whole moment to
 * start/end before the same apply, and the constructor ends with setDate, so every wheel has its
 * range before it is first shown. The listener then receives a copy of current.
 */
package com.galtevel.icleanpower.view.CustomViews.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

/**
 * The wheels of a time picker: one NumberPicker per shown field (year, month, day, hour, minute,
 * second), each followed by its label. Years, months and days keep within the picker's range;
 * the days follow the chosen month's length. Fields that are not shown keep the value of the date
 * last set.
 */
class WheelTime {
    private static final String TAG = "WheelTime";

    /**
     * Called after every wheel turn with a copy of the resulting moment; setDate does not call it.
     */
    interface OnChangeListener {
        void onChange(Calendar current);
    }

    /**
     * Position i here lines up with position i in pickers, options.type, options.labels,
     * options.xOffsets and every values array passed to apply.
     */
    private static final int[] FIELDS = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    /**
     * Six slots, one per entry of FIELDS; a slot stays null when its field is not shown, and
     * showOnWheel skips null slots.
     */
    private final NumberPicker[] pickers = new NumberPicker[6];
    /**
     * When options supplies bounds, the same Calendar objects are stored rather than copies.
     */
    private final Calendar start;
    private final Calendar end;
    /**
     * Holds the shown moment; fields without a wheel keep whatever value it last had.
     */
    private final Calendar current = Calendar.getInstance();
    private OnChangeListener onChangeListener;

    WheelTime(Context context, LinearLayout container, PickerOptions options) {
        this.options = options;
        // With no bounds given the range is 1900-01-01 00:00:00 to 2100-12-31 23:59:59.
        if (options.startDate != null) {
            start = options.startDate;
        } else {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (options.endDate != null) {
            end = options.endDate;
        } else {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // Used only to turn the 2dp side margins of each wheel into pixels.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 6; i++) {
            // A field switched off gets neither a wheel nor its label.
            if (!options.type[i]) {
                continue;
            }
            // Captured so the formatter and change listener know which field their wheel edits.
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values are chosen by turning rather than typing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // The year prints as plain digits; every other field is zero-padded to two
                    // digits, e.g. 5 becomes "05". Locale.ENGLISH keeps the digits ASCII.
                    return index == 0 ? String.valueOf(value) : String.format(Locale.ENGLISH, "%02d", value);
                }
            });
            // NumberPicker's setTextColor and setTextSize exist only from API 29, so older devices
            // keep the default text style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(options.textColorCenter);
                if (options.contentSize > 0) {
                    // contentSize is in sp and is converted to pixels for setTextSize; a size of 0
                    // or less leaves the default.
                    picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentSize,
                            context.getResources().getDisplayMetrics()));
                }
            }
            setDividerColor(picker, options.dividerColor);
            picker.setTranslationX(options.xOffsets[i]);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Starting from all six current fields keeps the other fields fixed. The month
                    // wheel shows 1 to 12 while Calendar uses 0 to 11, so turning it to 2 stores 1
                    // (February).
                    int[] values = currentValues();
                    values[index] = index == 1 ? newVal - 1 : newVal;
                    // apply may move other wheels too: going from March 31 to February lowers the
                    // day to 28 or 29 and shrinks the day wheel's range.
                    apply(values);
                    if (onChangeListener != null) {
                        // The listener gets a clone, so it cannot change current.
                        onChangeListener.onChange(getCalendar());
                    }
                }
            });
            pickers[i] = picker;
            // Zero width with weight 1 splits the row evenly among the wheels; labels take only
            // the width of their text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            container.addView(picker, params);
            String label = options.labels[i];
            // A null or empty label adds no view.
            if (label != null && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextColor(options.textColorCenter);
                labelView.setGravity(Gravity.CENTER_VERTICAL);
                container.addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        // The first moment shown is options.date, or now. It passes through setDate, so it is
        // clamped to the bounds.
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Turns the wheels to the given moment, brought into the picker's range.
     */
    void setDate(Calendar date) {
        // Copies only the millisecond value, so the caller's Calendar is neither kept nor changed.
        current.setTimeInMillis(date.getTimeInMillis());
        // With the default bounds, a moment in 1850 becomes 1900-01-01 00:00:00.
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        // Runs even when no clamping happened, because apply is what sets the wheel ranges and
        // zeroes the milliseconds.
        apply(currentValues());
    }

    /**
     * @return a copy of the moment the wheels show
     */
    Calendar getCalendar() {
        return (Calendar) current.clone();
    }

    /**
     * Reads the six fields in FIELDS order; the month comes out as 0 to 11.
     */
    private int[] currentValues() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = current.get(FIELDS[i]);
        }
        return values;
    }

    /**
     * Sets the moment from field values (month 0 to 11), each brought into the range the fields
     * before it allow, and turns the shown wheels to it.
     */
    private void apply(int[] values) {
        // The order matters: the year is bounded first, the month's bounds depend on the year, and
        // the day's bounds depend on both.
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int year = clamp(values[0], startYear, endYear);
        // The month is floored only in the start year and capped only in the end year. With start
        // 2020-05-10, choosing 2020 allows months 4 to 11 (May to December).
        int minMonth = year == startYear ? start.get(Calendar.MONTH) : Calendar.JANUARY;
        int maxMonth = year == endYear ? end.get(Calendar.MONTH) : Calendar.DECEMBER;
        int month = clamp(values[1], minMonth, maxMonth);
        // The day is set to 1 first so that changing the month cannot roll over and
        // getActualMaximum measures the chosen month. For example, Jan 31 changed to February
        // would otherwise become early March.
        current.set(year, month, 1, values[3], values[4], values[5]);
        current.set(Calendar.MILLISECOND, 0);
        // The day floor rises above 1 only in the start year's start month.
        int minDay = year == startYear && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        // The true length of the chosen month, e.g. 29 for February in a leap year.
        int maxDay = current.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == end.get(Calendar.MONTH)) {
            maxDay = Math.min(maxDay, end.get(Calendar.DAY_OF_MONTH));
        }
        // Hour, minute and second are written as given and keep their full 0–23 and 0–59 wheels
        // regardless of start and end.
        int day = clamp(values[2], minDay, maxDay);
        current.set(Calendar.DAY_OF_MONTH, day);

        showOnWheel(0, startYear, endYear, year);
        // The month wheel is 1-based, so its bounds and value are shifted up by one.
        showOnWheel(1, minMonth + 1, maxMonth + 1, month + 1);
        showOnWheel(2, minDay, maxDay, day);
        showOnWheel(3, 0, 23, values[3]);
        showOnWheel(4, 0, 59, values[4]);
        showOnWheel(5, 0, 59, values[5]);
    }

    /**
     * Does nothing for a field that has no wheel.
     */
    private void showOnWheel(int index, int min, int max, int value) {
        NumberPicker picker = pickers[index];
        if (picker == null) {
            return;
        }
        // the new minimum may lie above the old maximum, and the new maximum below the old minimum
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // Always within the new range, because apply clamped the value to the same bounds.
        picker.setValue(value);
        // Set after the range, because changing the min or max on the platform NumberPicker
        // recomputes wrapping.
        picker.setWrapSelectorWheel(options.cyclic);
    }

    /**
     * Limits value to [min, max]; if min is larger than max, min is returned.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Writes the picker's private divider field by reflection. If the field is missing or access
     * fails, only a warning is logged and the default divider stays.
     */
    private static void setDividerColor(NumberPicker picker, int color) {
        try {
            // NumberPicker offers no setter for the divider drawable
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            Log.w(TAG, "divider colour not set: " + e);
        }
    }
}
