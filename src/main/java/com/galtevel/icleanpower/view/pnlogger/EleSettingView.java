/*
 * Lets the user pick a start day and an end day and build a list of item rows. It exposes the
 * picks as epoch-millisecond strings and the rows as ItemsBean objects. One DatePickerDialog
 * serves both date labels: onClick records in type which label was tapped, and the dialog's
 * callback reads type to decide which label and value to fill. The start value is local midnight
 * of the chosen day and the end value is local midnight of the day after, so the pair covers the
 * whole chosen days. Rows are EleItemView children of mContainer that remove themselves, while the
 * delete button only hands this view to OnDeleteListener.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.ItemsBean;
import com.galtevel.icleanpower.utils.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EleSettingView extends FrameLayout implements View.OnClickListener{
    private static final String TAG = "EleSettingView";
    public static final int TYPE_START_DATE = 0;
    public static final int TYPE_END_DATE = 1 ;
    private TextView startDate;
    private TextView endDate;
    private TextView delete;
    private LinearLayout add;
    private DatePickerDialog dialog;
    private LinearLayout mContainer;
    private OnDeleteListener deleteListener;
    /**
     * Marks which label the shared dialog is picking for; onClick sets it before the dialog opens
     * and onDateSet reads it.
     */
    private  int type = TYPE_START_DATE;

    /**
     * Start pick as a millisecond string: null until a date is set, empty right after its label is
     * tapped, and "0" if parsing failed.
     */
    private String startDateValue;
    /**
     * End pick, held as midnight of the day after the chosen one, with the same null, empty and
     * "0" cases as startDateValue.
     */
    private String endDateValue;

    public EleSettingView(Context context,AttributeSet attr) {
        super(context,attr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.pnt_ele_setting, this);
        startDate = inflate.findViewById(R.id.start_date);
        endDate = inflate.findViewById(R.id.end_date);
        delete = inflate.findViewById(R.id.delete);
        add = inflate.findViewById(R.id.add_item);
        mContainer = inflate.findViewById(R.id.item_container);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        delete.setOnClickListener(this);
        add.setOnClickListener(this);
        initDialog();
    }

    public EleSettingView(Context context) {
        this(context,null);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Builds the dialog only once, opening on today's date; the listener serves both labels, so
     * what it fills depends on type when a date is set.
     */
    private void initDialog() {
        if(dialog == null){
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dialog = new DatePickerDialog(getContext(),new DatePickerDialog.OnDateSetListener(){

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(year,month,dayOfMonth);
                    // DatePicker months are zero-based, so month 2 is shown as 3月; the label omits
                    // the year, but the stored values keep it.
                    String currentDate = (month + 1) + "月" + dayOfMonth + "日";

                    // The end value is the start of the following day
                    String nextDate = year + "年" + (month + 1) + "月" + (dayOfMonth + 1) + "日";


                    String startDateText = year + "年" + (month + 1) + "月" + dayOfMonth + "日";

                    Log.d("开始时间   ",Utils.getFormatTimeYYMMDDHHMMSS(getData(currentDate)));
                    Log.d("结束时间   ",Utils.getFormatTimeYYMMDDHHMMSS(getData(nextDate)));

                    if(type == TYPE_START_DATE){
                        startDate.setText(currentDate);
                        // Parsed from the full text with year, giving midnight at the start of the
                        // chosen day.
                        startDateValue = String.valueOf(getData(startDateText));
                    }else if(type == TYPE_END_DATE){
                        endDate.setText(currentDate);
                        // On day 31 of a 31-day month nextDate reads 32日; SimpleDateFormat parses
                        // leniently by default, so this rolls into day 1 of the next month instead
                        // of failing.
                        endDateValue = String.valueOf(getData(nextDate));
                    }

                }
            }, year, month, day);
            setDatePickerHintYear(dialog);
        }
    }

    /**
     * Parses text shaped as year年month月day日 in the default time zone and returns midnight of that
     * day in epoch milliseconds. Single-digit months and days parse because the characters between
     * them separate the fields. Any parse failure is logged and yields 0 instead of an exception.
     */
    public Long getData(String t){
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date = null;
        long time;
        try {
            date = format.parse(t);
            time = date.getTime();
        } catch (Exception e) {
            Log.e(TAG, "getData: " + e.toString());
            time = 0l;
        }
        return time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_date:
                // Cleared before the dialog opens, so if the dialog is cancelled the getter
                // returns empty rather than an earlier pick.
                startDateValue = "";
                type = TYPE_START_DATE;
                showDialog();
                break;
            case R.id.end_date:
                endDateValue = "";
                type = TYPE_END_DATE;
                showDialog();
                break;
            case R.id.add_item:
                // Each tap appends a new row; the row's delete callback removes the view it passes
                // in, and its selection callback is ignored here.
                EleItemView eleItemView = new EleItemView(getContext());
                eleItemView.setListener(new EleItemView.OnDelListener() {
                    @Override
                    public void onDel(View v) {
                        mContainer.removeView(v);
                    }

                    @Override
                    public void onSelect(int position,int type) {

                    }

                });
                mContainer.addView(eleItemView);
                break;
            case R.id.delete:
                if(deleteListener != null){
                    // Removing this view is left to the listener; nothing happens when none is
                    // set.
                    deleteListener.onDel(this);
                }
                break;
        }
    }

    private void showDialog(){
        // Dismisses the dialog if it is already showing, then shows it; the same dialog instance
        // is reused for every tap.
        closeDialog();
        if(dialog != null && dialog.isShowing() == false){
            dialog.show();
        }
    }

    private void closeDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public interface OnDeleteListener{
        void onDel(View v);
    }

    public String getStartDateValue() {
        return startDateValue;
    }

    public String getEndDateValue() {
        return endDateValue;
    }

    /**
     * Returns one bean per row in on-screen order, and an empty container gives an empty list.
     * Every child is cast to EleItemView, which holds for rows added through the add button.
     */
    public List<ItemsBean> getItemsBean(){
        List<ItemsBean> list = new ArrayList<>();
        if(mContainer != null){
            int count = mContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mContainer.getChildAt(i);
                ItemsBean bean = ((EleItemView) view).getBean();
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Limits picking to the current calendar year, from January 1 to December 31. It then hides
     * the year spinner by reflecting on the private field mYearSpinner, so only month and day can
     * change. If the picker has no such field, the error is logged and the year stays visible, but
     * the range limit still applies.
     */
    private void setDatePickerHintYear(DatePickerDialog datePickerDialog) {
        DatePicker datePicker = datePickerDialog.getDatePicker();
        Calendar calendar = Calendar.getInstance();
        //首先设置日期实例关于现在
        //其次把实例的月份设置为当前实例的第一个月份, Calendar.JANUARY表示第一个月
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //此刻就会获得实例所表示的具体时间，再据此把DatePicker的最小日期设置为该时间
        datePicker.setMinDate(calendar.getTimeInMillis());
        //把日期设置为当前实例的最后一个月, Calendar.DECEMBER表示最后一个月
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        //据此把DatePicker的最大日期设置为该时间
        datePicker.setMaxDate(calendar.getTimeInMillis());
        try {
            Class mDPClass = datePicker.getClass();
            Field f = mDPClass.getDeclaredField("mYearSpinner");
            f.setAccessible(true);
            NumberPicker mPicker = (NumberPicker) f.get(datePicker);
            mPicker.setVisibility(View.GONE);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "setDatePickerHintYear: " + e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "setDatePickerHintYear: " + e.toString());
        }
    }
}
