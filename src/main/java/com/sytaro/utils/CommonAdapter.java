/*
 * Base list adapter that keeps a context, a data list and a row layout id. getView gets a reused
 * or new row from ViewHolder.get, then calls conver so the subclass can fill it. The list is kept
 * by reference, so a caller that changes it and then calls notifyDataSetChanged sees the new rows.
 */
package com.sytaro.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，子类只需实现 conver 给每行填数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	private int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem is never called on it.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
		// The holder's view is used rather than convertView because a new row is built when
		// convertView is null.
		conver(holder, getItem(position), holder.getConvertView());
		return holder.getConvertView();
	}

	/**
	 * 给一行填数据
	 */
	public abstract void conver(ViewHolder holder, T t, View convertView);
}
