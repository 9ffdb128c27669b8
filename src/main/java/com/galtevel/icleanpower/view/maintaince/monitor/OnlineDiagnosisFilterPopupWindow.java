/*
 * Runs a right-side filter panel for online diagnosis. It inflates a layout into a PopupWindow
 * that is three quarters of the screen wide and pre-fills the time label with yesterday's date. It
 * tracks a station label, station ids, a timestamp and a device type, which is either inverter or
 * DC bus. Taps on the station, time, reset and confirm views go to one registered listener with
 * the tapped view, and chosen values come back through the public setters. The two device-type
 * taps are handled here. Callers read the result through the getters, and whetherHaveFilter
 * reports whether anything differs from its default.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OnlineDiagnosisFilterPopupWindow implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;

    private TextView selectStation;
    private TextView dcBus;
    private TextView inverter;
    private TextView selectTime;
    private TextView reset;
    private TextView ensure;

    private OnlineDiagnosisFilterPopupWindowOnClick onlineDiagnosisFilterPopupWindowOnClick;
    /**
     * Null until setStationIds is called or resetData runs, and resetData sets it to the empty
     * string, not null.
     */
    private String stationIds;
    /**
     * Set from getDefaultTime at init and on reset, and otherwise changed only by setHandledTime;
     * setSelectTime changes the label alone.
     */
    private long handledTime;//默认时间戳

    /**
     * Holds INVERTER_DEVICE or DC_BUS, and only the two device-type taps and resetData change it.
     */
    private int dispersionRatio = INVERTER_DEVICE;//电站选择类型，0逆变器，1直流柜

    public static final int INVERTER_DEVICE = 0;//逆变器
    public static final int DC_BUS = 1;//直流汇流柜

    public OnlineDiagnosisFilterPopupWindow(Context context) {
        this.context = context;
        init();
    }

    /**
     * Returns early when already visible, so a second call neither re-shows the panel nor replaces
     * the dismiss listener; otherwise the panel is anchored to the right edge of parent's window.
     */
    public void showPopupwindow(View parent, PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.online_diagnosis_filter_popup_window_layout, null);
        // Takes three quarters of the display width, e.g. 1080 px gives 810, while the height
        // fills the parent.
        int width = (int) (getScreenWidth() * 1.0f * 3.0f / 4.0f);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel is focusable so it takes input, and the transparent background together with
        // outside touch lets a tap outside the panel close it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);

        selectStation = view.findViewById(R.id.select_station);
        selectTime = view.findViewById(R.id.select_time);

        // The timestamp must be computed before the label is set, because the label is formatted
        // from handledTime.
        handledTime = getData(getDefaultTime());
        selectTime.setText(Utils.getFormatTimeYYMMDD(getHandledTime()));
        inverter = view.findViewById(R.id.inverter_tx);
        dcBus = view.findViewById(R.id.dc_bus_tx);
        reset = view.findViewById(R.id.reset);
        ensure = view.findViewById(R.id.ensure);

        // All six views share onClick, which dispatches on the view id.
        selectStation.setOnClickListener(this);
        selectTime.setOnClickListener(this);
        inverter.setOnClickListener(this);
        dcBus.setOnClickListener(this);
        reset.setOnClickListener(this);
        ensure.setOnClickListener(this);

    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * A null name is ignored so the current label stays; an empty string clears it, which
     * whetherHaveFilter then counts as no station filter.
     */
    public void setSelectStation(String name) {
        if (name == null) {
            return;
        }
        selectStation.setText(name);
    }

    /**
     * Only the label changes here; handledTime has to be updated separately through
     * setHandledTime.
     */
    public void setSelectTime(String time) {
        if (time == null) {
            return;
        }
        selectTime.setText(time);
    }

    @Override
    public void onClick(View v) {
        // Each device-type tap restyles both buttons so exactly one shows the selected colour and
        // background, then stores the matching type.
        switch (v.getId()) {
            case R.id.select_station:
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            case R.id.select_time:
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            case R.id.inverter_tx:
                inverter.setTextColor(0xFFFF9933);
                inverter.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);

                dcBus.setTextColor(0xFF333333);
                dcBus.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);

                dispersionRatio = INVERTER_DEVICE;
                break;
            case R.id.dc_bus_tx:
                dcBus.setTextColor(0xFFFF9933);
                dcBus.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);

                inverter.setTextColor(0xFF333333);
                inverter.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);

                dispersionRatio = DC_BUS;
                break;
            // Defaults are restored before the listener runs, so the listener reads the cleared
            // state.
            case R.id.reset:
                resetData();
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            // The listener runs before dismiss so it can read the chosen values while the panel is
            // still open; dismiss then fires the OnDismissListener passed to showPopupwindow.
            case R.id.ensure:
                if (onlineDiagnosisFilterPopupWindowOnClick != null) {
                    onlineDiagnosisFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                dismiss();
                break;
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * update applies the cleared animation style to a window that is already showing, and
     * openAnimation restores the style set in init.
     */
    public void closeAnimation() {
        popupWindow.setAnimationStyle(0);
        popupWindow.update();
    }

    public void openAnimation() {
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        popupWindow.update();
    }

    /**
     * The default is recomputed on every call, so the comparison follows the current date rather
     * than the date of init; a failed parse on both sides yields 0 and counts as equal.
     */
    public boolean whetherHaveFilter() {
        if (selectStation.getText().length() > 0) {
            return true;
        }
        //默认前一天时间
        if (getHandledTime() != getData(getDefaultTime())) {
            return true;
        }
        if (dispersionRatio != INVERTER_DEVICE) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors the defaults from init and also selects the inverter type, but does not notify the
     * listener itself.
     */
    private void resetData() {
        selectStation.setText("");
        handledTime = getData(getDefaultTime());
        selectTime.setText(Utils.getFormatTimeYYMMDD(getHandledTime()));
        stationIds = "";
        inverter.setTextColor(0xFFFF9933);
        inverter.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);

        dcBus.setTextColor(0xFF333333);
        dcBus.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);

        dispersionRatio = INVERTER_DEVICE;
    }

    public int getDispersionRatio() {
        return dispersionRatio;
    }

    public void setOnlineDiagnosisFilterPopupWindowOnClick(OnlineDiagnosisFilterPopupWindowOnClick onlineDiagnosisFilterPopupWindowOnClick) {
        this.onlineDiagnosisFilterPopupWindowOnClick = onlineDiagnosisFilterPopupWindowOnClick;
    }

    public interface OnlineDiagnosisFilterPopupWindowOnClick {
        void popupWindowOnClick(View view);
    }

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public long getHandledTime() {
        return handledTime;
    }

    public void setHandledTime(long handledTime) {
        this.handledTime = handledTime;
    }

    //获取默认时间文字
    private String getDefaultTime() {
        // MONTH is zero-based, hence plus one, and the text uses the same year-month-day pattern
        // that getData parses. On the first of a month the day becomes 0, and SimpleDateFormat's
        // default lenient parsing rolls that back to the last day of the previous month.
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.YEAR) + "年") + (calendar.get(Calendar.MONTH) + 1) + "月" + (calendar.get(Calendar.DAY_OF_MONTH) - 1) + "日";
    }

    //通过文字获取默认时间戳
    public Long getData(String dateStr) {
        // Parsing uses the default time zone, so the result is midnight of that day in
        // milliseconds; any parse failure is printed and returns 0.
        SimpleDateFormat spf;
        spf = new SimpleDateFormat("yyyy年MM月dd日");
        Date day;
        try {
            day = spf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        return day.getTime();
    }

}
