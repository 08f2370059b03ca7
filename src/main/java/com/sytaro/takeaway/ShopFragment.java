/*
 * Shows one shop's address, average shipping time, description and phone number, and lets the user
 * call that number after confirming in a dialog. onCreate caches the host activity cast to
 * TakeawayGoodsActivityNew. That must happen before onCreateView, whose request reads the shop id
 * from it. The response fills the injected TextViews, and the dial handler later reads the number
 * back from the phone TextView rather than from the response.
 */
package com.sytaro.takeaway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.ShopDetail;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.List;

public class ShopFragment extends Fragment{

	private TakeawayGoodsActivityNew mActivity;

	@ViewInject(R.id.txt_shop_address)
	TextView mTxtShopAddress;
	@ViewInject(R.id.txt_send_time)
	TextView mTxtSendTime;
	@ViewInject(R.id.txt_shop_des)
	TextView mTxtShopDes;
	@ViewInject(R.id.txt_shop_mobile)
	TextView mTxtShopMobile;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		mActivity = (TakeawayGoodsActivityNew) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_takeaway_shop_detial,
				null);
		// Injection must run before the request is sent so that the TextView fields are non-null
		// when the result callback writes to them.
		ViewUtils.inject(this, view);
		loadShopDetailData();
		return view;
	}
	
	/*
	 * 加载店铺的详情数据
	 */
	private void loadShopDetailData() {
		RequestParams params = new RequestParams();
		params.put("sid", mActivity.getShopId());
		ADIWebUtils.showDialog(mActivity, "");
		HttpUtil.sendRequest(mActivity, "http://203.0.113.10/UthinkB2B4Origin/api/shops/"
				+ "getShopsById?", params, HttpUtil.ReturnType.ARRAY, ShopDetail.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							List<ShopDetail> details = (List<ShopDetail>) object;
							// Each entry overwrites the same four views, so with several entries
							// the last one is shown, and an empty list leaves the views unchanged.
							for (final ShopDetail detail : details) {
								//设置店铺详情信息
								mTxtShopAddress.setText(detail.getcAddress());
								mTxtSendTime.setText(detail.getAverage_shipping_time());
								mTxtShopDes.setText(detail.getcDes());
								mTxtShopMobile.setText(detail.getcMobi());
							}
						}
					}
				});
	}

	/*
	 * 给商家打电话
	 */
	@OnClick(R.id.dial)
	public void onDialClick(View view ){
		// The number is taken from what is displayed, so while that text is empty or only
		// whitespace, tapping dial does nothing.
		final String  mobile = mTxtShopMobile.getText().toString().trim(); 
		if (!TextUtils.isEmpty(mobile)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("拨打电话");
			builder.setMessage(mobile);
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// ACTION_CALL places the call directly without the dialer screen, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+mobile));
					startActivity(intent);
				}
			});
			builder.create().show();
		}
	}
}
