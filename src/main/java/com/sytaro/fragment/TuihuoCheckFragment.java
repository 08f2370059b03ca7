/*
 * Fetches the user's return orders, sending status "0" as a filter, and shows one row per order
 * with a horizontal strip of goods images. onCreateView inflates the layout and injects listView,
 * then initView starts the request. The request's callback builds two CommonAdapters: an outer one
 * for orders and, in each row, an inner one for that order's goods. Tapping a row opens
 * OrderDetailActivity for that order.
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
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.ReturnHistory;
import com.sytaro.bean.ReturnHistoryGoods;
import com.sytaro.common.Constant;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

public class TuihuoCheckFragment extends Fragment {
	
    @ViewInject(R.id.listView)
	ListView listView;
    
    List<ReturnHistory> check;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, null);
		// Must run before initView, because the request callback writes to listView and only this
		// injection assigns it.
		ViewUtils.inject(this,view);
		initView();
		return view;
	}
	
	private void initView(){
		check = new ArrayList<>();
		loadCheckList();
	}
	
	private void loadCheckList() {
		RequestParams params = new RequestParams();
		params.put("uid", Constant.USER_ID);
		params.put("token",Constant.TOKEN);
		params.put("status", "0");
		
		Log.e("======","http://203.0.113.10/UthinkB2B4Origin/api/order/returnOrder?uid="+Constant.USER_ID+"&token=***&status=0");
		
		// The dialog is shown before the request and closed first thing in the callback, whatever
		// the result.
		ADIWebUtils.showDialog(getActivity(), "加载中……");
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/order/returnOrder?", params, HttpUtil.ReturnType.ARRAY, ReturnHistory.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				// A null result leaves the list without an adapter, so nothing is shown.
				if(object != null) {
					List<ReturnHistory> histories_check = (List<ReturnHistory>) object;
					// An empty list gets the message, but the adapter is still set with zero rows.
					if(histories_check.size() == 0){
						TempUtils.setEmptyView(getActivity(), listView, "暂无审核记录");
					}
					listView.setAdapter(new CommonAdapter<ReturnHistory>(getActivity(), histories_check, R.layout.item_tuihuo) {
						
						@Override
						public void conver(ViewHolder holder,
								final ReturnHistory history, View convertView) {
							holder.setText(R.id.text_shopname, history.getShopName());
							holder.setText(R.id.text_code, "订单号  "+history.getOrderNum());
							holder.setText(R.id.text_money, "金额："+history.getMoney());
							holder.setText(R.id.text_time, "接单时间  "+history.getOrderTime());
							// This local listView is the row's horizontal goods strip, and it
							// hides the fragment field of the same name within this method.
							HorizontialListView listView = (HorizontialListView) holder.getView(R.id.listView);
							listView.setAdapter(new CommonAdapter<ReturnHistoryGoods>(getActivity(), history.getGoodsList(), R.layout.item_myorder_goodslist) {

								@Override
								public void conver(ViewHolder holder,
										ReturnHistoryGoods returnHistoryGoods,
										View convertView) {
									// Each good's image path is appended to the resource host to
									// form its URL, and the per-item count is hidden in this
									// strip.
									holder.setImageLoad(R.id.image_goods, "http://203.0.113.10/edian_resources"+returnHistoryGoods.getImage());
									holder.getView(R.id.text_goods_num).setVisibility(View.GONE);
								}
							});
							final String status = history.getReturnStatus();
							// Only status "0" shows the reason; any other status writes an empty
							// string, so the field is always set.
							if("0".equals(status)){
								holder.setText(R.id.text_status, history.getReason());
							}else{
								holder.setText(R.id.text_status, "");
							}
							convertView.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Hands the order number, a fixed status "110" and the reason
									// to the detail screen.
									Intent intent =new Intent(getActivity(), OrderDetailActivity.class);
									intent.putExtra("orderId", history.getOrderNum());
									intent.putExtra("status", "110");
									intent.putExtra("reason", history.getReason());
									startActivity(intent);
								}
							});
						}
					});
				}
				
			}
		});
		
		
	}
}
