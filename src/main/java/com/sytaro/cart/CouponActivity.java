/*
 * Lists the shop coupons passed in the starting intent and returns the tapped one to the caller
 * with result code 4, along with the shop id it was given. Each row is filled in the adapter's
 * conver callback. That callback loads the coupon image, name, validity range and address, and
 * sets the click listener that ends the activity.
 */
package com.sytaro.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.bean.ShopCoupon;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.List;

@ContentView(R.layout.activity_cart_coupon)
public class CouponActivity extends BaseActivity {
	@ViewInject(R.id.listView)
	ListView listView;
	String shopid;
	List<ShopCoupon> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("优惠券");
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// The "data" extra must hold a serializable list of ShopCoupon, and "shopid" is passed
		// back unchanged on selection.
		list = (List<ShopCoupon>) intent.getSerializableExtra("data");
		shopid = intent.getStringExtra("shopid");
		listView.setAdapter(new CommonAdapter<ShopCoupon>(this, list,
				R.layout.item_one_shopping) {
			@Override
			public void conver(ViewHolder holder, final ShopCoupon shopCoupon,
					View convertView) {
				if (ADIWebUtils.isNvl(shopCoupon.getC_pname())) {
					holder.setImageResource(R.id.iv_juan_pic,
							R.drawable.loadimage);
				} else {
					holder.setImageLoad(R.id.iv_juan_pic,
							"http://203.0.113.10/edian_resources"
									+ shopCoupon.getC_pname());
				}
				holder.setText(R.id.tv_name, shopCoupon.getC_sname());
				String stime = shopCoupon.getC_stime();
				// Keeps the text between the first '-' and the first space. A value shaped like
				// "YYYY-MM-DD hh:mm" therefore shows as "MM-DD", dropping both the year and the
				// time.
				stime = stime.substring(stime.indexOf("-") + 1,
						stime.indexOf(" "));
				String etime = shopCoupon.getC_etime();
				etime = etime.substring(etime.indexOf("-") + 1,
						etime.indexOf(" "));
				holder.setText(R.id.tv_date, "有效时间：" + stime + "至" + etime);
				holder.setText(R.id.tv_address, shopCoupon.getC_address());
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra("shopCoupon", shopCoupon);
						i.putExtra("shopid", CouponActivity.this.shopid);
						CouponActivity.this.setResult(4, i);
						CouponActivity.this.finish();
					}
				});
			}
		});
	}

}
