/*
 * Fills the fixed left column of an alarm table with one centred, 40dp-high TextView per alarm,
 * showing the localised name of that alarm's level from the inherited list.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.DevAlarmInfo;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.maintaince.main.ListRowsAdapter;

import java.util.List;

/**
 * 升压站告警表的固定左列：告警级别
 */
public class AlarmLeftInformationAdapter extends ListRowsAdapter<DevAlarmInfo.ListBean> {
    private Context context;

    public AlarmLeftInformationAdapter(Context context, List<DevAlarmInfo.ListBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when it is a TextView. The 40dp height matches the 40dp
        // cells of AlarmRightInformationAdapter, which keeps the two columns' rows level.
        TextView level = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        level.setGravity(Gravity.CENTER);
        level.setHeight(Utils.dp2Px(context, 40));
        level.setText(levelName(context, list.get(position).getLevId()));
        return level;
    }

    /**
     * 1 严重，2 重要，3 次要，4 提示
     */
    static String levelName(Context context, long levId) {
        // Maps levels 1 to 4 to their string resources in order; any other id, including 0, yields
        // an empty string.
        if (levId == 1) {
            return context.getString(R.string.device_alarm_serious);
        } else if (levId == 2) {
            return context.getString(R.string.device_alarm_important);
        } else if (levId == 3) {
            return context.getString(R.string.device_alarm_subordinate);
        } else if (levId == 4) {
            return context.getString(R.string.device_alarm_sug);
        }
        return "";
    }
}
