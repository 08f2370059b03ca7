/*
 * Shows the activity_the_sun layout with a title and a right-hand text action; tapping that action
 * closes the screen.
 */
package com.sytaro.find;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;

/**
 * 晒单
 */
@ContentView(R.layout.activity_the_sun)
public class TheSunActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("晒单");
		super.setRight(0, "发送");
	}
	
	/**
	 * Runs the base handling first, then finishes the activity; nothing on the screen is read or
	 * sent here.
	 */
	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		finish();
	}
}
