package com.galtevel.icleanpower.utils.customview.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView adapter for a tree: mAllNodes holds every node, mNodes the ones shown (all ancestors
 * expanded). Subclasses draw a row in getConvertView; each row is indented by its depth.
 * expandOrCollapse opens or closes the node at a shown position.
 *
 * @param <T> type of the data objects, which carry the tree annotations
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /** the shown nodes */
    protected List<Node> mNodes;
    protected LayoutInflater mInflater;
    /** every node, each parent followed by its subtree */
    protected List<Node> mAllNodes;
    /** the data objects the tree was built from */
    protected List<T> originalDatas;
    protected ListView mTree;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.mTree = mTree;
        this.mContext = context;
        this.originalDatas = datas;
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Opens a closed node or closes an open one; a leaf stays as it is.
     *
     * @param position position among the shown nodes
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        int indent = (int) (node.getLevel() * 20 * convertView.getResources().getDisplayMetrics().density);
        convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(),
                convertView.getPaddingBottom());
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
