/*
 * Shows the discovery tab: a pull-to-refresh list bound through CommonAdapter, plus a ranking
 * radio and a publish text that each open their own screen.
 */
package com.sytaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.find.DoyenRankingActivity;
import com.sytaro.find.TheSunActivity;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FourFragment extends Fragment{
	
	@ViewInject(R.id.radio_doyen)
	RadioButton radio_doyen;
	@ViewInject(R.id.radio_thesun)
	RadioButton radio_thesun;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(R.id.text_publish)
	TextView text_publish;
	
	/**
	 * Row source for the adapter; its items carry no data.
	 */
	List<Object> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_home_page_four, container,false);
		com.lidroid.xutils.ViewUtils.inject(this, view);	
		initView();
		return view;
	}
	
	
	private void initView() {
		list=new ArrayList<Object>();
		// Three empty strings only fix the row count at three. conver ignores the item, so each
		// row shows item_find's static layout.
		list.add("");
		list.add("");
		list.add("");
		listView.setAdapter(new CommonAdapter<Object>(getActivity(), list, R.layout.item_find) {

			@Override
			public void conver(ViewHolder holder, Object t, View convertView) {
				
			}
		});
	}

	@OnClick({R.id.radio_doyen,R.id.text_publish})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.radio_doyen:
			startActivity(new Intent(getActivity(),DoyenRankingActivity.class));
			// After opening the ranking screen, the check moves to radio_thesun, so radio_doyen
			// works as a button rather than a lasting selection.
			radio_thesun.setChecked(true);
			break;

		case R.id.text_publish:
			startActivity(new Intent(getActivity(),TheSunActivity.class));
			break;
		default:
			break;
		}
	}
}
