/*
 * Shows a tree of nodes, built by TreeHelper from the given data, in a ListView. Tapping an item
 * or its expand icon opens or closes a branch. Checking any node's box makes it the single chosen
 * node. The constructor fills the base class's node lists, and getConvertView binds each visible
 * node, redrawing every row after a choice so that only the chosen node's box stays checked. A
 * registered OnTreeNodeClickListener is told of each choice, with the node and its visible
 * position.
 */
package com.galtevel.icleanpower.view.personmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.customview.treeview.Node;
import com.galtevel.icleanpower.utils.customview.treeview.TreeHelper;
import com.galtevel.icleanpower.utils.customview.treeview.TreeListViewAdapter;

import java.util.List;

/**
 * 域选择适配器
 */
public class DomainTreeAdapter<T> extends TreeListViewAdapter<T> {

	private OnTreeNodeClickListener onTreeNodeClickListener;
	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}
	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	/**
	 * The node whose box shows checked. getConvertView compares it by identity, so at most one row
	 * is checked at a time.
	 */
	private Node chooseNode;

	public DomainTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
		this.mContext = context;
		this.originalDatas = datas;
		// mAllNodes holds the whole sorted tree with the default expand level applied, and mNodes
		// holds only the rows now visible. Positions passed to the click handlers index into
		// mNodes.
		mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
		mNodes = TreeHelper.filterVisibleNode(mAllNodes);

		mInflater = LayoutInflater.from(context);

		// 设置节点点击时，可以展开以及关闭
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandOrCollapse(position);
			}
		});
	}

	/**
	 * Listeners are set on every bind, not only when a row is inflated, because a recycled row may
	 * now show a different node at a different position.
	 */
	@Override
	public View getConvertView(Node node, final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_domain_tree, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
			viewHolder.box = (CheckBox) convertView.findViewById(R.id.id_treenode_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expandOrCollapse(position);
			}
		});
		// An icon of -1 marks a node with no expand icon, and tapping its whole row selects it. A
		// node with an icon gets a non-clickable row, so taps reach the ListView item click and
		// the icon, which expand or collapse it.
		if (node.getIcon() == -1) {
			viewHolder.icon.setVisibility(View.INVISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseNode = mNodes.get(position);
					notifyDataSetChanged();
					if (onTreeNodeClickListener != null) {
						onTreeNodeClickListener.onClick(mNodes.get(position), position);
					}
				}
			});
		} else {
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(node.getIcon());
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		// The top-level domain arrives with this fixed name and is shown with the localized
		// topdomain string instead.
		if ("Msg.&topdomain".equals(node.getName())) {
			viewHolder.box.setText(MyApplication.getContext().getString(R.string.topdomain));
		} else {
			viewHolder.box.setText(node.getName());
		}
		// A choice calls notifyDataSetChanged, so every visible row rebinds and this comparison
		// unchecks the box that was chosen before.
		viewHolder.box.setChecked(node == chooseNode);
		viewHolder.box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseNode = mNodes.get(position);
				notifyDataSetChanged();
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(mNodes.get(position), position);
				}
			}
		});
		return convertView;
	}

	/**
	 * 内存对象复用
	 */
	private final class ViewHolder {
		ImageView icon;
		TextView label;
		CheckBox box;
	}

}
