/*
 * Return-goods page with two tabs, pending check and history, swapped into the R.id.context
 * container. Both fragments are created once in initView and reused on every click, so switching
 * tabs replaces the displayed fragment without rebuilding it. The check tab is shown first. Each
 * radio click unchecks the other radio and shows only the matching indicator view.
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
import com.sytaro.fragment.TuiHuoHistoryFragment;
import com.sytaro.fragment.TuihuoCheckFragment;

/**
 * 
 * TODO: 我的退货
 * 
 */
@ContentView(R.layout.activity_tuihuo)
public class TuiHuoActivity extends BaseActivity {

	/** fragmentManager */
	private FragmentManager fragmentManager;
	/** fragmentTransaction */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Indicator view for the check tab; it is visible only while that tab is selected.
	 */
	@ViewInject(R.id.view_check)
	View view_check;
	@ViewInject(R.id.radio_check)
	RadioButton radio_check;
	@ViewInject(R.id.view_history)
	View view_history;
	@ViewInject(R.id.radio_history)
	RadioButton radio_history;
	/**
	 * These two instances are reused for the life of the activity. Tab clicks only swap between
	 * them.
	 */
	TuihuoCheckFragment checkFragment;
	TuiHuoHistoryFragment historyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("我的退货");
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		checkFragment = new TuihuoCheckFragment();
		historyFragment = new TuiHuoHistoryFragment();
		// 获取FragmentManager
		fragmentManager = getSupportFragmentManager();
		// 开启FragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();
		// 将fragment添加到Activity
		fragmentTransaction.replace(R.id.context, checkFragment);
		// 提交
		fragmentTransaction.commit();
	}

	/**
	 * A new transaction is needed for each click because the previous one is already committed. An
	 * id outside both cases commits an empty transaction.
	 */
	@OnClick({ R.id.radio_check, R.id.radio_history })
	private void onClick(View view) {
		// 开启fragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();

		switch (view.getId()) {
		case R.id.radio_check:
			view_check.setVisibility(View.VISIBLE);
			view_history.setVisibility(View.GONE);
			radio_history.setChecked(false);
			fragmentTransaction.replace(R.id.context, checkFragment);
			break;
		case R.id.radio_history:
			view_check.setVisibility(View.GONE);
			view_history.setVisibility(View.VISIBLE);
			radio_check.setChecked(false);
			fragmentTransaction.replace(R.id.context, historyFragment);
			break;
		default:
			break;

		}
		fragmentTransaction.commit();
	}

}
