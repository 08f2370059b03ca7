/*
 * Shows the account balance passed in by the caller. The lower pane switches between a
 * consumption-record fragment and a recharge-record fragment, and there is a shortcut to the
 * recharge screen. onCreate sets the balance text, then builds both fragments and the
 * FragmentManager, and shows the consumption records first. The click handler reuses those
 * fragment instances and the shared FragmentManager, so it depends on onCreate having run first.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.bean.Account;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.ExpendRecordFragment;
import com.sytaro.fragment.RechargeRecordFragment;
import com.sytaro.recharge.RechargeGiftActivity;

/**
 * 
 * TODO: 账户中心
 * 
 */
@ContentView(R.layout.activity_account)
public class AccountActivity extends BaseActivity {

	@ViewInject(R.id.text_recharge)
	TextView text_recharge;
	@ViewInject(R.id.text_residual)
	TextView text_residual;
	@ViewInject(R.id.radio_expend_record)
	RadioButton radio_expend_record;
	@ViewInject(R.id.view_expend_record)
	View view_expend_record;
	@ViewInject(R.id.radio_recharge_record)
	RadioButton radio_recharge_record;
	@ViewInject(R.id.view_recharge_record)
	View view_recharge_record;
	Account account;
	/**
	 * Balance string from the "excess" extra, shown with a yuan suffix; a missing extra is
	 * concatenated as the text "null" before the suffix.
	 */
	String excess;
	/** fragmentManager */
	private FragmentManager fragmentManager;
	/** fragmentTransaction */
	private FragmentTransaction fragmentTransaction;
	ExpendRecordFragment expendRecordFragment;
	RechargeRecordFragment rechargeRecordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("账户中心");
		excess = getIntent().getStringExtra("excess");
		text_residual.setText(excess + "元");
		// 加载消费记录页
		expendRecordFragment();
	}

	/**
	 * Each branch edits one shared transaction, which is committed once at the end; the recharge
	 * click only launches RechargeGiftActivity, so its commit carries no operations.
	 */
	@OnClick({ R.id.text_recharge, R.id.radio_recharge_record,
			R.id.radio_expend_record })
	private void onClick(View view) {
		// 开启fragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();

		switch (view.getId()) {
		case R.id.text_recharge:
			startActivity(new Intent(this, RechargeGiftActivity.class));
			break;
		// The two radio buttons are kept mutually exclusive by hand: choosing one unchecks the
		// other and swaps which underline view is visible.
		case R.id.radio_expend_record:
			view_expend_record.setVisibility(View.VISIBLE);
			view_recharge_record.setVisibility(View.GONE);
			radio_recharge_record.setChecked(false);

			fragmentTransaction.replace(R.id.context, expendRecordFragment);
			break;
		case R.id.radio_recharge_record:
			view_expend_record.setVisibility(View.GONE);
			view_recharge_record.setVisibility(View.VISIBLE);
			radio_expend_record.setChecked(false);

			fragmentTransaction.replace(R.id.context, rechargeRecordFragment);
			break;
		default:
			break;

		}
		fragmentTransaction.commit();
	}

	/**
	 * 
	 * TODO: 消费记录
	 * 
	 */
	private void expendRecordFragment() {
		// Both fragments are created once here and reused by every later tab switch, so each
		// replace puts back the same instance rather than a fresh one.
		expendRecordFragment = new ExpendRecordFragment();
		rechargeRecordFragment = new RechargeRecordFragment();
		// 获取FragmentManager
		fragmentManager = getSupportFragmentManager();
		// 开启FragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();
		// 将fragment添加到Activity
		fragmentTransaction.replace(R.id.context, expendRecordFragment);
		// 提交
		fragmentTransaction.commit();
		// 开启FragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();
	}
}
