/*
 * Shows one order as two tabs, details and status, swapped into the R.id.context container.
 * initView builds both fragments once from the launching intent: orderId, status and shop_id go to
 * both, and reason only to the detail fragment. The detail tab is shown first. Each radio click
 * then replaces the container's fragment with the matching one.
 */
package com.sytaro.mine;

import android.content.Intent;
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
import com.sytaro.fragment.OrderDetailFragment;
import com.sytaro.fragment.OrderStatusFragment;

/**
 * 
 * TODO: 订单详情
 * 
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

	/** 取消订单、评价成功后关闭本页 */
	public static OrderDetailActivity orderDetailActivity;
	/** fragmentManager */
	private FragmentManager fragmentManager;
	/** fragmentTransaction */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Indicator view for the detail tab; it is shown while that tab is active and hidden
	 * otherwise.
	 */
	@ViewInject(R.id.view_detail)
	View view_detail;
	@ViewInject(R.id.radio_detail)
	RadioButton radio_detail;
	@ViewInject(R.id.view_status)
	View view_status;
	@ViewInject(R.id.radio_status)
	RadioButton radio_status;
	/**
	 * Both fragments are created once and reused on every tab switch, so the values set on them in
	 * initView stay in place.
	 */
	OrderDetailFragment detailFragment;
	OrderStatusFragment statusFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("订单详情");
		// Each new detail page overwrites this static field, so it always refers to the latest
		// instance created.
		orderDetailActivity = this;
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		Intent intent = getIntent();
		String orderId = intent.getStringExtra("orderId");
		String status = intent.getStringExtra("status");
		// MyOrderActivity's row click sends no "reason" extra, so this is null when the page is
		// opened from the order list.
		String reason = intent.getStringExtra("reason");
		String shop_id = intent.getStringExtra("shop_id");
		detailFragment = new OrderDetailFragment();
		detailFragment.setOrderId(orderId);
		detailFragment.setStatus(status);
		detailFragment.setReason(reason);
		detailFragment.setShop_id(shop_id);
		statusFragment = new OrderStatusFragment();
		statusFragment.setOrderId(orderId);
		statusFragment.setStatus(status);
		statusFragment.setShop_id(shop_id);
		// 获取FragmentManager
		fragmentManager = getSupportFragmentManager();
		// 开启FragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();
		// 将fragment添加到Activity
		fragmentTransaction.replace(R.id.context, detailFragment);
		// 提交
		fragmentTransaction.commit();
	}

	/**
	 * A committed transaction cannot be reused, so each click starts a new one. The handler also
	 * unchecks the other radio and swaps the indicator views. An id outside the two cases commits
	 * an empty transaction.
	 */
	@OnClick({ R.id.radio_detail, R.id.radio_status })
	private void onClick(View view) {
		// 开启fragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();

		switch (view.getId()) {
		case R.id.radio_detail:
			view_detail.setVisibility(View.VISIBLE);
			view_status.setVisibility(View.GONE);
			radio_status.setChecked(false);
			fragmentTransaction.replace(R.id.context, detailFragment);
			break;
		case R.id.radio_status:
			view_detail.setVisibility(View.GONE);
			view_status.setVisibility(View.VISIBLE);
			radio_detail.setChecked(false);
			fragmentTransaction.replace(R.id.context, statusFragment);
			break;
		default:
			break;

		}
		fragmentTransaction.commit();
	}

}
