/*
 * Shows one text row per telemetry value in a vertical list, formatted as name, colon, value and
 * unit. Each setData call discards the old rows and builds new ones.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.bean.device.BoosterDevRealTimeData;

import java.util.List;

/**
 * 升压站间隔的实时遥测量列表：每行 名称 + 数值 单位
 */
public class RealTimeAnalogueScaleListView extends LinearLayout {

    public RealTimeAnalogueScaleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RealTimeAnalogueScaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<BoosterDevRealTimeData.YcDataBean> list) {
        // Old rows are removed first, so a null list leaves the view empty rather than showing
        // stale values.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (BoosterDevRealTimeData.YcDataBean bean : list) {
            TextView row = new TextView(getContext());
            // Example: value "35.2" with unit "kV" shows "name: 35.2 kV". An empty value shows
            // "--", and an empty unit adds nothing, not even the space.
            String value = TextUtils.isEmpty(bean.getSignalValue()) ? "--" : bean.getSignalValue();
            String unit = TextUtils.isEmpty(bean.getSignalUnit()) ? "" : " " + bean.getSignalUnit();
            row.setText(bean.getSignalName() + ": " + value + unit);
            addView(row);
        }
    }
}
