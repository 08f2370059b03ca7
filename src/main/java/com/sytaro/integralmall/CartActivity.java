package com.sytaro.integralmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ContentView;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.main.ThreeFragment;

/**
 * 购物车
 */
@ContentView(R.layout.activity_cart)
public class CartActivity extends BaseActivity {

	ThreeFragment threeFragment;

	public static void start(Context context) {
		context.startActivity(new Intent(context, CartActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("购物车");
		threeFragment = new ThreeFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.context, threeFragment);
		fragmentTransaction.commit();
	}
}
