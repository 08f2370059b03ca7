/*
 * Shows a goods item's spec options, one text cell each with its spec and unit, and highlights a
 * cell when that item's click flag is set. Rows are recycled through a ViewHolder kept in the
 * view's tag, so getView restyles every cell each time it binds one.
 */
package com.sytaro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uthink.ehome.R;
import com.sytaro.bean.GoodsProducts;

import java.util.List;

/**
 * 商品详情的规格属性的Adapter
 */
@SuppressLint("InflateParams")
public class ProductsAdapter extends BaseAdapter {

	/**
	 * Backing list, held by reference; a null list shows as zero rows.
	 */
	private List<GoodsProducts> mDetails;
	private LayoutInflater minInflater;
	Context context;

	public ProductsAdapter(Context context, List<GoodsProducts> mDetails) {
		this.mDetails = mDetails;
		this.context = context;
		minInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDetails == null ? 0 : mDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minInflater.inflate(
					R.layout.item_goods_detail_products, null);
			holder.tv_pdt_spec = (TextView) convertView
					.findViewById(R.id.tv_pdt_spec);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The label is spec, a slash, then unit; for example spec "500g" and unit "box" give
		// "500g/box".
		holder.tv_pdt_spec.setText(mDetails.get(position).getPdt_spec() + "/"
				+ mDetails.get(position).getUnit());
		// Both branches set text color and background together, so a recycled cell never keeps the
		// selected look of the row it showed before.
		if (mDetails.get(position).isClick()) {
			holder.tv_pdt_spec
					.setTextColor(context.getResources().getColor(R.color.blue));
			holder.tv_pdt_spec.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.product_bg_t));
		} else {
			holder.tv_pdt_spec.setTextColor(context.getResources().getColor(
					R.color.text_black));
			holder.tv_pdt_spec.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.product_bg_f));
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_pdt_spec;
	}
}
