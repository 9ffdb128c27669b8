/*
 * Binds a list of DefectDetail tickets that the caller owns and refills. Each row's workflow state
 * is translated to its display name, and row taps are forwarded with their position to an optional
 * listener.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.model.maintain.defect.DefectProcEnum;
import com.galtevel.icleanpower.utils.TimeUtils;

import java.util.List;

/**
 * Rows of the defect list: the defect name, its plant, its workflow state and when it was found.
 * The SwipeMenuRecyclerView slides a row aside for its menu; a tap goes to the item listener.
 */
public class DefectListAdapter extends RecyclerView.Adapter<DefectListAdapter.DefectHolder> {

    private List<DefectDetail> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public DefectListAdapter(List<DefectDetail> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public DefectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefectHolder(LayoutInflater.from(context).inflate(R.layout.item_defect_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final DefectHolder holder, int position) {
        DefectDetail detail = list.get(position);
        holder.tvName.setText(detail.getAlarmName());
        holder.tvStation.setText(detail.getSName());
        holder.tvState.setText(procName(detail.getProcState()));
        // A find time of 0 shows as blank.
        holder.tvTime.setText(detail.getFindTime() == 0 ? "" : TimeUtils.millis2String(detail.getFindTime()));
        // A new listener is set on each bind. It reads the holder's position at tap time, so it
        // stays right after items move, but it can be RecyclerView.NO_POSITION while the row is
        // being removed. Without a listener, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Returns the localized name of the DefectProcEnum entry whose id equals procState, or
     * procState itself when none matches, so an unknown state still shows; a null state matches
     * nothing and shows blank.
     */
    private String procName(String procState) {
        for (DefectProcEnum dpe : DefectProcEnum.values()) {
            if (dpe.getProcId().equals(procState)) {
                return context.getString(dpe.getProcName());
            }
        }
        return procState;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class DefectHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStation;
        TextView tvState;
        TextView tvTime;

        DefectHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_defect_name);
            tvStation = (TextView) view.findViewById(R.id.tv_defect_station);
            tvState = (TextView) view.findViewById(R.id.tv_defect_state);
            tvTime = (TextView) view.findViewById(R.id.tv_defect_find_time);
        }
    }
}
