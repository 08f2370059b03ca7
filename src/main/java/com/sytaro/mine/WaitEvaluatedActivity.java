/*
 * Lists orders awaiting review in a plain ListView, reusing MyOrderActivity.OrderAdapter so each
 * row looks the same and opens order detail when tapped. The whole list is fetched as one unpaged
 * array on create and again on restart, so returning after writing a review refreshes it.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.MyOrders;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

/**
 * 
 * TODO: 待评价
 * 
 */
@ContentView(R.layout.listview)
public class WaitEvaluatedActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("待评价");
		loadData();
	}

	/**
	 * 评价后返回刷新
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}

	/**
	 * 待评价订单
	 */
	private void loadData() {
		// Without a user id and token the list stays unloaded and only the login dialog is
		// offered.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(WaitEvaluatedActivity.this, LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		ADIWebUtils.showDialog(this, "加载中...");
		// ARRAY makes HttpUtil hand back a list of MyOrders, which is cast below.
		HttpUtil.sendRequest(this, Urls.SEARCHNODIAN, params, HttpUtil.ReturnType.ARRAY, MyOrders.class, new HttpUtil.HttpResult() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					List<MyOrders> orders = (List<MyOrders>) object;
					// An empty list still gets an adapter below; the empty view supplies the
					// message.
					if (orders.size() == 0) {
						TempUtils.setEmptyView(WaitEvaluatedActivity.this, listView, "暂无待评价订单");
					}
					// A new adapter is attached on every load, replacing the previous one and its
					// list.
					listView.setAdapter(new MyOrderActivity.OrderAdapter(WaitEvaluatedActivity.this, orders));
				} else {
					if (isNet) {
						ADIWebUtils.showToast(WaitEvaluatedActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
}
