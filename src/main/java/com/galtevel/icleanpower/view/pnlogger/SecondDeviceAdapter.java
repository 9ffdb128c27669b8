/*
 * Feeds a ListView from a list of SecondInfo. Each recycled row is inflated from
 * item_pnlogger_second_device once, and its two text views are filled from the device at the row's
 * position.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.SecondInfo;

import java.util.List;

/**
 * Rows of the devices below a logger: name and ESN.
 */
public class SecondDeviceAdapter extends BaseAdapter {
    /**
     * The list is held by reference as given; changes to it appear once the list view is told its
     * data changed.
     */
    private List<SecondInfo> devices;
    private LayoutInflater inflater;

    public SecondDeviceAdapter(List<SecondInfo> devices, Context context) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse. Its TextViews are looked up
        // once and kept in the tag, and a recycled row takes them back from there.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pnlogger_second_device, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_dev_name);
            holder.esn = (TextView) convertView.findViewById(R.id.tv_dev_esn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SecondInfo device = devices.get(position);
        holder.name.setText(device.getBusiName());
        holder.esn.setText(device.getEsnCode());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView esn;
    }
}
