/*
 * Fills a list of collected shops, one row per ShopCollect, with a logo loaded through the image
 * loader, the shop name, the street address and a distance text. getView inflates item_collect
 * only when no view is recycled and caches the child views in a ViewHolder stored as the view's
 * tag. Every bind then sets the logo, name, address and distance from the item at that position.
 */
package com.sytaro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.ShopCollect;

import java.util.List;

/**
 * 收藏的Adapter
 */
public class ShopFragmentAdapter extends BaseAdapter {
	/**
	 * Shown list, used by reference; a null list yields an empty view.
	 */
	private List<ShopCollect> mcollect;
	/** 解析XML对象 */
	private LayoutInflater minInflater;

	public ShopFragmentAdapter(Context context, List<ShopCollect> collect) {
		this.mcollect = collect;
		minInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mcollect == null ? 0 : mcollect.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minInflater.inflate(R.layout.item_collect, null);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_goodsName = (TextView) convertView
					.findViewById(R.id.tv_goodsName);
			holder.tv_goodsKm = (TextView) convertView
					.findViewById(R.id.tv_goodsKm);
			holder.tv_goodsDetail = (TextView) convertView
					.findViewById(R.id.tv_goodsDetail);
			holder.tv_goodsStreet = (TextView) convertView
					.findViewById(R.id.tv_goodsStreet);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The logo URL is a fixed server prefix with c_logo appended directly and no separator
		// added, so the stored path must carry its own leading slash.
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10/edian_resources" + mcollect.get(position).getC_logo(),
				holder.iv_logo);
		// Name and address are written on every bind, so a reused row cannot show stale text.
		holder.tv_goodsName.setText(mcollect.get(position).getC_sname());
		holder.tv_goodsStreet.setText(mcollect.get(position).getC_address());
		// The distance text is c_map, cleared when c_map is the literal text "null" (a reused row keeps no earlier distance).
		if (!"null".equals(mcollect.get(position).getC_map())) {
			holder.tv_goodsKm.setText(mcollect.get(position).getC_map());
		} else {
			holder.tv_goodsKm.setText("");
		}
		return convertView;
	}

	/** 缓冲类 */
	class ViewHolder {
		TextView tv_goodsName, tv_goodsKm, tv_goodsDetail, tv_goodsStreet;
		ImageView iv_logo;
	}
}
