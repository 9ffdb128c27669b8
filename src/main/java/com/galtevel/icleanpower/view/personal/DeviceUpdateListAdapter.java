/*
 * Fills one text row per UpdateListInfo, reusing the simple_item layout that other lists also use.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.update.UpdateListInfo;
import com.galtevel.icleanpower.view.maintaince.main.ListRowsAdapter;

import java.util.List;

/**
 * Rows of the device upgrade list; it shares the screen's list, so notifyDataSetChanged shows
 * what the screen added.
 */
public class DeviceUpdateListAdapter extends ListRowsAdapter<UpdateListInfo> {
    private Context context;

    public DeviceUpdateListAdapter(List<UpdateListInfo> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled view; a recycled view is
            // refilled below like a new one.
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.content)).setText(list.get(position).getText());
        // simple_item carries a red marker that other lists use. Upgrade rows always hide it,
        // including on recycled views, which may have shown it before.
        convertView.findViewById(R.id.iv_red).setVisibility(View.GONE);
        return convertView;
    }
}
