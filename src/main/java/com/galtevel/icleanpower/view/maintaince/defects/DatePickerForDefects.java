/*
 * Wraps an AlertDialog holding a DatePicker and an optional TimePicker so the user can pick a day,
 * and optionally an hour and minute, as a millisecond timestamp. Picker listeners keep a pending
 * value in mActDate. The positive button commits it to mOldTime and hands it to the callbacks. A
 * dismiss without confirming puts the pickers back to mOldTime. isOK records whether the last
 * showing was confirmed, and the getters read it to choose between the committed time and the
 * picker's current day.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.galtevel.icleanpower.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerForDefects implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener, DialogInterface.OnDismissListener, TimePicker.OnTimeChangedListener {
    private AlertDialog mDateDialog;
    private String mTitle;
    private OnDateFinish mOnDateFinish;
    /**
     * Pending pick in epoch milliseconds; 0 until a picker listener or a confirm sets it.
     */
    private long mActDate;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private boolean isOK =false;
    /**
     * Last committed timestamp, starting at construction time; show and cancel restore the pickers
     * to it.
     */
    private long mOldTime;
    private boolean ifShowHMS;
    /**
     * Time of day from the TimePicker, merged into every date change so a new day keeps the chosen
     * hour and minute.
     */
    private int mHour = 0,mMinute = 0;
    private OntimeFinish mOnTimeFinish;

    public void setmOnTimeFinish(OntimeFinish mOnTimeFinish) {
        this.mOnTimeFinish = mOnTimeFinish;
    }

    public void setIfShowHMS(boolean ifShowHMS) {
        this.ifShowHMS = ifShowHMS;
    }

    public DatePickerForDefects(Context context, OnDateFinish onDateFinish) {
        mTitle = context.getResources().getString(R.string.palnt_rundaily_choose_date);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.date_time_dialog, null, false);
        mDatePicker = layout.findViewById(R.id.dp_data);
        mTimePicker = layout.findViewById(R.id.tp_time);
        mDateDialog = new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setView(layout)
                .setPositiveButton(context.getResources().getString(R.string.determine), this)
                .setNegativeButton(context.getResources().getString(R.string.cancel), this)
                .create();
        mDateDialog.setOnDismissListener(this);
        mDateDialog.setCanceledOnTouchOutside(false);
        // The time picker's visibility is decided only inside initDate, and ifShowHMS is still
        // false at this point, so this form always hides it.
        initDate();
        mOnDateFinish = onDateFinish;
    }

    public DatePickerForDefects(Context context, OnDateFinish onDateFinish, boolean ifShowHMS) {
        mTitle = context.getResources().getString(R.string.palnt_rundaily_choose_date);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.date_time_dialog, null, false);
        mDatePicker = layout.findViewById(R.id.dp_data);
        mTimePicker = layout.findViewById(R.id.tp_time);
        mDateDialog = new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setView(layout)
                .setPositiveButton(context.getResources().getString(R.string.determine), this)
                .setNegativeButton(context.getResources().getString(R.string.cancel), this)
                .create();
        mDateDialog.setOnDismissListener(this);
        mDateDialog.setCanceledOnTouchOutside(false);
        mTimePicker.setOnTimeChangedListener(this);
        // Must be set before initDate, which reads the flag to show or hide the time picker.
        this.ifShowHMS = ifShowHMS;
        initDate();
        mOnDateFinish = onDateFinish;
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mOldTime = System.currentTimeMillis();
        mDatePicker.init(year, month, day, this);
        // A later setIfShowHMS call does not reach this branch; it only changes the confirm and
        // dismiss paths that read the flag.
        if (!ifShowHMS) {
            mTimePicker.setVisibility(View.GONE);
        } else {
            mTimePicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            isOK = true;
            // Confirming without touching either picker commits the moment of the click.
            if(mActDate == 0){
                mActDate = System.currentTimeMillis();
            }
            if(mDatePicker != null && mOnDateFinish != null) {
                if (mActDate != 0) {
                    // Clears focus from the inner spinners so no spinner keeps input focus while
                    // the value is committed.
                    clearNumberPickerFocus(mDatePicker);
                    updateDate(mActDate);
                    mOldTime = mActDate;
                    mOnDateFinish.onDateListener(mActDate);
                }
            }
            // The time callback fires only when the time picker is shown and a time listener was
            // set, and it runs after the date callback with the same value.
            if(mTimePicker != null&& mOnTimeFinish != null){
                if(mActDate != 0 && ifShowHMS) {
                    clearNumberPickerFocus(mTimePicker);
                    updateDate(mActDate);
                    mOldTime = mActDate;
                    mOnTimeFinish.onTimeListener(mActDate);
                }
            }
        } else {
            isOK =false;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds at their current values, so picking a day
        // at 14:05 while the clock reads 09:00:37 gives that day at 14:05:37.
        calendar.set(year, monthOfYear, dayOfMonth,mHour,mMinute);
        mActDate = calendar.getTimeInMillis();
    }

    public void show() {
        // Showing again moves the date picker back to the committed day and clears isOK, so
        // getSeconds returns mOldTime until the next confirm.
        if (mDateDialog != null && !mDateDialog.isShowing()) {
            updateDate(mOldTime);
            mDateDialog.show();
            isOK = false;
        }
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        mHour =hourOfDay;
        mMinute =minute;
        Calendar calendar = Calendar.getInstance();
        // Combines the new time with the day the DatePicker shows now, not with mActDate.
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), hourOfDay, minute);
        mActDate = calendar.getTimeInMillis();
    }

    public interface OnDateFinish {
        public void onDateListener(long seconds);
    }
    public interface OntimeFinish {
        public void onTimeListener(long seconds);
    }

    public void setOnDateFinish(OnDateFinish onDateFinish) {
        this.mOnDateFinish = onDateFinish;
    }

    //获得时间
    public long getSeconds(){
        if(mDatePicker != null){
            // Before any confirm in the current showing, the committed timestamp is returned
            // rather than the picker's day.
            if(!isOK){
                return mOldTime;
            }
            int year = mDatePicker.getYear();
            int month = mDatePicker.getMonth();
            int day = mDatePicker.getDayOfMonth();
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are replaced, so the result keeps the current clock time of
            // day.
            calendar.set(year,month,day);
            return calendar.getTimeInMillis();
        }else{
            return System.currentTimeMillis();
        }
    }
    //获得整个月的日期
    public long getFullMonth(){
        long seconds = getSeconds();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds);
        //如果选择的不是本月 需要选择整个月的时间
        if(getMonthMillions(seconds) != getMonthMillions(System.currentTimeMillis())){
            int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH,lastDay);
            return calendar.getTimeInMillis();
        }else{
            return System.currentTimeMillis();
        }
    }
    //是否需要更新数据
    public boolean isNeedUpdate(long seconds){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Both sides are cleared and rebuilt from year, month and day only, so they compare whole
        // days at midnight and ignore the time of day. Any difference in day returns true.
        calendar.clear();
        calendar.set(year,month,day);
        long tempSeconds = calendar.getTimeInMillis();
        calendar.clear();
        calendar.set(mDatePicker.getYear(),mDatePicker.getMonth(),mDatePicker.getDayOfMonth());
        return tempSeconds != calendar.getTimeInMillis();
    }

    //更新日期
    public void updateDate(long seconds){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Only the DatePicker is moved. The time picker is set separately, as in onDismiss.
        if(mDatePicker != null) {
            mDatePicker.updateDate(year, month, day);
        }

    }
    //获得年月的毫秒数
    private long getMonthMillions(long seconds){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Clearing zeroes every field, so the value is midnight on the first of the month and
        // equal for any two instants in the same month.
        calendar.clear();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        return calendar.getTimeInMillis();
    }

    private void clearNumberPickerFocus(FrameLayout datePK){
        List<NumberPicker> numberPickers = findNumberPicker(datePK);
        for(NumberPicker np : numberPickers){
            np.clearFocus();
        }
    }

    /**
     * 递归查询获得最终的numberPicker
     * @param viewGroup
     * @return  最终的numberPicker
     */
    private List<NumberPicker> findNumberPicker( ViewGroup viewGroup){
        // Collects NumberPicker children at this level. Only LinearLayout children are searched
        // deeper, and the first one that yields any pickers ends the search and returns only its
        // own pickers.
        List<NumberPicker> result = new ArrayList<>();
        if(viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    result.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> childResult = findNumberPicker((ViewGroup) child);
                    if (!childResult.isEmpty()) {
                        return childResult;
                    }
                }
            }
        }
        return  result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //重绘回原来的时间
        if(!isOK){
            updateDate(mOldTime);
            if (ifShowHMS) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mOldTime);
                int hour = calendar.get(Calendar.HOUR_OF_DAY), minute = calendar.get(Calendar.MINUTE);
                mTimePicker.setCurrentHour(hour);
                mTimePicker.setCurrentMinute(minute);
                mHour = hour;
                mMinute = minute;
            }
            mActDate = mOldTime;
        }
    }

    public long getHeadTime() {
        // Unconfirmed gives the committed time. Confirmed gives the end-of-month or current time
        // from getFullMonth.
        if(!isOK){
            return mOldTime;
        }
        return getFullMonth();
    }
}
