/*
 * Lists a node list owned by the caller, showing each node's name and value. In edit mode each row
 * shows a checkbox, ticked when chooseItems contains the item. The adapter never changes
 * chooseItems itself: a click only reports the item and its new state to the listener. That
 * listener has to update the shared list, or the box reverts to its old state on the next bind.
 */
package com.galtevel.icleanpower.view.devicemanagement.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.NodeDevEntity;

import java.util.List;

/**
 * LoRa 网关的节点列表：节点名与序列号；编辑（删除）模式下每行可勾选，勾选结果通过监听回报。
 */
public class NodeConfigAdapter extends RecyclerView.Adapter<NodeConfigAdapter.ViewHolder> {
    /**
     * Held by reference as passed. nodeItems may be null, giving 0 rows, but chooseItems must be
     * non-null once any row binds.
     */
    private List<NodeDevEntity.NodeItem> nodeItems;
    private List<NodeDevEntity.NodeItem> chooseItems;
    private boolean isEdit;
    private OnItemCheckChangeListener onItemCheckChangeListener;

    public interface OnItemCheckChangeListener {
        void onItemCheckChange(NodeDevEntity.NodeItem nodeItem, boolean isCheck);
    }

    public NodeConfigAdapter(List<NodeDevEntity.NodeItem> nodeItems, List<NodeDevEntity.NodeItem> chooseItems) {
        this.nodeItems = nodeItems;
        this.chooseItems = chooseItems;
    }

    /**
     * Rebinds every row so the checkboxes appear or disappear.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setOnItemCheckChangeListener(OnItemCheckChangeListener onItemCheckChangeListener) {
        this.onItemCheckChangeListener = onItemCheckChangeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_node_config, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NodeDevEntity.NodeItem nodeItem = nodeItems.get(position);
        holder.tvName.setText(nodeItem.getName());
        holder.tvValue.setText(String.valueOf(nodeItem.getValue()));
        holder.cbCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.cbCheck.setOnClickListener(null);
        // contains compares with NodeItem.equals, so chooseItems has to hold items equal to those
        // in nodeItems.
        holder.cbCheck.setChecked(chooseItems.contains(nodeItem));
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the state after the click has toggled the box. With no listener set, the
                // tick changes on screen only until the row is rebound.
                if (onItemCheckChangeListener != null) {
                    onItemCheckChangeListener.onItemCheckChange(nodeItem, ((CheckBox) v).isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return nodeItems == null ? 0 : nodeItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvValue;
        CheckBox cbCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_node_name);
            tvValue = (TextView) itemView.findViewById(R.id.tv_node_value);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_node_check);
        }
    }
}
