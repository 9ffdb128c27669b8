/*
 * Shows one text row per status signal in a vertical list, as name, colon and state. Each setData
 * call discards the old rows and builds new ones.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.BoosterDevRealTimeData;

import java.util.List;

/**
 * 升压站间隔的实时遥信列表：每行 名称 + 动作/正常
 */
public class RealTimeSignalListView extends LinearLayout {

    public RealTimeSignalListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RealTimeSignalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<BoosterDevRealTimeData.YxDataBean> list) {
        // Old rows are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (BoosterDevRealTimeData.YxDataBean bean : list) {
            TextView row = new TextView(getContext());
            // Only the exact string "1" shows the exception text. "0", an empty or null value, or
            // anything else shows the normal text.
            String state = "1".equals(bean.getSignalValue()) ? getContext().getString(R.string.exception)
                    : getContext().getString(R.string.normal);
            row.setText(bean.getSignalName() + ": " + state);
            addView(row);
        }
    }
}
