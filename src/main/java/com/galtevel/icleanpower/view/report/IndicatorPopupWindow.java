/*
 * Runs a three-quarter-width panel of checkbox rows, one row per indicator. setSpinnerList copies
 * the incoming list, the row checkboxes write their ticks into that copy, reset restores each
 * default tick, and confirm passes the copy to the subclass through onIndicatorsChosen and then
 * dismisses the panel. Both buttons and the adapter work on the same indicators field, so
 * setSpinnerList should run before show for the panel to list anything.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.Indicator;

import java.util.LinkedList;

/**
 * Side panel listing a report's indicators (its columns) with a tick each. The panel works on a
 * copy of the list it is given, so closing it without confirming changes nothing; "reset" brings
 * back each indicator's default tick and "confirm" hands the copy to the report.
 */
abstract class IndicatorPopupWindow implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;
    /**
     * The panel's working copy. Starts empty and is replaced on each setSpinnerList.
     */
    private LinkedList<Indicator> indicators = new LinkedList<>();
    private IndicatorAdapter adapter;

    IndicatorPopupWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_report_indicator, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is three quarters of the display width. For example, a 1080-pixel-wide display
        // gives 810 pixels.
        int width = wm.getDefaultDisplay().getWidth() * 3 / 4;
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus, a background and outside touch together let a tap outside the panel dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.lv_indicator);
        adapter = new IndicatorAdapter();
        listView.setAdapter(adapter);
        view.findViewById(R.id.btn_indicator_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_indicator_sure).setOnClickListener(this);
    }

    /**
     * Called with the edited copy when the user confirms.
     */
    abstract void onIndicatorsChosen(LinkedList<Indicator> indicators);

    public void setSpinnerList(LinkedList<Indicator> spinnerList) {
        // A null list leaves the panel empty.
        indicators = new LinkedList<>();
        if (spinnerList != null) {
            for (Indicator indicator : spinnerList) {
                // New Indicator objects are made so that ticking in the panel changes nothing in
                // the caller's list before confirm.
                Indicator copy = new Indicator(indicator.getIndex(), indicator.getItem(), indicator.isChecked());
                copy.setDefaultChecked(indicator.isDefaultChecked());
                indicators.add(copy);
            }
        }
        adapter.notifyDataSetChanged();
    }

    void show(View locationView, PopupWindow.OnDismissListener dismissListener) {
        // The listener runs on any dismissal, including the one that follows confirm.
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.showAsDropDown(locationView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_indicator_reset:
                for (Indicator indicator : indicators) {
                    // Only the ticks change. The rows, their order and their defaults stay as they
                    // are.
                    indicator.setChecked(indicator.isDefaultChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_indicator_sure:
                // Passes the panel's own list object, not a fresh copy.
                onIndicatorsChosen(indicators);
                popupWindow.dismiss();
                break;
        }
    }

    private class IndicatorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return indicators.size();
        }

        @Override
        public Object getItem(int position) {
            return indicators.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the text, tick and listener below are set again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_report_indicator, parent, false);
            }
            final Indicator indicator = indicators.get(position);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_indicator);
            checkBox.setText(indicator.getItem());
            checkBox.setChecked(indicator.isChecked());
            // A click listener, unlike a checked-change listener, does not fire on the setChecked
            // call above, so binding a row never writes a tick back.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    indicator.setChecked(checkBox.isChecked());
                }
            });
            return convertView;
        }
    }
}
