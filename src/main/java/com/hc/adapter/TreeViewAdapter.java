/*
 * Shows organizations in an expandable list. Each group row shows one ResuceOrCarInfo name and an
 * arrow for its expanded state. Each group holds exactly one placeholder child, whose row shows
 * the group's address and phone and a button that places a call. Child rows read everything from
 * the group object and never from the child entry. The node list can be read, replaced or cleared
 * through GetTreeNode, UpdateTreeNode and RemoveAll.
 */
package com.hc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.dao.ResuceOrCarInfo;
import com.hc.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位列表（救援、租车、维修、保险）：组显示单位名称，子项显示其地址、电话和拨号按钮
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {
	/**
	 * One group object and its child entries.
	 */
	public static class TreeNode {
		public Object parent;
		public List<Object> childs = new ArrayList<Object>();
	}

	private Context context;
	private LayoutInflater mInflater;
	private int paddingLeft;//子项左缩进(dp)
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	public TreeViewAdapter(Context context, int paddingLeft, ResuceOrCarInfo[] groups) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// Converts dp to pixels, truncating: 20 dp at density 1.5 gives 30 px.
		this.paddingLeft = (int) (paddingLeft * context.getResources().getDisplayMetrics().density);
		for (ResuceOrCarInfo info : groups) {
			TreeNode node = new TreeNode();
			node.parent = info;
			// A single empty-string child, so every group expands to exactly one detail row.
			node.childs.add("");
			treeNodes.add(node);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	public void UpdateTreeNode(List<TreeNode> nodes) {
		// Swaps in the new list and refreshes the view at once.
		treeNodes = nodes;
		notifyDataSetChanged();
	}

	public void RemoveAll() {
		// Clears the current list in place; unlike UpdateTreeNode, it does not call
		// notifyDataSetChanged.
		treeNodes.clear();
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not stay stable when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tree_view_group, null);
		}
		// The name and arrow are set on every bind, so a recycled row shows the current group and
		// its expanded state.
		ResuceOrCarInfo info = (ResuceOrCarInfo) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.tree_group)).setText(info.getName());
		((ImageView) convertView.findViewById(R.id.arrow)).setImageResource(
				isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tree_view_item, null);
			// The extra indent is added only when the row is inflated. Recycled rows already carry
			// it, so it is never applied twice.
			convertView.setPadding(paddingLeft + convertView.getPaddingLeft(), convertView.getPaddingTop(),
					convertView.getPaddingRight(), convertView.getPaddingBottom());
		}
		final ResuceOrCarInfo info = (ResuceOrCarInfo) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.address)).setText("地址：" + info.getAddress());
		((TextView) convertView.findViewById(R.id.tel)).setText("电话：" + info.getTelephone());
		// The listener is replaced on every bind, so a recycled row dials the number of the group
		// it now shows.
		convertView.findViewById(R.id.dial).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL starts the call without showing the dialer and requires the
				// CALL_PHONE permission.
				context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getTelephone())));
			}
		});
		return convertView;
	}
}
