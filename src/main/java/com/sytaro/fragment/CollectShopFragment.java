/*
 * Lists the shops the user has collected. onCreateView inflates the layout, injects listView,
 * starts loadData and binds a ShopFragmentAdapter over the collect list. loadData shows a login
 * prompt when the user id or token is missing, otherwise posts the user id, token and city id and
 * passes the reply to parjson, which refills collect and refreshes the adapter. Tapping a row
 * opens ShopsDetailActivity with that shop's shop_id.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.adapter.ShopFragmentAdapter;
import com.sytaro.bean.ShopCollect;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.ShopsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.TempUtils;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 该用户所有收藏店铺
 */
@SuppressLint("InflateParams")
public class CollectShopFragment extends Fragment
{
	@ViewInject(R.id.listView)
	ListView listView;
	private ShopFragmentAdapter adapter;
	/**
	 * The adapter and the click listener both read this list; parjson refills it in place so the
	 * adapter stays bound to the current rows.
	 */
	private List<ShopCollect> collect = new ArrayList<ShopCollect>();
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_shop_listview, null);
		ViewUtils.inject(this, view);
		// The adapter is assigned right after the request starts; parjson relies on it when it
		// calls notifyDataSetChanged.
		loadData();
		adapter = new ShopFragmentAdapter(getActivity(), collect);
		listView.setAdapter(adapter);
		
		listviewListener();
		
		return view;
	}
	private void listviewListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent i = new Intent(getActivity(), ShopsDetailActivity.class);
				// Only the shop id is passed on; the position indexes collect directly.
				i.putExtra("shop_id",collect.get(position).getShop_id());
				startActivity(i);
			}
		});

	}
	
	private void loadData(){
		// With no user id or token the request is skipped; the dialog's login action opens
		// LoginActivity.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener()
			{
				@Override
				public void doLogin()
				{
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			});
			return;
		}
		String url ="http://203.0.113.10/b2b/api/log/findT_logs4ShopsByUserId?";
		String params = "c_userid="+Constant.USER_ID+"&token="+Constant.TOKEN+"&cityid="+Constant.CITY_ID;
		ADIWebUtils.showDialog(getActivity(), "加载中……");
		GetPostUtil.sendPost(getActivity(), url, params, new GetPostUtil.MyHttpResponse()
		{
			@Override
			public void responseOk(String json)
			{
				// The loading dialog is closed whether the request succeeds or fails; a failure
				// shows no message.
				ADIWebUtils.closeDialog();
				Log.e("=======我收藏的店铺======", json);
				parjson(json);
			}
			
			@Override
			public void responseError(String informtaion)
			{
				ADIWebUtils.closeDialog();
			}
		});
		
	}
	private void parjson(String json){
		// The whole parse, including reading the error code, sits inside the try, so a malformed
		// reply is printed and the list is left as it was.
		try
		{
			JSONObject jsonObject = JSONObject.parseObject(json);
			String information = jsonObject.getString("information");
			String error = jsonObject.getString("error");
			// Code "0000" means success; any other code shows the information text as a toast.
			if(error.equals("0000")){
				ArrayList<ShopCollect> datas = (ArrayList<ShopCollect>) JSONArray.parseArray(jsonObject.getJSONArray("datas").toJSONString(),ShopCollect.class);
				// An empty array shows the empty-view message and still clears the list and
				// refreshes the adapter.
				if (datas.size() == 0)
				{
					TempUtils.setEmptyView(getActivity(), listView, "暂无收藏店铺");
				}
				if(collect!=null){
					collect.clear();
				}
				collect.addAll(datas);
				adapter.notifyDataSetChanged();
			}else{
				ADIWebUtils.showToast(getActivity(), information);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
