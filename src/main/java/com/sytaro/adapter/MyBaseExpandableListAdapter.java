/*
 * Feeds an ExpandableListView with a two-level category menu: each TypeList in the supplied list
 * is a group row, and the TypeList items from its getListType() are that group's child rows. The
 * list widget calls the count and id methods to lay out rows, then getGroupView and getChildView
 * to fill recycled rows through a shared Holder kept as each view's tag. setSelectedItem only
 * stores a position pair that getChildView reads when a child row is next drawn, so rows already
 * on screen change only after the list redraws them.
 */
package com.sytaro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.TypeList;
import com.uthink.ehome.R;

import java.util.List;

/**
 * 超市、外卖左侧的二级分类菜单
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<TypeList> list;
	// 选中的二级分类，-1 为没有
	private int selectedGroup = -1;
	/**
	 * Together with selectedGroup this names one child; a child row is highlighted only when both
	 * positions match, so a pair like (2, -1) highlights nothing.
	 */
	private int selectedChild = -1;

	/**
	 * One holder type serves both row layouts: group rows fill text_group, image_group and view,
	 * child rows fill only text_child, and the unused fields stay null in that holder.
	 */
	class Holder {
		TextView text_group, text_child;
		ImageView image_group;
		View view;
	}

	public MyBaseExpandableListAdapter(Context context, List<TypeList> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 标记选中的二级分类，(-1, -1) 清除
	 */
	public void setSelectedItem(int groupPosition, int childPosition) {
		selectedGroup = groupPosition;
		selectedChild = childPosition;
	}

	@Override
	public int getGroupCount() {
		// A null list yields zero groups, so the widget draws an empty menu instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null shows no children rather than throwing.
		return list.get(groupPosition).getListType() == null ? 0
				: list.get(groupPosition).getListType().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getListType().get(childPosition);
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_group_view_type, parent, false);
			holder = new Holder();
			holder.text_group = (TextView) convertView.findViewById(R.id.text_group);
			holder.image_group = (ImageView) convertView.findViewById(R.id.image_group);
			holder.view = convertView.findViewById(R.id.view);
			// Keeping the holder as the tag lets a recycled row skip the findViewById lookups on
			// later binds.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TypeList type = list.get(groupPosition);
		holder.text_group.setText(type.getCName());
		// The icon is requested only for a non-empty icon path, which is appended to a fixed
		// server prefix to form the image address.
		if (!TextUtils.isEmpty(type.getCIco())) {
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10/edian_resources" + type.getCIco(), holder.image_group);
		}
		// Both branches set visibility and colour on every bind, so a recycled row never keeps the
		// expanded look of the group it showed before; GONE also frees the marker's space.
		if (isExpanded) {
			holder.view.setVisibility(View.VISIBLE);
			holder.text_group.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			holder.view.setVisibility(View.GONE);
			holder.text_group.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_child_view, parent, false);
			holder = new Holder();
			holder.text_child = (TextView) convertView.findViewById(R.id.text_child);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.text_child.setText(list.get(groupPosition).getListType().get(childPosition).getCName());
		// Both branches set a background, so a row recycled from the selected child is reset to
		// the normal colour. For example, after setSelectedItem(1, 3), only child 3 of group 1
		// gets white.
		if (groupPosition == selectedGroup && childPosition == selectedChild) {
			holder.text_child.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.text_child.setBackgroundColor(context.getResources().getColor(R.color.hei));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
