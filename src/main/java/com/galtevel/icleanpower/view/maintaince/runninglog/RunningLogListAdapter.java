/*
 * Turns running-log entries into list rows that show the creator, the time and the log name.
 * getView reuses row views through a ViewHolder kept in each view's tag. Taps on a row's delete
 * view and on its body are passed, with the row's position, to listeners the owner registers. The
 * list is held by reference, so changes made through getList show after notifyDataSetChanged.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogListBean;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.pnlogger.SlideDeleteView;

import java.util.List;

public class RunningLogListAdapter extends BaseAdapter {

    private OnDeleteItemListener onDeleteItemListener; //删除按钮点击回调接口

    private Context contex;
    /**
     * Shares the caller's list; getList returns this reference and setList replaces it.
     */
    private List<RunningLogListBean.DataBean.ListBean> list;
    public RunningLogListAdapter(Context contex, List<RunningLogListBean.DataBean.ListBean> list) {
        this.contex = contex;
        this.list = list;
    }

    public List<RunningLogListBean.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<RunningLogListBean.DataBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id shifts when rows before it are
        // removed.
        return position;
    }

    class ViewHolder{
        SlideDeleteView sd;
        LinearLayout ll;
        TextView tv_create_name;
        TextView tv_create_time;
        TextView tv_station_name;
        TextView tv_details;
        TextView tv_delete;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if(convertView==null){
            convertView = LayoutInflater.from(contex).inflate(R.layout.fragment_running_log_item, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.sd = (SlideDeleteView) convertView.findViewById(R.id.sd);
            holder.tv_create_name = (TextView) convertView.findViewById(R.id.tv_create_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_station_name = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            convertView.setTag(holder);
        }else{
            holder  = (ViewHolder) convertView.getTag();
        }
        RunningLogListBean.DataBean.ListBean listBean = list.get(position);

        holder.tv_create_name.setText(listBean.getCreaterName());
        // happenDate is rendered by Utils.getFormatTimeYYMMDDHHMMSS.
        holder.tv_create_time.setText(Utils.getFormatTimeYYMMDDHHMMSS(listBean.getHappenDate()));
        holder.tv_station_name.setText(listBean.getRunningLogName());

        // Listeners are rebuilt on every bind so they capture this row's current position, not the
        // one left over from the recycled view.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners must be set before a row is tapped; the fragment sets them in
                // initListener once the first page has arrived.
                RunningLogListAdapter.this.onDeleteItemListener.onDeleteItem(v,position);
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunningLogListAdapter.this.onItemClickListener.onItemClick(v,position);
            }
        });

        return convertView;
    }




    /**
     * Called for a row's delete view; position indexes the adapter's current list.
     */
    interface OnDeleteItemListener{
        void onDeleteItem(View v, int position);
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener){
        this.onDeleteItemListener = onDeleteItemListener;
    }

    interface OnItemClickListener{
        void onItemClick(View v,int position);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
