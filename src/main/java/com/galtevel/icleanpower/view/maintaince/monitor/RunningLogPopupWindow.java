/*
 * Runs a right-side filter panel for running logs, inflated into a PopupWindow three quarters of
 * the screen wide. The constructor arguments choose the layout variant. flag 1 hides the creator
 * row and relabels the station name. type 1 replaces the editable station field and the start/end
 * time pair with tap-to-select station and time labels. Taps on the time, station-select, reset
 * and confirm views go to one registered listener, and confirm first checks that start is not
 * after end. Callers read the entered text directly through the public view fields.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;

public class RunningLogPopupWindow implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    public EditText selectStation;
    public EditText creator;
    public TextView startSelectTime;
    public TextView endSelectTime;
    private LinearLayout linearLayout;

    private TextView reset;
    private TextView ensure;

    public TextView tvStationSelect;
    public TextView tvTimeSelect;
    private LinearLayout llTime;
    private LinearLayout llTimeCon;
    private RunningLogPopupWindowOnClick runningLogPopupWindowOnClick;
    private String stationIds;
    /**
     * The field initializer runs before any constructor body, so init can already format this
     * value, and no method here changes it afterwards.
     */
    private long handledTime = System.currentTimeMillis();//默认时间戳
    /**
     * A value of 1 makes init hide the creator row and relabel the station name; any other value
     * leaves that part of the layout as inflated.
     */
    private int flag = 0;
    /**
     * A value of 1 makes init switch to the select-style station and time views; other values keep
     * the editable field and the start/end pair.
     */
    private int type = 0;


    /**
     * flag and type must be assigned before init because init reads both, and this constructor
     * leaves type at 0.
     */
    public RunningLogPopupWindow(Context context, int flag) {
        this.context = context;
        this.flag = flag;
        init();
    }

    public RunningLogPopupWindow(Context context, int flag, int type) {
        this.context = context;
        this.flag = flag;
        this.type = type;
        init();
    }

    /**
     * flag and type stay at 0, so neither layout variant is applied.
     */
    public RunningLogPopupWindow(Context context) {
        this.context = context;
        init();
    }

    /**
     * Returns early when already visible, so a second call keeps the first dismiss listener.
     */
    public void showPopupwindow(View parent, PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.running_log_popupwindow, null);
        int width = (int) (getScreenWidth() * 1.0f * 3.0f / 4.0f);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);

        llTime = view.findViewById(R.id.ll_time);
        llTimeCon = view.findViewById(R.id.ll_time_con);
        tvStationSelect = view.findViewById(R.id.tv_select_station);
        tvTimeSelect = view.findViewById(R.id.tv_time_select);
        // tvStationName is looked up only in this branch, so it stays null when flag is not 1.
        if (flag == 1) {
            linearLayout = view.findViewById(R.id.ll_creator_name);
            linearLayout.setVisibility(View.GONE);
            tvStationName = view.findViewById(R.id.tv_station_name);
            tvStationName.setText("电站名称");
        }
        selectStation = view.findViewById(R.id.select_station);
        creator = view.findViewById(R.id.tv_popupwindow_log_creator);
        startSelectTime = view.findViewById(R.id.start_select_time);
        endSelectTime = view.findViewById(R.id.end_select_time);
        // Both ends start at the construction time, formatted with both date and time of day.
        startSelectTime.setText(Utils.getFormatTimeYYMMDDHHMMSS(getHandledTime()));
        endSelectTime.setText(Utils.getFormatTimeYYMMDDHHMMSS(getHandledTime()));
        reset = view.findViewById(R.id.reset);
        ensure = view.findViewById(R.id.ensure);
        if (type == 1) {
            selectStation.setVisibility(View.GONE);
            tvStationSelect.setVisibility(View.VISIBLE);
            llTimeCon.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
        }
        tvStationSelect.setOnClickListener(this);
        tvTimeSelect.setOnClickListener(this);
        selectStation.setOnClickListener(this);
        startSelectTime.setOnClickListener(this);
        endSelectTime.setOnClickListener(this);
        reset.setOnClickListener(this);
        ensure.setOnClickListener(this);


    }

    public TextView tvStationName;

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onClick(View v) {
        // Station and time taps only notify the listener with the tapped view, and choosing a
        // value and writing it back is left to the listener.
        switch (v.getId()) {
            case R.id.start_select_time:
                if (runningLogPopupWindowOnClick != null) {
                    runningLogPopupWindowOnClick.rlpopupWindowOnClick(v);
                }
                break;
            case R.id.end_select_time:
                if (runningLogPopupWindowOnClick != null) {
                    runningLogPopupWindowOnClick.rlpopupWindowOnClick(v);
                }
                break;
            case R.id.tv_time_select:
                if (runningLogPopupWindowOnClick != null) {
                    runningLogPopupWindowOnClick.rlpopupWindowOnClick(v);
                }
                break;
            case R.id.tv_select_station:
                if (runningLogPopupWindowOnClick != null) {
                    runningLogPopupWindowOnClick.rlpopupWindowOnClick(v);
                }
                break;
            // Fields are cleared before the listener runs, so the listener sees the empty state.
            case R.id.reset:
                resetData();
                if (runningLogPopupWindowOnClick != null) {
                    runningLogPopupWindowOnClick.rlpopupWindowOnClick(v);
                }
                break;
            case R.id.ensure:
                // The order check runs only when both times are filled, so an empty end skips it.
                // Both strings are converted with TimeUtils.DATE_FORMAT_DATE. If start is later,
                // the message is shown and the method returns, so the listener is not notified and
                // the panel stays open.
                if (!TextUtils.isEmpty(startSelectTime.getText().toString()) && !TextUtils.isEmpty(endSelectTime.getText().toString())) {
                    String startTime = startSelectTime.getText().toString();
                    String stopTime = endSelectTime.getText().toString();
                    if (TimeUtils.string2Millis(startTime, TimeUtils.DATE_FORMAT_DATE) > TimeUtils.string2Millis(stopTime, TimeUtils.DATE_FORMAT_DATE)) {
                        ToastUtil.showMessage("开始时间不能大于结束时间");
                        return;
                    }
                }
                // The listener runs first and dismiss second, so values are read while the panel
                // is still open.
                if (runningLogPopupWindowOnClick != null) {
                    runningLogPopupWindowOnClick.rlpopupWindowOnClick(v);
                }
                dismiss();
                break;
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Every input text is cleared, while handledTime and stationIds stay as they are; unlike init,
     * no default times are written back.
     */
    public void resetData() {
        selectStation.setText("");
        startSelectTime.setText("");
        endSelectTime.setText("");
        tvStationSelect.setText("");
        tvTimeSelect.setText("");
        creator.setText("");
    }

    public void setRunningLogFilterPopupWindowOnClick(RunningLogPopupWindowOnClick rlFilterPopupWindowOnClick) {
        this.runningLogPopupWindowOnClick = rlFilterPopupWindowOnClick;
    }

    public interface RunningLogPopupWindowOnClick {
        void rlpopupWindowOnClick(View view);
    }

    /**
     * Null until setStationIds is called, because resetData does not touch it.
     */
    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public long getHandledTime() {
        return handledTime;
    }

}
