/*
 * Binds a tree of RmUserDevice items to a ListView as checkable rows, with the tree nodes built by
 * TreeListViewAdapter. The choice flag on each RmUserDevice in originalDatas is the state of
 * record. Click handlers change those flags, cascading down to descendants on expandable nodes and
 * up to ancestors on uncheck, and then call notifyDataSetChanged. Each rebind then copies the
 * flags onto the checkbox and onto the matching Node in mAllNodes, and passes the whole list to
 * the OnTreeNodeChooseListener. The constructor signals the hosting context once the tree exists.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.RmUserDevice;
import com.galtevel.icleanpower.utils.customview.treeview.Node;
import com.galtevel.icleanpower.utils.customview.treeview.TreeListViewAdapter;
import com.galtevel.icleanpower.utils.log.L;

import java.util.List;

public class InverterTreeAdapter<T> extends TreeListViewAdapter<RmUserDevice> {
    private OnTreeNodeChooseListener onTreeNodeChooseListener;
    private AllNodeOKCallBack allNodeOKCallBack;

    public void setAllNodeOKCallBack(AllNodeOKCallBack allNodeOKCallBack) {
        this.allNodeOKCallBack = allNodeOKCallBack;
    }

    /**
     * The superclass builds the nodes from datas, expanding them to defaultExpandLeval, before the
     * callback below fires on the caller's thread.
     */
    public InverterTreeAdapter(ListView mTree, Context context, List<RmUserDevice> datas, int defaultExpandLeval) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLeval);
        // The context must implement AllNodeOKCallBack, or this cast throws ClassCastException.
        allNodeOKCallBack=(AllNodeOKCallBack) context;
        allNodeOKCallBack.allNodeOkCallBack();
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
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

        // Sync the checkbox and node choice state with the backing data
        for (RmUserDevice dev : originalDatas) {
            if (dev.getId().equals(node.getId())) {
                holder.domainIcon.setVisibility(View.VISIBLE);
                // Only the DOMAIN and STATION models get a type icon, and any other model hides
                // the icon while still keeping its space (INVISIBLE).
                if ("DOMAIN".equals(dev.getModel())) {
                    holder.domainIcon.setImageResource(R.drawable.domain_check);
                } else if ("STATION".equals(dev.getModel())) {
                    holder.domainIcon.setImageResource(R.drawable.domain_station_check);
                } else {
                    holder.domainIcon.setVisibility(View.INVISIBLE);
                }
                if (dev.isChoice()) {
                    holder.box.setChecked(true);

                    // Copies the choice onto every Node with the same id, so the node tree's
                    // choose flags follow the data.
                    for (int i = 0; i < mAllNodes.size(); i++) {
                        if (mAllNodes.get(i).getId().equals(node.getId())) {
                            mAllNodes.get(i).setChoose(true);
                        }
                    }
                    onTreeNodeChooseListener.onTreeNodeChoose(originalDatas);
                } else {
                    holder.box.setChecked(false);

                    for (int i = 0; i < mAllNodes.size(); i++) {
                        if (mAllNodes.get(i).getId().equals(node.getId())) {
                            mAllNodes.get(i).setChoose(false);
                        }
                    }
                    onTreeNodeChooseListener.onTreeNodeChoose(originalDatas);
                }
            }
        }

        // Nodes with icon -1 show no expand icon and get no downward cascade, and clicking their
        // checkbox changes only their own flag, plus their ancestors' flags on uncheck.
        if (node.getIcon() == -1) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.box.setVisibility(View.VISIBLE);
            // This exact name is shown as the localized top-domain string instead of the raw name.
            if ("Msg.&topdomain".equals(node.getName())) {
                holder.box.setText(MyApplication.getContext().getString(R.string.topdomain));
            } else {
                holder.box.setText(node.getName());
            }
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.box.isChecked()) {
                        for (RmUserDevice dev : originalDatas) {
                            if (dev.getId().equals(node.getId())) {
                                dev.setChoice(true);
                            }
                        }
                    } else {
                        for (RmUserDevice dev : originalDatas) {
                            if (dev.getId().equals(node.getId())) {
                                dev.setChoice(false);
                            }
                        }
                        cancelParentCheck(node);
                    }
                    // Rebinding the visible rows re-reads the flags from originalDatas, and that
                    // is how cascaded changes to other rows become visible.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.box.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.getIcon());
            if ("Msg.&topdomain".equals(node.getName())) {
                holder.box.setText(MyApplication.getContext().getString(R.string.topdomain));
            } else {
                holder.box.setText(node.getName());
            }
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandOrCollapse(position);
                }
            });
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking ticks the whole subtree. Unchecking clears the subtree and every
                    // ancestor, because a parent can no longer count as fully chosen.
                    if (holder.box.isChecked()) {

                        checkAllChildren(node);
                        for (RmUserDevice dev : originalDatas) {
                            if (dev.getId().equals(node.getId())) {
                                dev.setChoice(true);
                            }
                        }
                    } else {
                        cancelCheckAllChildren(node);
                        cancelParentCheck(node);
                        for (RmUserDevice dev : originalDatas) {
                            if (dev.getId().equals(node.getId())) {
                                dev.setChoice(false);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }


        // A tap anywhere on the row also toggles expansion, in the same way as a tap on the expand
        // icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
            }
        });

        return convertView;
    }

    public void setOnTreedNodeChooseListener(OnTreeNodeChooseListener listener) {
        onTreeNodeChooseListener = listener;
    }

    /**
     * Sets the choice flag to true on every descendant of pnode, but not on pnode itself. Parent
     * nodes are marked and then recursed into, so a chain A, B, C reached from A marks B and then
     * C. Each visited node costs a scan of originalDatas.
     */
    public void checkAllChildren(Node pnode) {
        for (Node node : pnode.getChildren()) {
            if (node.isLeaf()) {
                L.d("Node isLeaf:", node.toString());
                for (RmUserDevice stationBean : originalDatas) {
                    if (stationBean.getId().equals(node.getId())) {
                        stationBean.setChoice(true);
                        L.d("stationBean:  ", stationBean.toString());
                    }
                }
            } else {
                L.d("Node isParent:", node.toString());
                for (RmUserDevice stationBean : originalDatas) {
                    if (stationBean.getId().equals(node.getId())) {
                        stationBean.setChoice(true);
                    }
                }
                checkAllChildren(node);
            }
        }
    }

    /**
     * Mirror of checkAllChildren, clearing the choice flag on every descendant of pnode but not on
     * pnode itself.
     */
    public void cancelCheckAllChildren(Node pnode) {
        for (Node node : pnode.getChildren()) {
            if (node.isLeaf()) {
                L.d("Node isLeaf:", node.toString());
                for (RmUserDevice stationBean : originalDatas) {
                    if (stationBean.getId().equals(node.getId())) {
                        stationBean.setChoice(false);
                        L.d("stationBean:  ", stationBean.toString());
                    }
                }
            } else {
                L.d("Node isParent:", node.toString());
                for (RmUserDevice stationBean : originalDatas) {
                    if (stationBean.getId().equals(node.getId())) {
                        stationBean.setChoice(false);
                    }
                }
                cancelCheckAllChildren(node);
            }
        }
    }

    /**
     * Walks upward, clearing each ancestor's flag. For a chain A (root), B, C, a call with C
     * clears B, then recurses on B, whose root parent A is cleared and ends the walk. Only when
     * called on a root is pnode's own flag cleared here; otherwise the caller clears it.
     */
    public void cancelParentCheck(Node pnode) {
        if (pnode.isRoot()) {
            for (RmUserDevice stationBean : originalDatas) {
                if (stationBean.getId().equals(pnode.getId())) {
                    stationBean.setChoice(false);
                }
            }

        } else {
            Node node = pnode.getParent();
            if (node.isRoot()) {
                for (RmUserDevice stationBean : originalDatas) {
                    if (stationBean.getId().equals(node.getId())) {
                        stationBean.setChoice(false);
                    }
                }
            } else {
                for (RmUserDevice stationBean : originalDatas) {
                    if (stationBean.getId().equals(node.getId())) {
                        stationBean.setChoice(false);
                    }
                }
                cancelParentCheck(node);
            }

        }

    }


    /**
     * Receives the complete backing list, not just the changed entries, on each matching row bind.
     */
    public interface OnTreeNodeChooseListener {
        void onTreeNodeChoose(List<RmUserDevice> rms);
    }

    /**
     * Caches a row's views in the convertView tag so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        CheckBox box;
        ImageView icon;
        ImageView domainIcon;
    }

    /**
     * Called once from the constructor, after the tree nodes have been built.
     */
    public interface AllNodeOKCallBack{
        void allNodeOkCallBack();
    }
}
