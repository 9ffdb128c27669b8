/*
 * Feeds a list view from a fixed array of SubDev rows. Recycled row views are reused through a
 * holder kept in each view's tag, so the three text views are looked up once per row view.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;

/**
 * Rows of the sub-device dialog (DialogUtil.showSubDevsDialog): name, ESN and model of each
 * device below a logger.
 */
public class SubDevAdapter extends BaseAdapter {

    private Context context;
    private SubDev[] devs;

    public SubDevAdapter(Context context, SubDev[] devs) {
        this.context = context;
        this.devs = devs;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of failing.
        return devs == null ? 0 : devs.length;
    }

    @Override
    public Object getItem(int position) {
        // The position is the array index; the list view only asks for positions below getCount.
        return devs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_dev_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_sub_dev_name);
            holder.esn = (TextView) convertView.findViewById(R.id.tv_sub_dev_esn);
            holder.model = (TextView) convertView.findViewById(R.id.tv_sub_dev_model);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, set by the branch above when the view
            // was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        SubDev dev = devs[position];
        holder.name.setText(dev.getBusiName());
        holder.esn.setText(dev.getEsnCode());
        holder.model.setText(dev.getModelVersionCode());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView esn;
        TextView model;
    }
}
