package com.galtevel.icleanpower.view.CustomViews.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Picker for one moment, with a wheel for each column chosen by setType (year, month, day, hour,
 * minute, second). Confirm hands the chosen moment to the OnTimeSelectListener. Built with
 * {@code new TimePickerView.Builder(context, listener)...build()}; one builder may build several
 * pickers, each keeping the settings the builder had at its build().
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        /**
         * @param date the chosen moment
         * @param v    the confirm button
         */
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener timeSelectListener;
    private final WheelTime wheelTime;

    private TimePickerView(Context context, PickerOptions options, OnTimeSelectListener listener) {
        super(context, options);
        this.timeSelectListener = listener;
        wheelTime = new WheelTime(context, wheelsContainer, options);
        attachContent();
    }

    /**
     * Turns the wheels to the given moment (kept within the picker's range).
     */
    public void setDate(Calendar date) {
        wheelTime.setDate(date);
    }

    @Override
    protected void onSubmit(View v) {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(wheelTime.getCalendar().getTime(), v);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {

        private final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public TimePickerView build() {
            return new TimePickerView(context, options.clone(), listener);
        }
    }
}
