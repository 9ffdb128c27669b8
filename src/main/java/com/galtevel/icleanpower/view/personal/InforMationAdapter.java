package com.galtevel.icleanpower.view.personal;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.notice.InforMationInfo;
import com.galtevel.icleanpower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for message rows. It shares the activity's list object, so changes there show up
 * after notifyDataSetChanged without calling setList.
 */
public class InforMationAdapter extends BaseAdapter {


    private final String TAG = "MessageBoxAdapter";

    List<InforMationInfo> list = new ArrayList<>();
    Context mContext;

    public InforMationAdapter(List<InforMationInfo> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setList(List<InforMationInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws on an index out of range; callers pass only positions below getCount.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.describe = (TextView) convertView.findViewById(R.id.describe);
            holder.llWaitRead = (LinearLayout) convertView.findViewById(R.id.ll_wait_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getCount is 0 for an empty list, so this is only a guard; the recycled view is returned
        // unchanged.
        if (list == null || list.size() == 0) {
            return convertView;
        }

        try {
            // A bad send time is logged and skipped. The time field then keeps the text from the
            // row this recycled view showed before.
            String currMonth = Utils.getFormatTimeYYMMDDHHmmss2(list.get(position).getSendTime());
            holder.time.setText(currMonth);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        holder.describe.setText(list.get(position).getMessage());

        // A readflag of 1 shows the title; any other value shows the unread marker.
        if (list.get(position).getReadflag() == 1) {
            holder.title.setVisibility(View.VISIBLE);
            holder.llWaitRead.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.llWaitRead.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView describe;
        LinearLayout llWaitRead;
    }
}
