package com.galtevel.icleanpower.view.CustomViews.pickerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picker for a span: a start and an end date, shown side by side above one set of wheels. A tap
 * on either date puts it on the wheels (it is then drawn in the choose-date colour). On confirm
 * the dates are put in order and the span is kept to at most one month (MONTH, the default:
 * days are chosen) or one year (YEAR: months are chosen) from the start, then both go to the
 * OnDoubleTimeSelectListener.
 */
public class DoubleTimePickerView extends BasePickerView {

    /** the span is at most one month */
    public static final int MONTH = 0;
    /** the span is at most one year */
    public static final int YEAR = 1;

    public interface OnDoubleTimeSelectListener {
        /**
         * @param startDate the start of the span
         * @param endDate   the end of the span
         * @param v         the confirm button
         */
        void onDoubleTimeSelect(Date startDate, Date endDate, View v);
    }

    private final OnDoubleTimeSelectListener listener;
    private final WheelTime wheelTime;
    private final TextView tvStart;
    private final TextView tvEnd;
    private final SimpleDateFormat format;
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();
    private boolean editingStart = true;
    private int chooseType = MONTH;

    private DoubleTimePickerView(Context context, PickerOptions options, OnDoubleTimeSelectListener listener) {
        super(context, options);
        this.listener = listener;
        String pattern = options.type[2] ? "yyyy-MM-dd" : options.type[1] ? "yyyy-MM" : "yyyy";
        format = new SimpleDateFormat(pattern, Locale.getDefault());

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tabs.setPadding(padding, padding, padding, 0);
        tvStart = createTab();
        tvEnd = createTab();
        TextView to = new TextView(context);
        to.setText("~");
        to.setTextColor(options.textColorCenter);
        to.setPadding(padding, 0, padding, 0);
        tabs.addView(tvStart, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(to);
        tabs.addView(tvEnd, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(tabs);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editingStart = true;
                wheelTime.setDate(startDate);
                refreshTabs();
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editingStart = false;
                wheelTime.setDate(endDate);
                refreshTabs();
            }
        });

        wheelTime = new WheelTime(context, wheelsContainer, options);
        startDate = wheelTime.getCalendar();
        endDate = (Calendar) startDate.clone();
        wheelTime.setOnChangeListener(new WheelTime.OnChangeListener() {
            @Override
            public void onChange(Calendar current) {
                if (editingStart) {
                    startDate = current;
                } else {
                    endDate = current;
                }
                refreshTabs();
            }
        });
        attachContent();
        refreshTabs();
    }

    /**
     * @param chooseType MONTH or YEAR, the longest span allowed
     */
    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    /**
     * Shows the given span; the start date goes on the wheels.
     */
    public void setDoubleData(Calendar start, Calendar end) {
        editingStart = true;
        wheelTime.setDate(end);
        endDate = wheelTime.getCalendar();
        wheelTime.setDate(start);
        startDate = wheelTime.getCalendar();
        refreshTabs();
    }

    @Override
    protected void onSubmit(View v) {
        Calendar start = startDate;
        Calendar end = endDate;
        if (end.before(start)) {
            start = endDate;
            end = startDate;
        }
        Calendar latest = (Calendar) start.clone();
        if (chooseType == YEAR) {
            latest.add(Calendar.YEAR, 1);
            latest.add(Calendar.MONTH, -1);
        } else {
            latest.add(Calendar.MONTH, 1);
            latest.add(Calendar.DAY_OF_MONTH, -1);
        }
        if (end.after(latest)) {
            end = latest;
        }
        if (listener != null) {
            listener.onDoubleTimeSelect(start.getTime(), end.getTime(), v);
        }
    }

    private void refreshTabs() {
        tvStart.setText(format.format(startDate.getTime()));
        tvEnd.setText(format.format(endDate.getTime()));
        markTab(tvStart, editingStart);
        markTab(tvEnd, !editingStart);
    }

    private void markTab(TextView tab, boolean chosen) {
        int color = chosen ? options.chooseDateColor : options.textColorCenter;
        tab.setTextColor(color);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) context.getResources().getDisplayMetrics().density, chosen ? color : 0xFFDDDDDD);
        frame.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        tab.setBackground(frame);
    }

    private TextView createTab() {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        return tab;
    }

    public static class Builder extends BaseBuilder<Builder> {

        private final OnDoubleTimeSelectListener listener;

        public Builder(Context context, OnDoubleTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** colour of the date that is on the wheels */
        public Builder setChooseDateColor(int color) {
            options.chooseDateColor = color;
            return this;
        }

        public DoubleTimePickerView build() {
            return new DoubleTimePickerView(context, options.clone(), listener);
        }
    }
}
