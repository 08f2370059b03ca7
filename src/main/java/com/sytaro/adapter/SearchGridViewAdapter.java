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
 * 热门搜索标签
 */
public class SearchGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<Search> list;

	public SearchGridViewAdapter(Context context, List<Search> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_tag)).setText(list.get(position).getTag());
		return convertView;
	}
}
