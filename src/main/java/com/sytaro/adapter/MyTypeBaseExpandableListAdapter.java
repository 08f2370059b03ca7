/*
 * Feeds a two-level category menu. Each group is a SuperFineType, and its children are the entries
 * of getTwoLevel().getList(). An expanded group shows its indicator view and blue text. A child
 * gets a white background only when it matches both the child index and the group recorded by
 * setSelectedItem. Both view methods call their optional listener on every bind, passing the bound
 * view. getChild returns null and every id is 0, so callers read data through getGroup or their
 * own list.
 */
package com.sytaro.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.SuperFineType;
import com.sytaro.utils.AdapterListener;
import com.sytaro.utils.AdapterTwoListener;

import java.util.List;

/**
 * 超市，二级联动菜单的适配器
 */
public class MyTypeBaseExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Called with the group position and view each time a group row is bound, not only when it is
     * clicked.
     */
    AdapterListener listener;

    AdapterTwoListener twoListener;
    private Context context;
    private List<SuperFineType> list;
    /**
     * Child index selected last, or -1 before any selection. setSelectedItem uses it to clear the
     * previous mark.
     */
    int old = -1;
    /**
     * Maps a child index to its selected flag. It is keyed by child index alone, so the group is
     * held separately in parentPosition.
     */
    SparseBooleanArray selected;
    /**
     * Group of the current selection, -1 before any selection.
     */
    int parentPosition = -1;

    class Holder {
        TextView text_group, text_child;
        ImageView image_group;
        View view;
    }

    public MyTypeBaseExpandableListAdapter(Context context,
                                           List<SuperFineType> list) {
        this.context = context;
        this.list = list;
        selected = new SparseBooleanArray();
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setTwoListener(AdapterTwoListener twoListener) {
        this.twoListener = twoListener;
    }

    @Override
    public int getGroupCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the list is null, the group has no second level, or that level's list is
        // null; otherwise the size of that list.
        return list != null && list.get(groupPosition).getTwoLevel() != null ? list.get(
                groupPosition).getTwoLevel().getList() == null ? 0 : list
                .get(groupPosition).getTwoLevel().getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Always null; child data is read from the group's second-level list instead.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_group_view_type, parent, false);
            holder = new Holder();
            holder.text_group = (TextView) convertView
                    .findViewById(R.id.text_group);
            holder.image_group = (ImageView) convertView
                    .findViewById(R.id.image_group);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.text_group.setText(list.get(groupPosition).getC_name());
        // The icon comes from getC_ico added to a fixed resource prefix.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10/edian_resources" + list.get(groupPosition).getC_ico(),
                holder.image_group);
        // Writes the same name and alias line at both warning and error level. The logged path
        // uses getC_alias, not the icon path loaded above.
        Log.w("品类左侧菜单------" + list.get(groupPosition).getC_name(), "http://203.0.113.10/edian_resources"
                + list.get(groupPosition).getC_alias() + " -------------------");
        Log.e("品类左侧菜单------" + list.get(groupPosition).getC_name(), "http://203.0.113.10/edian_resources"
                + list.get(groupPosition).getC_alias() + " -------------------");
        // isExpanded comes from the list view, so the indicator and colour follow the group's open
        // state.
        if (isExpanded) {
            holder.view.setVisibility(View.VISIBLE);
            holder.text_group.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.text_group.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.view.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onItemClickListener(groupPosition, convertView);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_child_view, parent, false);
            holder = new Holder();
            holder.text_child = (TextView) convertView
                    .findViewById(R.id.text_child);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Requires a non-null second level and list; getChildrenCount returns 0 for those groups,
        // so the list does not request their children.
        holder.text_child.setText(list.get(groupPosition).getTwoLevel()
                .getList().get(childPosition).getCName());

        // Example: after setSelectedItem(2, 1), child 1 of group 2 is white, while child 1 of
        // group 3 gets R.color.hei because parentPosition does not match.
        if (selected.get(childPosition) && parentPosition == groupPosition) {
            holder.text_child.setBackgroundColor(context.getResources().getColor(
                    R.color.white));
        } else {
            holder.text_child.setBackgroundColor(context.getResources().getColor(
                    R.color.hei));

        }
        if (twoListener != null) {
            twoListener.onItemClickListener(groupPosition, childPosition,
                    convertView);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Moves the highlight to a child. It clears the previous child index, marks the new one and
     * records the group. It does not refresh the list, so the caller must do that for the change
     * to appear. Example: (0, 3) then (1, 5) leaves only index 5 marked, with parentPosition 1.
     */
    public void setSelectedItem(int groupPosition, int selected) {
        parentPosition = groupPosition;
        if (old != -1) {
            this.selected.put(old, false);
        }
        this.selected.put(selected, true);
        old = selected;
    }
}
