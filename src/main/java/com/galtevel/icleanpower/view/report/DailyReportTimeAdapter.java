/*
 * Supplies a one-column list of report dates, one row per DailyReportBean, each date formatted by
 * Utils.getFormatTimeYYMMDD, and reuses rows through a TimeViewHolder kept as the view tag. If it
 * is given the same list as DailyReportContentAdapter, row n of each adapter shows the same bean.
 */
package com.galtevel.icleanpower.view.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.DailyReportBean;
import com.galtevel.icleanpower.utils.Utils;

import java.util.List;

public class DailyReportTimeAdapter extends BaseAdapter {

    private List<DailyReportBean> list;

    public DailyReportTimeAdapter(List<DailyReportBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem does no bounds check, so positions must stay below
        // this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public DailyReportBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeViewHolder holder;
        // Inflates the row and looks up the date view only for a new row; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new TimeViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_report_time, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_report_time);
            convertView.setTag(holder);
        } else {
            holder = (TimeViewHolder) convertView.getTag();
        }
        holder.tvTime.setText(Utils.getFormatTimeYYMMDD(getItem(position).getDate()));
        return convertView;
    }

    class TimeViewHolder {
        TextView tvTime;
    }

}
