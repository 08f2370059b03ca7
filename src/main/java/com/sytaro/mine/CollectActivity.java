/*
 * Shows the user's favourites as two tabs, shops and goods, in the R.id.context container.
 * initView creates both fragments once, keeps the FragmentManager and shows the shop tab first.
 * Each tab click starts a new transaction from that manager and replaces the container with the
 * matching stored fragment.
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
import com.sytaro.fragment.CollectGoodsFragment;
import com.sytaro.fragment.CollectShopFragment;

/**
 * 
 * TODO: 我的收藏
 * 
 */
@ContentView(R.layout.activity_collect)
public class CollectActivity extends BaseActivity {

	/** fragmentManager */
	private FragmentManager fragmentManager;
	/** fragmentTransaction */
	private FragmentTransaction fragmentTransaction;
	@ViewInject(R.id.view_shop)
	View view_shop;
	@ViewInject(R.id.radio_shop)
	RadioButton radio_shop;
	@ViewInject(R.id.view_goods)
	View view_goods;
	@ViewInject(R.id.radio_goods)
	RadioButton radio_goods;
	/**
	 * Created once in initView and reused on every switch; onClick needs these and fragmentManager
	 * to be set before any click.
	 */
	CollectShopFragment shopFragment;
	CollectGoodsFragment goodsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("我的收藏");
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		shopFragment = new CollectShopFragment();
		goodsFragment = new CollectGoodsFragment();
		// 获取FragmentManager
		fragmentManager = getSupportFragmentManager();
		// 开启FragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();
		// 将fragment添加到Activity
		fragmentTransaction.replace(R.id.context, shopFragment);
		// 提交
		fragmentTransaction.commit();
	}

	@OnClick({ R.id.radio_shop, R.id.radio_goods })
	private void onClick(View view) {
		// 开启fragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();

		switch (view.getId()) {
		case R.id.radio_shop:
			// Choosing a tab shows its underline view, hides the other one and unchecks the other
			// radio button by hand.
			view_shop.setVisibility(View.VISIBLE);
			view_goods.setVisibility(View.GONE);
			radio_goods.setChecked(false);
			fragmentTransaction.replace(R.id.context, shopFragment);
			break;
		case R.id.radio_goods:
			view_shop.setVisibility(View.GONE);
			view_goods.setVisibility(View.VISIBLE);
			radio_shop.setChecked(false);
			fragmentTransaction.replace(R.id.context, goodsFragment);
			break;
		default:
			break;

		}
		fragmentTransaction.commit();
	}

}
