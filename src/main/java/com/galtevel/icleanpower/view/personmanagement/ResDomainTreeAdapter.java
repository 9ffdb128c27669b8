/*
 * Shows a tree of domains and stations as checkable list rows, with each StationBean's check
 * string in originalDatas holding the selection. Click handlers write "true" or "null" into the
 * matching beans, cascading down to descendants or up to ancestors, then call
 * notifyDataSetChanged. The redraw in getConvertView reads the beans back into each checkbox and
 * each Node's choose flag, and reports the whole list to the choose listener. The hosting Context
 * must implement AllNodeOKCallBack, and the choose listener must be set before any row is drawn.
 */
package com.galtevel.icleanpower.view.personmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.customview.treeview.Node;
import com.galtevel.icleanpower.utils.customview.treeview.TreeListViewAdapter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;

import java.util.List;

/**
 * T must be StationBean at run time, because originalDatas is cast to List<StationBean>
 * throughout.
 */
public class ResDomainTreeAdapter<T> extends TreeListViewAdapter<T> {
    private OnTreeNodeChooseListener onTreeNodeChooseListener;
    private AllNodeOKCallBack allNodeOKCallBack;
    /**
     * When true, only rows whose bean model is STATION get an enabled checkbox; it defaults to
     * false, so every matched row can be toggled.
     */
    private boolean onlyStation;

    public void setAllNodeOKCallBack(AllNodeOKCallBack allNodeOKCallBack) {
        this.allNodeOKCallBack = allNodeOKCallBack;
    }

    public ResDomainTreeAdapter(ListView mTree, Context context,
                                List<T> datas, int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        // The context is cast to the callback, so a Context that does not implement
        // AllNodeOKCallBack throws ClassCastException here; the callback fires once, after the
        // superclass constructor has returned.
        allNodeOKCallBack=(AllNodeOKCallBack)context;
        allNodeOKCallBack.allNodeOkCallBack();
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_station_all_checkbox, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.box = (CheckBox) convertView.findViewById(R.id.id_treenode_checkbox);
            holder.domainIcon = (ImageView) convertView.findViewById(R.id.domain_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Linear scan for the bean whose id equals this row's node id; if none matches, the row
        // keeps its recycled checkbox state and no listener call happens.
        for (StationBean stationBean : (List<StationBean>) originalDatas) {
            if (stationBean.getId().equals(node.getId())) {
                if("STATION".equals(stationBean.getModel())){
                    holder.domainIcon.setImageResource(R.drawable.domain_station_check);
                }else if("DOMAIN".equals(stationBean.getModel())){
                    holder.domainIcon.setImageResource(R.drawable.domain_check);
                }
                // Example: with onlyStation true, a DOMAIN row gets a disabled box and a STATION
                // row an enabled one; with it false, both are enabled.
                holder.box.setEnabled(!onlyStation || "STATION".equals(stationBean.getModel()));
                final ViewHolder finalViewHolder1 = holder;
                // Any check value other than "true", including the "null" string written on
                // uncheck, shows as unchecked. The matching Node's choose flag is copied from the
                // bean so the node list agrees with the data.
                if("true".equals(stationBean.getCheck())){
                    finalViewHolder1.box.setChecked(true);
                    //将Node数据同步
                    for(int i=0;i<mAllNodes.size();i++){
                        if(mAllNodes.get(i).getId().equals(node.getId())){
                            mAllNodes.get(i).setChoose(true);
                        }
                    }
                    // Runs on every bind of a matched row, so the listener receives the full bean
                    // list each time a row is drawn and must already be set, otherwise this throws
                    // NullPointerException.
                    onTreeNodeChooseListener.onTreeNodeChoose((List<StationBean>) originalDatas);
                }else{
                    finalViewHolder1.box.setChecked(false);
                    //将Node数据同步
                    for(int i=0;i<mAllNodes.size();i++){
                        if(mAllNodes.get(i).getId().equals(node.getId())){
                            mAllNodes.get(i).setChoose(false);
                        }
                    }
                    onTreeNodeChooseListener.onTreeNodeChoose((List<StationBean>) originalDatas);
                }
            }
        }
        // A row with icon -1 has its arrow hidden, and its box only toggles its own bean.
        if (node.getIcon() == -1) {//不是父节点
            holder.icon.setVisibility(View.INVISIBLE);
            holder.box.setVisibility(View.VISIBLE);
            // This name marker is replaced by the localized top-domain string rather than shown as
            // is.
            if("Msg.&topdomain".equals(node.getName())){
                holder.box.setText(MyApplication.getContext().getString(R.string.topdomain));
            }else {
                holder.box.setText(node.getName());
            }
            final ViewHolder finalViewHolder = holder;
            // The listener is reassigned on each bind so a recycled view acts on its current node.
            // The CheckBox has already flipped isChecked when onClick runs, so it reads the new
            // state.
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalViewHolder.box.isChecked()) {
                        for (StationBean stationBean : (List<StationBean>) originalDatas) {
                            if (stationBean.getId().equals(node.getId())) {
                                stationBean.setCheck("true");
                            }
                        }
                    } else {
                        for (StationBean stationBean : (List<StationBean>) originalDatas) {
                            if (stationBean.getId().equals(node.getId())) {
                                stationBean.setCheck("null");
                            }
                        }
                        // Unchecking also clears every ancestor, so no ancestor stays checked
                        // above an unchecked row.
                        cancelParentCheck(node);
                    }
                    // The redraw re-reads the beans, which refreshes the boxes of affected rows
                    // and notifies the choose listener again.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.box.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.getIcon());
            if("Msg.&topdomain".equals(node.getName())){
                holder.box.setText(MyApplication.getContext().getString(R.string.topdomain));
            }else {
                holder.box.setText(node.getName());
            }
            //展开箭头点击事件
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandOrCollapse(position);
                }
            });
            final ViewHolder finalViewHolder1 = holder;
            // Checking a parent sets itself and all descendants to "true" but leaves ancestors
            // unchanged; unchecking clears descendants, ancestors and itself.
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalViewHolder1.box.isChecked()) {
                        checkAllChildren(node);
                        for (StationBean stationBean : (List<StationBean>) originalDatas) {
                            if (stationBean.getId().equals(node.getId())) {
                                stationBean.setCheck("true");
                            }
                        }
                    } else {
                        cancelCheckAllChildren(node);
                        cancelParentCheck(node);
                        for (StationBean stationBean : (List<StationBean>) originalDatas) {
                            if (stationBean.getId().equals(node.getId())) {
                                stationBean.setCheck("null");
                            }
                        }
                    }
                    // Logs the whole bean list after each parent toggle.
                    L.d("((List<StationBean>) originalDatas):", ((List<StationBean>) originalDatas).toString());
                    notifyDataSetChanged();
                }
            });
        }
        // Tapping anywhere on the row, leaf or not, toggles expansion of the item at this
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
            }
        });
        return convertView;
    }

    /**
     * @param onlyStation true: only station rows can be checked
     */
    public void setOnlyStation(boolean onlyStation) {
        this.onlyStation = onlyStation;
    }

    public void setOnTreedNodeChooseListener(OnTreeNodeChooseListener onTreeNodeChooseListener) {
        this.onTreeNodeChooseListener = onTreeNodeChooseListener;
    }

    public interface OnTreeNodeChooseListener {
        void onTreeNodeChoose(List<StationBean> list);
    }

    private final class ViewHolder {
        ImageView icon;
        CheckBox box;
        ImageView domainIcon;
    }

    public interface AllNodeOKCallBack {
        void allNodeOkCallBack();
    }

    /**
     * 将所有子文件设为选中状态
     *
     * @param node
     */
    public void checkAllChildren(Node node) {
        // Depth-first: each child's bean is set to "true" and non-leaf children recurse, so every
        // descendant is marked; the node's own bean is left to the caller.
        for (Node listNode : node.getChildren()) {
            if (listNode.isLeaf()) {
                for (StationBean stationBean : (List<StationBean>) originalDatas) {
                    if (stationBean.getId().equals(listNode.getId())) {
                        stationBean.setCheck("true");
                    }
                }
            } else {
                for (StationBean stationBean : (List<StationBean>) originalDatas) {
                    if (stationBean.getId().equals(listNode.getId())) {
                        stationBean.setCheck("true");
                    }
                }
                checkAllChildren(listNode);
            }
        }
    }

    /**
     * 将所有子文件选中状态取消
     *
     * @param node
     */
    public void cancelCheckAllChildren(Node node) {
        // Mirrors checkAllChildren, writing "null" to every descendant's bean and leaving the
        // node's own bean to the caller.
        for (Node listNode : node.getChildren()) {
            if (listNode.isLeaf()) {
                for (StationBean stationBean : (List<StationBean>) originalDatas) {
                    if (stationBean.getId().equals(listNode.getId())) {
                        stationBean.setCheck("null");
                    }
                }
            } else {
                for (StationBean stationBean : (List<StationBean>) originalDatas) {
                    if (stationBean.getId().equals(listNode.getId())) {
                        stationBean.setCheck("null");
                    }
                }
                cancelCheckAllChildren(listNode);
            }
        }
    }

    /**
     * 将该文件的所有父文件选中状态取消
     *
     * @param node
     */
    public void cancelParentCheck(Node node) {
        // Clears the nearest ancestor, then walks upward to the root. Example: for a chain A
        // (root) > B > C, passing C clears B and recurses on B, which clears A and stops. A node's
        // own bean is cleared here only when that node is itself a root.
        if (node.isRoot()) {
            for (StationBean stationBean : (List<StationBean>) originalDatas) {
                if (stationBean.getId().equals(node.getId())) {
                    stationBean.setCheck("null");
                }
            }
        } else {
            if (node.getParent().isRoot()) {
                for (StationBean stationBean : (List<StationBean>) originalDatas) {
                    if (stationBean.getId().equals(node.getParent().getId())) {
                        stationBean.setCheck("null");
                    }
                }
            } else {
                for (StationBean stationBean : (List<StationBean>) originalDatas) {
                    if (stationBean.getId().equals(node.getParent().getId())) {
                        stationBean.setCheck("null");
                    }
                }
                cancelParentCheck(node.getParent());
            }
        }
    }
}
