package com.sytaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytaro.bean.Search;
import com.uthink.ehome.R;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Search> list;

	public SearchListViewAdapter(Context context, List<Search> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_history)).setText(list.get(position).getHistory());
		return convertView;
	}
}
