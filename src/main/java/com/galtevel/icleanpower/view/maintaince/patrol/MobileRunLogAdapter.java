package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.patrol.PatrolListBean;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.pnlogger.SlideDeleteView;

import java.util.List;

/**
 * The type Mobile run log adapter.
 */
public class MobileRunLogAdapter extends BaseAdapter {

    private Context context;
    private List<PatrolListBean.DataBean.ListBean> list;
    private OnDeleteItemListener onDeleteItemListener;
    public  OnItemClickListener onItemClickListener;

    /**
     * Instantiates a new Mobile run log adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public MobileRunLogAdapter(Context context, List<PatrolListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because the adapter never replaces it with an empty one.
        return list.size( );
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params of the row are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_running_log_item, null);
            holder = new ViewHolder( );
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.sd = (SlideDeleteView) convertView.findViewById(R.id.sd);
            holder.tv_create_name = (TextView) convertView.findViewById(R.id.tv_create_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_station_name = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag( );
        }
        PatrolListBean.DataBean.ListBean listBean = list.get(position);
        holder.tv_create_name.setText(listBean.getRecordName( ));
        holder.tv_create_time.setText(Utils.getFormatTimeYYMMDDHHMMSS(listBean.getRecordDate( )));
        holder.tv_station_name.setText(listBean.getLogName( ));
        // The click listeners are reset on every bind so a recycled row reports its current
        // position. Clicks throw if no listener was set.
        holder.tv_delete.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                //接口回调
                onDeleteItemListener.onDeleteItem(v, position);
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                //接口回调
               onItemClickListener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    /**
     * The type View holder.
     */
    //运行日志列表条目view控件
    class ViewHolder {
        LinearLayout ll;//线性布局
        TextView tv_create_name;//更新人条目tv
        TextView tv_create_time;//更新时间条目tv
        TextView tv_station_name;//站名条目tv
        TextView tv_delete;//删除按钮
        TextView tv_details;//编辑按钮
        SlideDeleteView sd;
    }

    /**
     * Gets the run log list.
     *
     * @return the list
     */
    public List<PatrolListBean.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Sets the run log list.
     *
     * @param list the list
     */
    public void setList(List<PatrolListBean.DataBean.ListBean> list) {
        // Does not notify; the caller must call notifyDataSetChanged.
        this.list = list;
    }

    /**
     * The interface On delete item listener.
     */
    interface OnDeleteItemListener {
        /**
         * Delete void.
         *  @param v the view
         * @param position the position
         */
        void onDeleteItem(View v, int position);
    }

    /**
     * The interface On Item Listener.
     */
    interface OnItemClickListener {
        /**
         * Click
         * @param v
         * @param position
         */
        void onItemClick(View v, int position);
    }

    /**
     * Sets on delete item listener.
     *
     * @param onDeleteItemListener the on delete item listener
     */
    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    /**
     * Sets on item click listener.
     *
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
