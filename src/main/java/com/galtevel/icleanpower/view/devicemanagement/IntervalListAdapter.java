/*
 * Backs a multi-select list of Indicator signals in which each row is a CheckBox labelled with the
 * indicator's item text. Ticking a box writes the checked state straight onto that Indicator, so
 * the list returned by getSignalString carries the current selection.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galtevel.icleanpower.bean.report.Indicator;

import java.util.LinkedList;

/**
 * 间隔历史数据筛选中的信号列表（多选）
 */
public class IntervalListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null, because setSignalString turns a null argument into an empty list, so getCount
     * then returns 0.
     */
    private LinkedList<Indicator> signalString = new LinkedList<>();

    public IntervalListAdapter(Context context, IntervalHistoryDataPopupWindow popupWindow) {
        this.context = context;
    }

    public LinkedList<Indicator> getSignalString() {
        return signalString;
    }

    public void setSignalString(LinkedList<Indicator> signalString) {
        this.signalString = signalString == null ? new LinkedList<Indicator>() : signalString;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return signalString.size();
    }

    @Override
    public Object getItem(int position) {
        return signalString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a CheckBox; any other view is replaced by a
        // new CheckBox.
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final Indicator indicator = signalString.get(position);
        // The old listener is cleared before setChecked, so restoring a recycled box's state does
        // not fire the previous row's listener and overwrite that other Indicator's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(indicator.getItem());
        checkBox.setChecked(indicator.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                indicator.setChecked(isChecked);
            }
        });
        return checkBox;
    }
}
