/*
 * Wraps a CustomDatePicker in a modal AlertDialog that shows the picked date in a title line and
 * reports it through OnDateFinish. A constructor inflates the layout, wires both buttons to this
 * object and seeds the picker; one of the show methods then hides spinner columns by mode id and
 * country code before showing. mActDate follows every spinner change through onDateChanged, and
 * checkId holds the mode shared by the show methods and updateTime. On the setting button the
 * title is refreshed, both callbacks fire, all columns are made visible again and the dialog
 * closes.
 */
package com.galtevel.icleanpower.utils.customview.DatePiker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;

import java.util.Calendar;
import java.util.Locale;

public class DatePikerDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private static final String TAG = "DatePikerDialog";
    /**
     * Callbacks fired by the setting button, onDateListener with the chosen millis first, then
     * onSettingClick.
     */
    public interface OnDateFinish {
        void onDateListener(long date);

        void onSettingClick();
    }

    private CustomDatePicker mDatePicker;
    private OnDateFinish mOnDateFinish;
    private TextView tvTitleDate;

    private AlertDialog mDateDialog;
    /**
     * Replaced by the seed time in initDate and by each spinner change; a value of 0 makes the
     * setting button do nothing.
     */
    private long mActDate = System.currentTimeMillis();
    /**
     * Mode id that picks the title format and hidden columns; it stays 0 until a show or
     * updateTime call sets it.
     */
    private int checkId;
    /**
     * Extra mode id that is compared against checkId next to the layout radio ids.
     */
    private int yearId=100;
    private static final long yearSS = 1471228928L;

    /**
     * No minimum or maximum date is set here, so the picker keeps its own default range.
     */
    public DatePikerDialog(Context mContext, long time, OnDateFinish tvOnFinish) {
        View dataPick = LayoutInflater.from(mContext).inflate(R.layout.date_time_dialog_to, null, false);
        mDatePicker = (CustomDatePicker) dataPick.findViewById(R.id.dp_data);

        tvTitleDate = (TextView) dataPick.findViewById(R.id.dateTitle);
        TextView tvButtonSetting = (TextView) dataPick.findViewById(R.id.tv_setting);
        TextView tvButtonCancel = (TextView) dataPick.findViewById(R.id.tv_cancel);

        tvButtonSetting.setOnClickListener(DatePikerDialog.this);
        tvButtonCancel.setOnClickListener(DatePikerDialog.this);
        tvTitleDate.setText(Utils.getFormatTimeMMDD(time));
        mDatePicker.setDividerColor(0xFFFFAD00);
        // Touches outside the dialog do not close it, so it only closes through the two buttons or
        // dismissDataDialog.
        mDateDialog = new AlertDialog.Builder(mContext).setView(dataPick).create();
        mDateDialog.setCanceledOnTouchOutside(false);
        initDate(time);
        mOnDateFinish = tvOnFinish;
    }

    public DatePikerDialog(Context mContext, String date, OnDateFinish tvOnFinish) {
        View dataPick = LayoutInflater.from(mContext).inflate(R.layout.date_time_dialog_to, null, false);
        mDatePicker = (CustomDatePicker) dataPick.findViewById(R.id.dp_data);
        // Keeps the spinners' text fields from taking focus, so the date can only be changed by
        // scrolling.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so the minimum keeps the current time of day on 1
        // January 1970.
        calendar.set(1970, 0, 1);
        long min = calendar.getTimeInMillis();
        mDatePicker.setMinDate(min);

        tvTitleDate = (TextView) dataPick.findViewById(R.id.dateTitle);
        TextView tvButtonSetting = (TextView) dataPick.findViewById(R.id.tv_setting);
        TextView tvButtonCancel = (TextView) dataPick.findViewById(R.id.tv_cancel);

        tvButtonSetting.setOnClickListener(DatePikerDialog.this);
        tvButtonCancel.setOnClickListener(DatePikerDialog.this);
        tvTitleDate.setText(date);
        mDatePicker.setDividerColor(0xFFFFAD00);
        mDateDialog = new AlertDialog.Builder(mContext).setView(dataPick).create();
        mDateDialog.setCanceledOnTouchOutside(false);
        // The string is parsed as a full date-time here, while the next constructor parses a
        // date-only string.
        long time = Utils.getMillisFromYYMMDDHHmmss(date);
        initDate(time);
        mOnDateFinish = tvOnFinish;
    }

    /**
     * 初始化，设置最小日期，isMax为真时同时设置最大日期
     */
    public DatePikerDialog(Context mContext, String date, boolean isMax, OnDateFinish tvOnFinish) {
        View dataPick = LayoutInflater.from(mContext).inflate(R.layout.date_time_dialog_to, null, false);
        mDatePicker = (CustomDatePicker) dataPick.findViewById(R.id.dp_data);
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 0, 1);
        long min = calendar.getTimeInMillis();
        mDatePicker.setMinDate(min);
        // Without isMax the upper bound is left at the picker's default.
        if (isMax){
            Calendar calendarMax = Calendar.getInstance();
            calendarMax.set(2099, 11, 31);
            long max = calendarMax.getTimeInMillis();
            mDatePicker.setMaxDate(max);
        }

        tvTitleDate = dataPick.findViewById(R.id.dateTitle);
        TextView tvButtonSetting = dataPick.findViewById(R.id.tv_setting);
        TextView tvButtonCancel = dataPick.findViewById(R.id.tv_cancel);

        tvButtonSetting.setOnClickListener(DatePikerDialog.this);
        tvButtonCancel.setOnClickListener(DatePikerDialog.this);
        tvTitleDate.setText(date);
        mDatePicker.setDividerColor(0xFFFFAD00);
        mDateDialog = new AlertDialog.Builder(mContext).setView(dataPick).create();
        mDateDialog.setCanceledOnTouchOutside(false);
        long time = Utils.getMillisFromYYMMDD(date);
        initDate(time);
        mOnDateFinish = tvOnFinish;
    }

    /**
     * Called while checkId is still 0, which matches none of the mode ids, so updateTime writes
     * the month-day format into the title and replaces any text set just before.
     */
    private void initDate(long time) {
        Calendar actCal = Calendar.getInstance();
        actCal.setTimeInMillis(time);
        int year = actCal.get(Calendar.YEAR);
        int month = actCal.get(Calendar.MONTH);
        int day = actCal.get(Calendar.DAY_OF_MONTH);
        updateTime(time, checkId);
        // init sets the date again and also registers this object as the change listener, so later
        // spinner moves reach onDateChanged.
        mDatePicker.init(year, month, day, this);
        mActDate = time;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar temp = Calendar.getInstance();
        temp.set(year, month, dayOfMonth);
        mActDate = temp.getTimeInMillis();
    }

    public void show() {
        mDateDialog.show();
    }

    /**
     * Applies the given bounds and this mode's columns on every call; hidden columns stay hidden
     * until a button or dismissDataDialog restores them.
     */
    public void show(int checkId, long min, long max) {
        this.checkId = checkId;
        mDatePicker.setMinDate(min);
        mDatePicker.setMaxDate(max);
        // Column positions depend on the country code because the index passed to
        // hideDatePickerItem is a place in the spinner row, not a fixed field.
        String country = Locale.getDefault().getCountry();
        if (R.id.radio_year == checkId || R.id.radio_total == checkId) {
            // For a US locale this hides positions 1 and 0, and the else branch below, taken for
            // every country but CN and JP, hides the same two again.
            if ("US".equals(country)) {
                hideDatePickerItem(1);
                hideDatePickerItem(0);
            }
            if ("CN".equals(country) || "JP".equals(country)) {
                hideDatePickerItem(2);
                hideDatePickerItem(1);
            } else {
                hideDatePickerItem(0);
                hideDatePickerItem(1);
            }
        } else if (R.id.radio_month == checkId) {
            if ("US".equals(country)) {
                hideDatePickerItem(1);
            } else if ("CN".equals(country) || "JP".equals(country)) {
                hideDatePickerItem(2);
            } else {
                hideDatePickerItem(0);
            }
        } else if (checkId == yearId) {
            if ("US".equals(country)) {
                hideDatePickerItem(2);
            }
            if ("CN".equals(country) || "JP".equals(country)) {
                hideDatePickerItem(0);
            } else {
                hideDatePickerItem(2);
            }
        }
        mDateDialog.show();
    }

    /**
     * 按选择模式隐藏日期列后弹出
     */
    public void show(int checkId, boolean isMax) {

        String country = Locale.getDefault().getCountry();
        if (R.id.radio_year == checkId || R.id.radio_total == checkId) {
            if ("US".equals(country)||"GB".equals(country)) {
                hideDatePickerItem(1);
                hideDatePickerItem(0);
            }else{
                hideDatePickerItem(1);
                hideDatePickerItem(2);
            }

        } else if (R.id.radio_month == checkId) {
            if ("US".equals(country)) {
                hideDatePickerItem(1);
            } else if ("GB".equals(country)) {
                hideDatePickerItem(0);
            } else {
                hideDatePickerItem(2);
            }
        } else if (checkId == yearId) {
            if ("US".equals(country)||"GB".equals(country)) {
                hideDatePickerItem(2);
            }else{
                hideDatePickerItem(0);
            }
        }
        mDateDialog.show();
    }

    /**
     * Caps the picker at midnight of today, so no future day can be chosen.
     */
    public void show(int checkId) {
        this.checkId = checkId;
        String country = Locale.getDefault().getCountry();
        mDatePicker.setMaxDate(getHandledTime(System.currentTimeMillis()));
        if (R.id.radio_year == checkId || R.id.radio_total == checkId) {
            if ("US".equals(country)) {
                hideDatePickerItem(1);
                hideDatePickerItem(0);
            }
            if ("CN".equals(country) || "JP".equals(country)) {
                hideDatePickerItem(2);
                hideDatePickerItem(1);
            } else {
                hideDatePickerItem(0);
                hideDatePickerItem(1);
            }
        } else if (R.id.radio_month == checkId) {
            if ("US".equals(country)) {
                hideDatePickerItem(1);
            } else if ("CN".equals(country) || "JP".equals(country)) {
                hideDatePickerItem(2);
            } else {
                hideDatePickerItem(0);
            }
        } else if (checkId == yearId) {
            if ("US".equals(country)) {
                hideDatePickerItem(2);
            }
            if ("CN".equals(country) || "JP".equals(country)) {
                hideDatePickerItem(0);
            } else {
                hideDatePickerItem(2);
            }
        }
        mDateDialog.show();
    }

    /**
     * Stores checkId, so later setting clicks format the title with this mode.
     */
    public void updateTime(long time, int checkId) {
        this.checkId = checkId;
        if (R.id.radio_year == checkId || R.id.radio_total == checkId) {
            tvTitleDate.setText(Utils.getFormatTimeYYYY(time));
        } else if (R.id.radio_month == checkId) {
            tvTitleDate.setText(Utils.getFormatTimeYYYYMM(time));
        } else if (yearId == checkId) {
            // In the year mode a time of 0 shows a prompt string instead of a formatted date.
            if (time == 0) {
                tvTitleDate.setText(R.string.please_select_time_str);
            } else {
                tvTitleDate.setText(Utils.getFormatTimeMMDD(time));
            }
        } else {
            tvTitleDate.setText(Utils.getFormatTimeMMDD(time));
        }
        Calendar actCal = Calendar.getInstance();
        actCal.setTimeInMillis(time);
        int year = actCal.get(Calendar.YEAR);
        int month = actCal.get(Calendar.MONTH);
        int day = actCal.get(Calendar.DAY_OF_MONTH);
        // Only the spinners move here; mActDate is left as it was.
        mDatePicker.updateDate(year, month, day);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Columns are restored before closing so that the next show starts from a full row
                // and hides only its own columns.
                showFullDate();
                mDateDialog.dismiss();
                break;
            case R.id.tv_setting:
                // Returns without closing the dialog, so with no listener or with mActDate at 0
                // the setting button has no effect.
                if (mDatePicker == null || mOnDateFinish == null || mActDate==0) {
                    return;
                }
                // The title is refreshed before the callbacks run, so they see the dialog already
                // showing the confirmed date.
                updateTime(mActDate, checkId);
                mOnDateFinish.onDateListener(mActDate);
                mOnDateFinish.onSettingClick();

                showFullDate();
                mDateDialog.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Closes the dialog from outside the class without calling either callback, restoring hidden
     * columns first.
     */
    public void dismissDataDialog() {
        showFullDate();
        mDateDialog.dismiss();
    }

    public CustomDatePicker getmDatePicker() {
        return mDatePicker;
    }

    /**
     * The new picker is not connected to the inflated dialog view or the change listener; later
     * calls simply use it in place of the old one.
     */
    public void setmDatePicker(CustomDatePicker mDatePicker) {
        this.mDatePicker = mDatePicker;
    }

    /**
     * Child positions inside the picker's inner spinner row, used as both bounds and indexes
     * below.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;

    /**
     * 隐藏日期中指定列
     *
     * @param flag 0年 1月 2日
     */
    private void hideDatePickerItem(int flag) {
        // Any flag outside 0 to 2 is only logged and changes nothing.
        if (flag >= YEAR && flag <= DAY) {
            // Relies on the picker's first child holding, as its own first child, the row with the
            // three spinners.
            ViewGroup viewGroup = (ViewGroup) mDatePicker.getChildAt(0);    // 线性布局
            viewGroup = (ViewGroup) viewGroup.getChildAt(0);    // 年月日选择器
            viewGroup.getChildAt(flag).setVisibility(View.GONE);
        } else {
            L.d("DatePikerDialog","error datePicker flag! It should be in [0,2]");  // 不合法的选择器
        }
    }

    /**
     * 显示全部日期
     */
    private void showFullDate(){
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(YEAR).setVisibility(View.VISIBLE);
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(MONTH).setVisibility(View.VISIBLE);
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(DAY).setVisibility(View.VISIBLE);
    }

    /**
     * 获取干净的时间戳（当天零点）
     */
    private long getHandledTime(long millisSS){
        // Clears the time of day in the default time zone, so 15:42:10.500 becomes 00:00:00.000 on
        // the same date.
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTimeInMillis(millisSS);
        calendarFrom.set(Calendar.MILLISECOND, 0);
        calendarFrom.set(Calendar.SECOND, 0);
        calendarFrom.set(Calendar.MINUTE, 0);
        calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
        return calendarFrom.getTimeInMillis();
    }

    /**
     * Reports the dialog's own showing state, so it turns false after either button closes the
     * dialog.
     */
    public boolean isShow(){
        return mDateDialog.isShowing();
    }


}
