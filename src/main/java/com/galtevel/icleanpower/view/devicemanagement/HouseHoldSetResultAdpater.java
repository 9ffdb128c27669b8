/*
 * Binds a list of parameter-setting outcomes to rows. Each row shows the parameter name and a
 * success or fail label, coloured green or red.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.HouseHoldResultBean;

import java.util.ArrayList;

public class HouseHoldSetResultAdpater extends BaseAdapter {
    private ArrayList<HouseHoldResultBean> houseHoldResultBeanArrayList;
    private Context context;
    /**
     * The adapter keeps the caller's list itself, so the caller owns it and must notify the
     * adapter after changing it.
     */
    public HouseHoldSetResultAdpater(ArrayList<HouseHoldResultBean> houseHoldResultBeanArrayList, Context context) {
        this.houseHoldResultBeanArrayList = houseHoldResultBeanArrayList;
        this.context = context;
    }

    @Override

    public int getCount() {
        // A null list gives zero rows instead of failing.
        return houseHoldResultBeanArrayList == null ? 0 : houseHoldResultBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated only when there is no recycled view, and the tag keeps the two
        // looked-up text views for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.set_result_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.param_name);
            viewHolder.tvSetResult = (TextView) convertView.findViewById(R.id.result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HouseHoldResultBean houseHoldResultBean = houseHoldResultBeanArrayList.get(position);
        viewHolder.tvName.setText(houseHoldResultBean.getParamName());
        // Every bound row sets both the label and its colour, so a recycled row never keeps the
        // previous outcome's look.
        if (houseHoldResultBean.isSuccess()) {
            viewHolder.tvSetResult.setText(R.string.success);
            viewHolder.tvSetResult.setTextColor(context.getResources().getColor(R.color.color_result_green));
        } else {
            viewHolder.tvSetResult.setText(R.string.fail);
            viewHolder.tvSetResult.setTextColor(context.getResources().getColor(R.color.red));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvSetResult;

    }
}
