/*
 * Binds the CoverFlowBean cards to the card layout, recycling row views through a ViewHolder.
 * getView fills the image and title, then walks the four label/count pairs by index, matching each
 * to a TextView pair. Each label and count are shown or hidden together.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.maintaince.main.ListRowsAdapter;

import java.util.ArrayList;

/**
 * Shows the overview cards (CoverFlowBean) of the maintenance home. It reads the caller's list
 * directly, so the caller refreshes it with notifyDataSetChanged after changing the list.
 * A pair whose label is null is hidden.
 */
public class StationFlowAdapter extends ListRowsAdapter<CoverFlowBean> {

    public StationFlowAdapter(ArrayList<CoverFlowBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover_flow, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.title = (TextView) convertView.findViewById(R.id.cover_title);
            // The order of these arrays must match getInfo1…4 and getNum1…4 in getView, because
            // the pairs are matched by index.
            holder.infos = new TextView[]{(TextView) convertView.findViewById(R.id.cover_info1), (TextView) convertView.findViewById(R.id.cover_info2),
                    (TextView) convertView.findViewById(R.id.cover_info3), (TextView) convertView.findViewById(R.id.cover_info4)};
            holder.nums = new TextView[]{(TextView) convertView.findViewById(R.id.cover_num1), (TextView) convertView.findViewById(R.id.cover_num2),
                    (TextView) convertView.findViewById(R.id.cover_num3), (TextView) convertView.findViewById(R.id.cover_num4)};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list held by ListRowsAdapter, the caller's own, is read at bind time, so edits show
        // after notifyDataSetChanged.
        CoverFlowBean bean = list.get(position);
        holder.image.setImageResource(bean.getImageRes());
        holder.title.setText(bean.getTitle());
        String[] infos = {bean.getInfo1(), bean.getInfo2(), bean.getInfo3(), bean.getInfo4()};
        String[] nums = {bean.getNum1(), bean.getNum2(), bean.getNum3(), bean.getNum4()};
        for (int i = 0; i < infos.length; i++) {
            // Visibility is set on every bind, not only to hide pairs, because a recycled row may
            // still hide a pair that this card uses.
            int visibility = infos[i] == null ? View.GONE : View.VISIBLE;
            holder.infos[i].setVisibility(visibility);
            holder.nums[i].setVisibility(visibility);
            holder.infos[i].setText(infos[i]);
            // The count is set even when its label is null; it stays hidden along with the label.
            holder.nums[i].setText(nums[i]);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView[] infos;
        TextView[] nums;
    }
}
