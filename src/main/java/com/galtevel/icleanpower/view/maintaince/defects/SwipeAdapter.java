/*
 * Binds DefectDetail records to swipeable rows that show the alarm name, find time and
 * description, with a copy action and an optional delete action. getView casts each row root to
 * SwipeLayout and registers a listener that records opened rows in opendItems and closes the
 * already open ones whenever another row begins to open. Copy starts NewDefectActivity with the
 * record; delete hands the record to the Imclick set by the owner. Rows are recycled through
 * ViewHolder tags, so every bind resets the text, the listeners and the delete button's
 * visibility.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.customview.StartCustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SwipeAdapter extends BaseAdapter {
    List<DefectDetail> list = new ArrayList<>();
    /**
     * Rows reported open by their SwipeLayout; every row's listener shares it, so a row that
     * starts opening can close the others.
     */
    private ArrayList<SwipeLayout> opendItems;
    private Context context;
    private boolean ifShowCheck;

    private boolean canItemClick = true;
    private Imclick mclick;
    private int defectType=-1;

    private boolean ifShowImage = false;
    private boolean ifShowDelBt  = false;
    private boolean ifHand  = true;

    public SwipeAdapter(Context context) {
        this.context = context;
        opendItems = new ArrayList<>();
    }

    public boolean isIfHand() {
        return ifHand;
    }

    public void setIfHand(boolean ifHand) {
        this.ifHand = ifHand;
    }

    public void setIfShowDelBt(boolean ifShowDelBt) {
        this.ifShowDelBt = ifShowDelBt;
    }

    /**
     * Swaps the backing list without notifying observers; call notifyDataSetChanged afterward so
     * the rows rebind.
     */
    public void setList(List<DefectDetail> lists) {
        this.list = lists;
    }



    public void setIfShowImage(boolean ifShowImage) {
        this.ifShowImage = ifShowImage;
    }

    /**
     * Must be set before a row with a visible delete button is tapped, since that click calls
     * deleteItem on it.
     */
    public void setMclick(Imclick imclick){
        this.mclick = imclick;
    }

    public int getDefectType() {
        return defectType;
    }

    public void setDefectType(int defectType) {
        this.defectType = defectType;
    }

    public boolean isCanItemClick() {
        return canItemClick;
    }

    public void setCanItemClick(boolean canItemClick) {
        this.canItemClick = canItemClick;
    }

    public List<DefectDetail> getList() {
        return list;
    }

    public boolean isIfShowCheck() {
        return ifShowCheck;
    }

    public void setIfShowCheck(boolean ifShowCheck) {
        this.ifShowCheck = ifShowCheck;
    }

    public SwipeAdapter(Context context, List<DefectDetail> list) {
        this.context = context;
        this.list = list;
        opendItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView requests no rows.
        return list == null ? 0 : list.size();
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
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent and not attached; the root is cast to SwipeLayout further
            // down.
            view = LayoutInflater.from(context).inflate(R.layout.defect_list_item, null, false);

            holder.tvTitleName = (TextView) view.findViewById(R.id.tv_title_name);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_defect_title);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_defect_time);
            holder.tvDescribe = (StartCustomTextView) view.findViewById(R.id.tv_defect_describe);
            holder.tvDetail = (StartCustomTextView) view.findViewById(R.id.tv_defect_detail);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            holder.llCopy1 = (TextView) view.findViewById(R.id.ll_copy_1);
            holder.llDelete = (TextView) view.findViewById(R.id.ll_copy_2);

            holder.llDetail = (LinearLayout) view.findViewById(R.id.ll_detail);
            holder.mark = (ImageView) view.findViewById(R.id.im_mark);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        DefectDetail detail = list.get(position);
        holder.tvTitle.setText(getDataForShow(detail.getAlarmName()));
        // A find time of 0 shows as empty text; any other value is formatted by
        // TimeUtils.millis2String.
        holder.tvTime.setText(detail.getFindTime() == 0 ? "" : TimeUtils.millis2String(detail.getFindTime()));
        holder.tvDescribe.setText(getDataForShow(detail.getDefectDesc()));
        // Listeners are set on every bind because a recycled row would otherwise keep the previous
        // item's handler.
        holder.llCopy1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, looked up in whatever list is
                // current when the click happens.
                DefectDetail defect = list.get(position);
                Bundle bundle = new Bundle();
                // The record goes in as a Serializable extra under "detail", with "isCopy" set to
                // true, for NewDefectActivity to read.
                bundle.putSerializable("detail", defect);
                bundle.putBoolean("isCopy",true);

                Intent intent = new Intent(context, NewDefectActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


            // Both branches set the visibility so a recycled row does not keep the delete button
            // from its previous item.
            if (ifShowDelBt) {
                holder.llDelete.setVisibility(View.VISIBLE);
                holder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mclick.deleteItem(list.get(position));
                    }
                });
            }else {
                holder.llDelete.setVisibility(View.GONE);
            }

        // The row root must be a SwipeLayout, or this cast throws ClassCastException.
        SwipeLayout swipeLayout = (SwipeLayout) view;


        swipeLayout.setSwipeLayoutListener(new SwipeLayout.OnSwipeLayoutListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Every recorded open row is closed before this one opens, and the record is then
                // cleared; onOpen adds the new row once it finishes opening.
                for (SwipeLayout item : opendItems) {
                    item.close();
                }
                opendItems.clear();
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                opendItems.add(layout);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Drops the row once it finishes closing, so opendItems holds only rows that are
                // still open.
                opendItems.remove(layout);
            }

            @Override
            public void onDraging(SwipeLayout layout) {

            }
        });
        // Both swipe click callbacks are empty; copy and delete work through the row's own
        // TextViews set up above.
        swipeLayout.setOnSwipeClick(new SwipeLayout.OnSwipeClick() {
            @Override
            public void onCommonClick(View v) {

            }

            @Override
            public void onCopyClick(View v) {

            }
        });
        return view;
    }

    static class ViewHolder {
        TextView tvTitle, tvTime;
        StartCustomTextView tvDescribe, tvDetail;
        TextView tvTitleName;
        CheckBox checkBox;
        LinearLayout llDetail;
        TextView llCopy1;
        TextView llDelete;
        LinearLayout llCopy;
        ImageView mark;
    }

    /**
     * Null or empty text becomes "N/A". For example, an empty alarm name shows N/A, while
     * "Inverter fault" is shown as it is.
     */
    private String getDataForShow(String origin) {
        return !TextUtils.isEmpty(origin) ? origin : "N/A";
    }

    /**
     * Callback the owner implements to act on a delete tap.
     */
    public interface Imclick{

        void deleteItem(DefectDetail defect);

    }
}
