/*
 * Gives a ListView or GridView a centered grey TextView as its empty view. Both public methods go
 * through setEmpty, which creates that view once and on later calls only replaces its text.
 */
package com.sytaro.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表没有数据时显示的提示
 */
public class TempUtils {

	public static void setEmptyView(Context context, ListView listView, String text) {
		setEmpty(context, listView, text);
	}

	public static void setEmptyGridView(Context context, GridView gridView, String text) {
		setEmpty(context, gridView, text);
	}

	/**
	 * 在列表的父布局里加一个 TextView 作为空视图；已加过的只换文字
	 */
	private static void setEmpty(Context context, AbsListView listView, String text) {
		View old = listView.getEmptyView();
		if (old instanceof TextView) {
			((TextView) old).setText(text);
			return;
		}
		TextView emptyView = new TextView(context);
		emptyView.setText(text);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextColor(0xFF999999);
		emptyView.setTextSize(16);
		// Starts hidden; AdapterView switches it to visible whenever the adapter reports no items.
		emptyView.setVisibility(View.GONE);
		// Without a ViewGroup parent, the TextView is registered as the empty view but never
		// attached to any layout, so it does not appear.
		if (listView.getParent() instanceof ViewGroup) {
			((ViewGroup) listView.getParent()).addView(emptyView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		listView.setEmptyView(emptyView);
	}
}
