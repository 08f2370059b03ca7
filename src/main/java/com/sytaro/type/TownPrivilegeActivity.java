/*
 * Shows the city-wide offers screen with a search icon in the title bar and a pull-to-refresh list
 * built from item_one_shopping rows.
 */
package com.sytaro.type;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 全城优惠
 */
@ContentView(R.layout.activity_town_privilege)
public class TownPrivilegeActivity extends BaseActivity {

	@ViewInject(R.id.listView) PullToRefreshListView listView;
	List<Object> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("全城优惠");
		super.setRight(R.drawable.search,"");
		initView();
	}
	private void initView() {
		// Seven empty entries give seven rows; conver binds nothing, so each row shows
		// item_one_shopping exactly as inflated.
		list= new ArrayList<Object>();
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		listView.setAdapter(new CommonAdapter<Object>(TownPrivilegeActivity.this,list,R.layout.item_one_shopping) {
			@Override
			public void conver(ViewHolder holder, Object t, View convertView) {
				
			}
		});
	}
	

}
