package com.sytaro.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.LifeShopList;
import com.uthink.ehome.R;

import java.util.List;

/**
 * 商铺搜索结果列表适配器（行和外卖商铺列表一样），点一行进入商铺
 */
public class ShopSearchAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView image;
		TextView text_name, text_distance, text_long, text_address;
	}

	private Context mContext;
	private List<LifeShopList> mShops;

	public ShopSearchAdapter(Context context, List<LifeShopList> shops) {
		mContext = context;
		mShops = shops;
	}

	@Override
	public int getCount() {
		return mShops == null ? 0 : mShops.size();
	}

	@Override
	public Object getItem(int position) {
		return mShops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_takeaway_shop, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			holder.text_distance = (TextView) convertView.findViewById(R.id.text_distance);
			holder.text_long = (TextView) convertView.findViewById(R.id.text_long);
			holder.text_address = (TextView) convertView.findViewById(R.id.text_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LifeShopList shop = mShops.get(position);
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10/edian_resources" + shop.getcLogo(), holder.image);
		holder.text_name.setText(shop.getcSname());
		holder.text_distance.setText(shop.getTo_user_distance() + "公里");
		holder.text_long.setText("已售" + shop.getSumSoldCount() + " | 人均￥" + shop.getcFee()
				+ " | " + shop.getAverage_shipping_time() + "分钟");
		holder.text_address.setText(shop.getcAddress());
		return convertView;
	}
}
