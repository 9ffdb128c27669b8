/*
 * Backs a list of Indicator options, each drawn as a TextView whose background shows whether it is
 * checked. A click marks only that indicator as checked, redraws the list, and then passes the
 * item text and position to the IntervalUnitString callback. The checked state lives in the
 * Indicator objects themselves, and setStringList keeps the given list as it is, so the caller's
 * list reflects every click.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.Indicator;

import java.util.LinkedList;

/**
 * 间隔历史数据筛选中的单位选项（单选）；选中一项时回调 getUnitString 列出该单位的信号
 */
public class IntervalHistoryAdapter extends BaseAdapter {
    private Context context;
    private IntervalUnitString intervalUnitString;
    private LinkedList<Indicator> stringList = new LinkedList<>();

    public interface IntervalUnitString {
        void getUnitString(String str, int index);
    }

    public IntervalHistoryAdapter(Context context, IntervalUnitString intervalUnitString) {
        this.context = context;
        this.intervalUnitString = intervalUnitString;
    }

    public void setStringList(LinkedList<Indicator> stringList) {
        // A null list becomes an empty one, so getCount returns 0 and nothing is drawn.
        this.stringList = stringList == null ? new LinkedList<Indicator>() : stringList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is created.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final Indicator indicator = stringList.get(position);
        textView.setText(indicator.getItem());
        textView.setBackgroundResource(indicator.isChecked() ? R.drawable.device_filter_pop_device_select_type_bg
                : R.drawable.device_filter_pop_no_device_select_type_bg);
        // A new listener is set on every bind, so a recycled view captures the indicator and
        // position of its current row.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Indicator item : stringList) {
                    // Compares by identity, so exactly one indicator ends up checked even when two
                    // items have the same text.
                    item.setChecked(item == indicator);
                }
                notifyDataSetChanged();
                if (intervalUnitString != null) {
                    intervalUnitString.getUnitString(indicator.getItem(), position);
                }
            }
        });
        return textView;
    }
}
