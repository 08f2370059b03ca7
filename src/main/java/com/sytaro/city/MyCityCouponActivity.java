/*
 * Shows one of the user's coupons with a QR code. onCreate takes either a CouponResBean or only a
 * coupon id from the intent. For an id it fetches the user's coupon list, finds the coupon with
 * CityCouponApi.findCoupon and finishes if it is absent. initView makes the QR box square after
 * layout, then initData fills the text views and sets the image built by createQrcode.
 */
package com.sytaro.city;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.yoojia.zxing.qrcode.Encoder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.HttpUtil;

/**
 * 我的优惠券
 * 
 */
@ContentView(R.layout.activity_my_city_coupon)
public class MyCityCouponActivity extends BaseActivity {
	/**
	 * Shared by both launch overloads, so onCreate tells them apart by the extra's type.
	 */
	private static final String EXTRA_ID = "EXTRA_ID";
	@ViewInject(R.id.title)
	TextView mTitle;
	@ViewInject(R.id.time)
	TextView mTime;
	@ViewInject(R.id.address)
	TextView mAddress;
	@ViewInject(R.id.qrcode)
	ImageView mQrcode;
	@ViewInject(R.id.box)
	LinearLayout mBox;

	private String mCouponId;
	/**
	 * Plain text that the QR code carries in Base64 form, kept after createQrcode runs.
	 */
	private String mQrcodeStr;
	private CouponResBean mCouponResBean;

	public static void launch(Context context, CouponResBean couponResBean) {
		Intent intent = new Intent(context, MyCityCouponActivity.class);
		intent.putExtra(EXTRA_ID, couponResBean);
		context.startActivity(intent);
	}

	public static void launch(Context context, String couponId) {
		Intent intent = new Intent(context, MyCityCouponActivity.class);
		intent.putExtra(EXTRA_ID, couponId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object extra = getIntent().getSerializableExtra(EXTRA_ID);
		if (extra instanceof String) { // 只传了券id：从我的优惠券中找出这张券
			mCouponId = (String) extra;
			CityCouponApi.myCityCouponList(this, new HttpUtil.HttpResult() {
				@Override
				public void onResult(Object object, boolean isNet) {
					mCouponResBean = CityCouponApi.findCoupon(object, mCouponId);
					if (mCouponResBean == null) {
						finish();
					} else {
						initView();
					}
				}
			});
			// Returning here keeps the String extra from reaching the bean cast below; the screen
			// fills in once the list arrives.
			return;
		}
		mCouponResBean = (CouponResBean) extra;
		if (mCouponResBean == null) {
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		setTitle("优惠券详情");
		// make the QR code box square once its width is known
		mBox.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Uses the measured width for both sides, so a 600 px wide box becomes 600
						// x 600.
						LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
								mBox.getMeasuredWidth(),
								mBox.getMeasuredWidth());
						mBox.setLayoutParams(l);
						mBox.setGravity(Gravity.CENTER);
						// Removed after the first pass, because setting new layout params triggers
						// another layout that would otherwise run this again.
						mBox.getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					}
				});
		initData();
	}

	private void initData() {
		mAddress.setText("满" + mCouponResBean.getExpenditure() + "-"
				+ mCouponResBean.getCashed());
		mTime.setText(mCouponResBean.getC_stime() + " 至 "
				+ mCouponResBean.getC_etime());
		mTitle.setText(mCouponResBean.getC_titles());
		mQrcode.setImageBitmap(createQrcode());
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public Bitmap createQrcode() {
		// Joins the coupon id and the current user id with a comma, so id 12 and user 34 give
		// 12,34.
		mQrcodeStr = mCouponResBean.getC_id() + "," + Constant.USER_ID;
		Log.d(getClass().getName(), mQrcodeStr);
		// getBytes uses the platform default charset, and Base64.DEFAULT adds a trailing line
		// break. The QR code carries this Base64 text, not the raw pair.
		String encodedQrcodeStr = new String(Base64.encode(
				mQrcodeStr.getBytes(), Base64.DEFAULT));
		Log.d(getClass().getName(), encodedQrcodeStr);
		// Draws the code on a 500 x 500 px bitmap with no padding.
		Encoder encoder = new Encoder.Builder()
				.setBackgroundColor(0xFFFFFF).setCodeColor(0xFF000000)
				.setOutputBitmapWidth(500).setOutputBitmapHeight(500)
				.setOutputBitmapPadding(0).build();
		return encoder.encode(encodedQrcodeStr);
	}

}
