/*
 * RecyclerView adapter that lists running-log entries, each with a checkbox. list holds the rows
 * to show and chooseList holds the entries already chosen. A row is shown checked when its id
 * appears in chooseList. Every toggle is reported to OnCheckChangeListener; the adapter never
 * changes chooseList itself, so the caller keeps it current. setList only swaps references and
 * does not call notifyDataSetChanged.
 */
package com.galtevel.icleanpower.view.report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogListBean;
import com.galtevel.icleanpower.utils.Utils;

import java.util.List;

public class DistributedProductionAdapter extends RecyclerView.Adapter<DistributedProductionAdapter.DistributedProductionHolder> {
    private List<RunningLogListBean.DataBean.ListBean> list;
    private List<RunningLogListBean.DataBean.ListBean> chooseList;
    private OnCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setList(List<RunningLogListBean.DataBean.ListBean> list, List<RunningLogListBean.DataBean.ListBean> chooseList) {
        this.chooseList = chooseList;
        this.list = list;
    }

    public List<RunningLogListBean.DataBean.ListBean> getList() {
        return list;
    }

    @Override
    public DistributedProductionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistributedProductionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distributed_production_report, parent, false));
    }

    @Override
    public void onBindViewHolder(final DistributedProductionHolder holder, final int position) {
        final RunningLogListBean.DataBean.ListBean bean = list.get(position);
        holder.tvName.setText(bean.getRunningLogName());
        holder.tvPerson.setText(bean.getCreaterName());
        holder.tvTime.setText(Utils.getFormatTimeYYMMDDHHMMSS(bean.getHappenDate()));
        // Tapping anywhere on the row flips the checkbox, which fires the checkbox listener below,
        // so row taps and box taps report the same way.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // position is the value captured at bind time and is not refreshed if rows move
                // without a rebind.
                if (onCheckChangeListener != null)
                    onCheckChangeListener.onItemCheckChange(bean, position, b);
            }
        });
        // The new listener is attached first, so this setChecked reaches onItemCheckChange
        // whenever the recycled box's previous state differs from this bean's.
        holder.checkBox.setChecked(chooseList != null && isContains(bean));
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Linear scan matching by getId, run once per bound row. Returns false when chooseList is
     * null.
     */
    public boolean isContains(RunningLogListBean.DataBean.ListBean bean) {
        if (chooseList == null)
            return false;
        for (RunningLogListBean.DataBean.ListBean listBean : chooseList) {
            if (listBean.getId() == bean.getId())
                return true;
        }
        return false;
    }

    class DistributedProductionHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView tvName;
        TextView tvPerson;
        TextView tvTime;

        public DistributedProductionHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPerson = (TextView) itemView.findViewById(R.id.tv_person);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Receives the bound bean, its adapter position and the new checked state.
     */
    public interface OnCheckChangeListener {
        void onItemCheckChange(RunningLogListBean.DataBean.ListBean bean, int position, boolean isCheck);
    }
}
