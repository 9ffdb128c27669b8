/*
 * Fills the horizontally scrolling part of an alarm table row. Each row view is built once as nine
 * fixed 100dp × 40dp single-line cells, and every getView refills those cells from the alarm at
 * that position. The values array must stay in the same column order as the table header.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.DevAlarmInfo;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.maintaince.main.ListRowsAdapter;

import java.util.List;

/**
 * 升压站告警表的可横向滚动部分：间隔类型、间隔名称、告警类型、告警名称、状态、本地时间、产生时间、
 * 恢复时间、修复建议（与 AlarmInformationItemView 的表头同序）
 */
public class AlarmRightInformationAdapter extends ListRowsAdapter<DevAlarmInfo.ListBean> {
    /**
     * Must equal the length of values below, since each reused row is read with
     * getChildAt(0..COLUMNS-1).
     */
    private static final int COLUMNS = 9;
    private Context context;
    private String devTypeName;

    public AlarmRightInformationAdapter(Context context, List<DevAlarmInfo.ListBean> list, String devTypeName) {
        super(list);
        this.context = context;
        this.devTypeName = devTypeName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // Any LinearLayout handed back for reuse is assumed to be a row built here, with COLUMNS
        // TextView children.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < COLUMNS; i++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setSingleLine(true);
                row.addView(cell, new LinearLayout.LayoutParams(Utils.dp2Px(context, 100), Utils.dp2Px(context, 40)));
            }
        }
        DevAlarmInfo.ListBean bean = list.get(position);
        // The zone is turned into signed text, so 8 gives "+8", -5 gives "-5" and 0 gives "+0". It
        // is passed to the formatter for the last two time columns.
        String timeZone = bean.getTimeZone() >= 0 ? "+" + bean.getTimeZone() : String.valueOf(bean.getTimeZone());
        // The sixth column formats the raise time without a zone and the seventh with the alarm's
        // zone. The recovery column stays blank unless the recover date is positive.
        String[] values = {
                devTypeName == null ? "" : devTypeName,
                bean.getDevName(),
                bean.getAlarmTypeName(),
                bean.getAlarmName(),
                stateName(bean.getStatusId()),
                Utils.getFormatTimeYYMMDDHHmmss2(bean.getRaiseDate()),
                Utils.getFormatTimeYYMMDDHHmmss2(bean.getRaiseDate(), timeZone),
                bean.getRecoverDate() > 0 ? Utils.getFormatTimeYYMMDDHHmmss2(bean.getRecoverDate(), timeZone) : "",
                bean.getRepairSuggestion()
        };
        for (int i = 0; i < COLUMNS; i++) {
            ((TextView) row.getChildAt(i)).setText(values[i] == null ? "" : values[i]);
        }
        return row;
    }

    /**
     * Status ids 1 to 6 pick the six string resources in array order, e.g. 3 gives
     * R.string.in_hand; any other id gives an empty string.
     */
    private String stateName(int statusId) {
        int[] states = {R.string.activation, R.string.pvmodule_alarm_sured, R.string.in_hand, R.string.handled,
                R.string.cleared, R.string.restored};
        return statusId >= 1 && statusId <= states.length ? context.getString(states[statusId - 1]) : "";
    }
}
