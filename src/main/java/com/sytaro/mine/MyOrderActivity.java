/*
 * Shows the signed-in user's orders in a paged pull-to-refresh list, along with counts of
 * in-progress, completed and cancelled orders. onCreate, onRestart and pull-down reload page 1,
 * and pull-up asks for the next page. The `page` counter is set to 2 after a first-page load and
 * goes up by one after each later page, while `totalPage` from the server stops further paging.
 * The activity owns `list`, and `OrderAdapter` reads that same list by reference. Each row opens
 * OrderDetailActivity, and `statusText` turns status codes into labels.
 */
package com.sytaro.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.MyOrder;
import com.sytaro.bean.MyOrders;
import com.sytaro.bean.ReturnHistoryGoods;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * TODO: 我的订单
 * 
 */
@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.text_handing)
	TextView text_handing;
	@ViewInject(R.id.text_complete)
	TextView text_complete;
	@ViewInject(R.id.text_cancel)
	TextView text_cancel;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;

	OrderAdapter adapter;
	List<MyOrders> list;
	/**
	 * Number of the next page that pull-up will request. It only changes after a successful
	 * response, so a failed pull-up retries the same page.
	 */
	int page = 1;
	int totalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("我的订单");
		initView();
	}

	private void initView() {
		list = new ArrayList<MyOrders>();
		adapter = new OrderAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		loadData(false);
	}

	/**
	 * 从订单详情等页面返回后刷新
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData(false);
	}

	/**
	 * 订单列表
	 * 
	 * @param isAdd
	 *            true 加载下一页，false 重新加载第一页
	 */
	private void loadData(final boolean isAdd) {
		// Without a user id and token no request is sent. The refresh indicator is stopped first
		// so the pull gesture does not keep spinning.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			listView.onRefreshComplete();
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(MyOrderActivity.this, LoginActivity.class));
				}
			});
			return;
		}
		// Example: with totalPage 3, loading page 3 leaves page at 4, so 4 > 3 and pull-up just
		// ends the refresh.
		if (isAdd && page > totalPage) {
			listView.onRefreshComplete();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		// A reload always asks for page 1, whatever the counter holds.
		params.put("pageCount", isAdd ? page : 1);

		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, Urls.MYORDER, params, HttpUtil.ReturnType.ALL, MyOrder.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object result, boolean isNet) {
				ADIWebUtils.closeDialog();
				listView.onRefreshComplete();
				if (result != null) {
					MyOrder myOrder = (MyOrder) result;
					// "0000" marks success. Any other code shows the server's message and leaves
					// the list, counters and page numbers unchanged.
					if (!"0000".equals(myOrder.getError())) {
						ADIWebUtils.showToast(MyOrderActivity.this, myOrder.getInformation());
						return;
					}
					// After a first-page load the next pull-up must request page 2. Clearing here,
					// not before the request, keeps the old rows visible until new data arrives.
					if (!isAdd) {
						page = 2;
						list.clear();
					} else {
						page++;
					}
					// A missing or non-numeric total falls back to 1, which ends pull-up paging
					// after the first page.
					try {
						totalPage = Integer.parseInt(myOrder.getTotalPage());
					} catch (Exception e) {
						totalPage = 1;
					}
					if (myOrder.getDatas() != null) {
						text_handing.setText("进行中 " + myOrder.getDatas().getHandingOrders());
						text_complete.setText("已完成 " + myOrder.getDatas().getCompleteOrders());
						text_cancel.setText("已取消 " + myOrder.getDatas().getCancelOrders());
						if (myOrder.getDatas().getMyOrders() != null) {
							list.addAll(myOrder.getDatas().getMyOrders());
						}
					}
					// The empty view is set only when no rows remain after merging this response.
					if (list.size() == 0) {
						TempUtils.setEmptyView(MyOrderActivity.this, listView.getRefreshableView(), "暂无订单");
					}
					adapter.notifyDataSetChanged();
				} else {
					// A null result shows a toast only when isNet is true; otherwise it is ignored
					// without a message.
					if (isNet) {
						ADIWebUtils.showToast(MyOrderActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadData(true);
	}

	/**
	 * 订单状态（与订单详情一致）
	 */
	static String statusText(String status) {
		if (status == null) {
			return "";
		}
		switch (status) {
		case "0":
			return "待付款";
		case "1":
			return "待接单";
		case "2":
		case "7":
			return "待发货";
		case "3":
		case "8":
			return "配送中";
		case "4":
		case "9":
			return "待评价";
		case "5":
			return "已评价";
		case "6":
			return "已取消";
		case "10":
			return "已完成";
		default:
			return "";
		}
	}

	/**
	 * 订单行：点击进入订单详情
	 */
	static class OrderAdapter extends CommonAdapter<MyOrders> {

		public OrderAdapter(Context context, List<MyOrders> datas) {
			super(context, datas, R.layout.item_my_order);
		}

		@Override
		public void conver(ViewHolder holder, final MyOrders order, View convertView) {
			holder.setText(R.id.text_shopname, order.getShopName());
			holder.setText(R.id.text_code, "订单号  " + order.getTitles());
			holder.setText(R.id.text_time, order.getAppDate());
			holder.setText(R.id.text_money, order.getMoney() + "元");
			holder.setText(R.id.text_status, statusText(order.getStatus()));
			HorizontialListView goodsView = (HorizontialListView) holder.getView(R.id.listView);
			// Each bind builds a fresh inner adapter over the order's goods that shows only images
			// and hides the count label. A null goods list gives zero items because
			// CommonAdapter.getCount treats null as empty.
			goodsView.setAdapter(new CommonAdapter<ReturnHistoryGoods>(mContext, order.getGoodsList(), R.layout.item_myorder_goodslist) {

				@Override
				public void conver(ViewHolder holder, ReturnHistoryGoods goods, View convertView) {
					holder.setImageLoad(R.id.image_goods, Urls.IMAGE_PATH + goods.getImage());
					holder.getView(R.id.text_goods_num).setVisibility(View.GONE);
				}
			});
			// The listener is set again on every bind because a recycled row may now show a
			// different order. It passes the order number as "orderId", plus "status" and
			// "shop_id", which OrderDetailActivity reads.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, OrderDetailActivity.class);
					intent.putExtra("orderId", order.getTitles());
					intent.putExtra("status", order.getStatus());
					intent.putExtra("shop_id", order.getShop_id());
					mContext.startActivity(intent);
				}
			});
		}
	}
}
