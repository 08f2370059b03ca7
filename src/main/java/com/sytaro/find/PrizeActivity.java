/*
 * Shows the prize screen from the activity_prize layout and sets its title; it holds no state and
 * handles no events.
 */
package com.sytaro.find;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;

/**
 * 领奖
 */
@ContentView(R.layout.activity_prize)
public class PrizeActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setTitle("领奖");
	}
}
