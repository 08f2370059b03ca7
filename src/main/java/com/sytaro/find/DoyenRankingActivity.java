/*
 * Shows a ranking list bound through a CommonAdapter with the item_doyen row layout, and opens
 * PrizeActivity when the text_prize view is tapped. The layout and views are declared with xUtils
 * annotations. onCreate sets the title and a right-hand label, then initView fills the list and
 * attaches the adapter.
 */
package com.sytaro.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人排行
 */
@ContentView(R.layout.activity_doyen_ranking)
public class DoyenRankingActivity extends BaseActivity
{
	@ViewInject(R.id.listView)
	ListView listView;
	
	@ViewInject(R.id.text_prize)
	TextView text_prize;
	List<Object> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setTitle("达人排行");
		super.setRight(0, "奖励规则");
		
		initView();
	}
	
	/**
	 * Routes clicks by view id; only text_prize is registered, and it opens the prize screen.
	 */
	@OnClick({R.id.text_prize})
	private void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.text_prize:
			startActivity(new Intent(this, PrizeActivity.class));
			break;
		}
	}
	
	private void initView()
	{
		// The adapter's conver leaves every row exactly as inflated from item_doyen, so these
		// seven entries only decide how many rows are shown.
		list = new ArrayList<Object>();
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		
		listView.setAdapter(new CommonAdapter<Object>(DoyenRankingActivity.this, list, R.layout.item_doyen)
		{
			
			@Override
			public void conver(ViewHolder holder, Object t, View convertView)
			{
				
			}
		});
	}
}
