/*
 * Binds CouponResBean rows for both the citywide list and the user's own coupons, switched by
 * mIsMine. conver fills each row's photo, title, spend rule, validity and remaining count. In
 * citywide mode it also hooks the claim button to CityCouponApi.getCityCoupon. refresh replaces or
 * appends the backing list and notifies the view.
 */
package com.sytaro.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CityCouponsAdapter extends CommonAdapter<CouponResBean> {

	/**
	 * When false, rows show the claim button and the remaining count; when true, they show 详情 or
	 * 已使用 and hide the count.
	 */
	private boolean mIsMine = false;

	public CityCouponsAdapter(Context context, List<CouponResBean> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	public void setmIsMine(boolean isMine) {
		mIsMine = isMine;
	}

	public CityCouponsAdapter(Context context, int layoutId) {
		this(context, new ArrayList<CouponResBean>(), layoutId);
	}

	@Override
	public void conver(ViewHolder holder, final CouponResBean t, View convertView) {
		holder.getView(R.id.couponPhoto).setLayoutParams(
				new RelativeLayout.LayoutParams(Constant.SCREEN_WIDTH,(int)(Constant.SCREEN_WIDTH * 0.4)));
		if (ADIWebUtils.isNvl(t.getC_pname())) {
			holder.setImageResource(R.id.couponPhoto, R.drawable.bg_coupon);
		} else {
			setImageLoad((ImageView) holder.getView(R.id.couponPhoto),
					"http://203.0.113.10/resources" + t.getC_pname());
		}
		holder.setText(R.id.couponShop, t.getC_titles());
		holder.setText(R.id.couponAddress, "满" + t.getExpenditure()
				+ "-" + t.getCashed());
		holder.setText(R.id.couponTime, t.getC_stime() + " 至 "
				+ t.getC_etime());
		// Empty counts are written back into the bean as "0", so the parse below gets a number and
		// the bean keeps the default afterwards.
		if (TextUtils.isEmpty(t.getMileages())) {
			t.setMileages("0");
		}
		if (TextUtils.isEmpty(t.getReceive_count())) {
			t.setReceive_count("0");
		}
		// For example, mileages 50 and receive_count 12 give 剩余38张, and two empty values give
		// 剩余0张.
		holder.setText(
				R.id.couponNums,
				"剩余"
						+ (Integer.parseInt(t.getMileages()) - Integer.parseInt(t
								.getReceive_count())) + "张");
		holder.setText(R.id.couponGet, mIsMine ? "详情" : "立即领取");
		holder.getView(R.id.couponNums).setVisibility(
				mIsMine ? View.GONE : View.VISIBLE);
		
		// Runs after the default label is set, so in mine mode a used coupon shows 已使用 in place of
		// 详情.
		if (mIsMine && "1".equals(t.getIs_used())) {
			holder.setText(R.id.couponGet, "已使用");
		}
		
		// Fills a missing is_used with "0" on the bean only after the check above has read it.
		if (t.getIs_used() == null) {
			t.setIs_used("0");
		}

		if (!mIsMine) {
			holder.getView(R.id.couponGet).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CityCouponApi.getCityCoupon(mContext, t.getC_id(),
									new HttpUtil.HttpResult() {
										@Override
										public void onResult(Object object, boolean isNet) {
											// A non-0000 error code toasts the server's
											// information text; success is silent.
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
		}
	}

	public void setImageLoad(ImageView imageView, String path) {
		ImageLoader.getInstance().displayImage(path, imageView,
				ImageLoaderConfig.initDisplayOptions_1(true));
	}

	/**
	 * With isAppend true the new rows go after the current ones, and with false they replace them.
	 * A null list clears the rows, or leaves them unchanged when appending.
	 */
	public void refresh(List<CouponResBean> list, boolean isAppend) {
		if (null == mDatas) {
			mDatas = new ArrayList<CouponResBean>();
		}
		if (!isAppend) {
			mDatas.clear();
		}
		if (list == null) {
			list = new ArrayList<CouponResBean>();
		}
		mDatas.addAll(list);
		notifyDataSetChanged();
	}
}
