/*
 * Shows each Search as one row of the search history list: the CommonAdapter base is given the
 * item_search_history layout, and conver writes the item's history text into text_history.
 */
package com.sytaro.adapter;

import android.content.Context;
import android.view.View;

import com.sytaro.bean.Search;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;
import com.uthink.ehome.R;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchListViewAdapter extends CommonAdapter<Search> {

	public SearchListViewAdapter(Context context, List<Search> list) {
		super(context, list, R.layout.item_search_history);
	}

	@Override
	public void conver(ViewHolder holder, Search search, View convertView) {
		holder.setText(R.id.text_history, search.getHistory());
	}
}
