/*
 * Shows two tabs of discount items, red envelopes and coupons, in the R.id.context container.
 * initView creates both fragments once and starts on the coupon tab. Each click starts a new
 * transaction from the stored FragmentManager, swaps the underline views, unchecks the other radio
 * button and replaces the container with the matching fragment.
 */
package com.sytaro.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.RedEnvelopeFragment;
import com.sytaro.fragment.UserCouponFragment;

/**
 * 
 * TODO: 优惠卡券
 * 
 */
@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity {

	/** fragmentManager */
	private FragmentManager fragmentManager;
	/** fragmentTransaction */
	private FragmentTransaction fragmentTransaction;
	/** 优惠卡券碎片 */
	RedEnvelopeFragment redEnvelopeFragment;
	/**
	 * Both fragments are built in initView and reused on every switch, so each tab keeps the same
	 * instance for the life of this screen.
	 */
	UserCouponFragment couponFragment;
	@ViewInject(R.id.view_redenvelope)
	View view_redenvelope;
	@ViewInject(R.id.radio_redenvelope)
	RadioButton radio_redenvelope;
	@ViewInject(R.id.view_coupon)
	View view_coupon;
	@ViewInject(R.id.radio_coupon)
	RadioButton radio_coupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("优惠卡券");
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		redEnvelopeFragment = new RedEnvelopeFragment();
		couponFragment = new UserCouponFragment();
		// 获取FragmentManager
		fragmentManager = getSupportFragmentManager();
		// 开启FragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();
		// 将fragment添加到Activity
		fragmentTransaction.replace(R.id.context, couponFragment);
		// 提交
		fragmentTransaction.commit();
	}

	@OnClick({ R.id.radio_coupon, R.id.radio_redenvelope })
	private void onClick(View view) {
		// 开启fragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();

		switch (view.getId()) {
		case R.id.radio_redenvelope:
			view_redenvelope.setVisibility(View.VISIBLE);
			view_coupon.setVisibility(View.GONE);
			radio_coupon.setChecked(false);
			fragmentTransaction.replace(R.id.context, redEnvelopeFragment);
			break;
		case R.id.radio_coupon:
			view_redenvelope.setVisibility(View.GONE);
			view_coupon.setVisibility(View.VISIBLE);
			radio_redenvelope.setChecked(false);
			fragmentTransaction.replace(R.id.context, couponFragment);
			break;
		default:
			break;

		}
		// Committed on every click, including ids outside the two cases, where it holds no change.
		fragmentTransaction.commit();
	}
}
