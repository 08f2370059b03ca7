/*
 * Shows one citywide coupon and lets the user claim it. onCreate accepts either a whole
 * CouponResBean or only a coupon id in the intent extra. For an id it fetches the citywide list,
 * looks the coupon up with CityCouponApi.findCoupon and finishes if it is absent. Once
 * mCouponResBean is set, initData sizes the photo and wires the claim button to getCityCoupon,
 * then refreshUi fills the views from the bean.
 */
package com.sytaro.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.views.ListViewForScrollView;

/**
 * 全城優惠-详情
 *
 */
@ContentView(R.layout.activity_city_coupon_detail)
public class CityCouponDetailActivity extends BaseActivity {
	/**
	 * Both launch overloads store under this one key, so onCreate tells them apart by the runtime
	 * type of the extra.
	 */
	private static final String EXTRA_ID = "EXTRA_ID";
	@ViewInject(R.id.couponPhoto)
	ImageView mCouponPhoto;
	@ViewInject(R.id.couponShop)
	TextView mCouponShop;
	@ViewInject(R.id.couponAddress)
	TextView mCouponAddress;
	@ViewInject(R.id.couponTime)
	TextView mCouponTime;
	@ViewInject(R.id.couponNums)
	TextView mCouponNums;
	@ViewInject(R.id.couponGet)
	TextView mCouponGet;
	@ViewInject(R.id.listView)
	ListViewForScrollView mListView;
	@ViewInject(R.id.couponDetails)
	TextView mCouponDetails;

	/**
	 * Set only on the id path, where it selects the coupon from the fetched list.
	 */
	private String mCouponId;
	/**
	 * Read by initData, refreshUi and the claim click, all of which run only after it has been set
	 * to a non-null bean.
	 */
	private CouponResBean mCouponResBean;

	public static void launch(Context context, String couponId) {
		Intent intent = new Intent(context, CityCouponDetailActivity.class);
		intent.putExtra(EXTRA_ID, couponId);
		context.startActivity(intent);
	}

	public static void launch(Context context, CouponResBean couponResBean) {
		Intent intent = new Intent(context, CityCouponDetailActivity.class);
		intent.putExtra(EXTRA_ID, couponResBean);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Yields the String id or the CouponResBean depending on which launch was used; a missing
		// extra gives null and the activity finishes.
		Object extra = getIntent().getSerializableExtra(EXTRA_ID);
		if (extra instanceof String) { // 只传了券id：从全城优惠中找出这张券
			mCouponId = (String) extra;
			CityCouponApi.cityCouponList(this, new HttpUtil.HttpResult() {
				@Override
				public void onResult(Object object, boolean isNet) {
					mCouponResBean = CityCouponApi.findCoupon(object, mCouponId);
					if (mCouponResBean == null) {
						finish();
					} else {
						initData();
					}
				}
			});
			// Returning here keeps the String extra from reaching the bean cast below; the views
			// stay empty until the list arrives.
			return;
		}
		mCouponResBean = (CouponResBean) extra;
		if (mCouponResBean == null) {
			finish();
		} else {
			initData();
		}
	}

	private void initData() {
		setTitle("优惠券详情");
		// Photo height is 40% of screen width, so 1080 px wide gives 432 px tall, with the int
		// cast dropping any fraction.
		mCouponPhoto.setLayoutParams(new LinearLayout.LayoutParams(Constant.SCREEN_WIDTH,
				(int) (Constant.SCREEN_WIDTH * 0.4)));
		mCouponGet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CityCouponApi.getCityCoupon(CityCouponDetailActivity.this, mCouponResBean.getC_id(),
						new HttpUtil.HttpResult() {
							@Override
							public void onResult(Object object, boolean isNet) {
								// The claim result is cast to String and parsed as JSON. Any error
								// code other than 0000 toasts the server's information text, and
								// success shows nothing.
								JSONObject jo = (JSONObject) JSON.parse((String)object);
								if (jo != null) {
									if(!jo.getString("error").equals("0000")){
										ToastUtil.showToast(jo.getString("information"));
									}
								}
							}

						});
			}
		});
		refreshUi();

	}

	private void refreshUi() {
		if (!ADIWebUtils.isNvl(mCouponResBean.getC_pname())) {
			// The image name is appended to a fixed resources prefix; a name that
			// ADIWebUtils.isNvl rejects shows the bundled placeholder instead.
			ImageLoader.getInstance().displayImage("http://203.0.113.10/resources" + mCouponResBean.getC_pname(),
					mCouponPhoto, ImageLoaderConfig.initDisplayOptions_1(true));
		}else{
			mCouponPhoto.setImageResource(R.drawable.bg_coupon);
		}
		mCouponShop.setText(mCouponResBean.getC_titles());
		// Shows the spend rule, so expenditure 100 and cashed 20 display as 满100-20.
		mCouponAddress.setText("满" + mCouponResBean.getExpenditure() + "-"
				+ mCouponResBean.getCashed());
		mCouponTime.setText(mCouponResBean.getC_stime() + " 至 "
				+ mCouponResBean.getC_etime());

		// Remaining is mileages minus receive_count, so 50 and 12 show 剩余38张. Both must parse as
		// integers: the adapter replaces empty values with 0 first, but this screen parses them as
		// received.
		mCouponNums.setText("剩余" + (Integer.parseInt(mCouponResBean.getMileages()) - Integer.parseInt(mCouponResBean.getReceive_count()) + "张"));
	}
}
