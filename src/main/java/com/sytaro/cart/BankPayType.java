/*
 * Lets the user pick one of three payment options and returns the choice to the caller with result
 * code 12. On creation it fetches the user's profile over HTTP, keeps it in userInfo and shows the
 * account balance. Confirming is refused until a payment type is chosen and that fetch has
 * succeeded. The three check boxes are kept mutually exclusive by hand: each click clears the
 * other two.
 */
package com.sytaro.cart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

@ContentView(R.layout.activity_bank_pay_type)
public class BankPayType extends BaseActivity {
	@ViewInject(R.id.check_excess)
	CheckBox check_excess;
	@ViewInject(R.id.check_alipay)
	CheckBox check_alipay;
	@ViewInject(R.id.check_wechat)
	CheckBox check_wechat;
	@ViewInject(R.id.text_excess)
	TextView text_excess;
	@ViewInject(R.id.ll_ok)
	LinearLayout ll_ok;
	/**
	 * Stays null until the loadData callback receives a non-null object. The confirm branch relies
	 * on this to block returning a result before the balance is known.
	 */
	UserInfo userInfo;
	/**
	 * Holds "0" for check_excess, "1" for check_alipay and "2" for check_wechat. It stays null
	 * until one of the boxes is clicked.
	 */
	String payType;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("在线支付选择");
		loadData();
	}

	@OnClick({ R.id.check_excess, R.id.check_alipay, R.id.check_wechat,
			R.id.ll_ok })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_excess:
			// All three states are set explicitly. A click on a box that is already checked
			// therefore leaves it checked instead of toggling it off.
			check_wechat.setChecked(false);
			check_alipay.setChecked(false);
			check_excess.setChecked(true);
			payType = "0";
			break;
		case R.id.check_alipay:
			check_wechat.setChecked(false);
			check_alipay.setChecked(true);
			check_excess.setChecked(false);
			payType = "1";
			break;
		case R.id.check_wechat:
			check_wechat.setChecked(true);
			check_alipay.setChecked(false);
			check_excess.setChecked(false);
			payType = "2";
			break;
		case R.id.ll_ok:
			if (ADIWebUtils.isNvl(payType) || ADIWebUtils.isNvl(userInfo)) {
				ADIWebUtils.showToast(this, "请选择支付方式");
			} else {
				Intent i = new Intent();
				i.putExtra("payType", payType);
				// The balance from the fetched profile travels with the chosen type, so the caller
				// gets both in one result.
				i.putExtra("excess", userInfo.getCmoney());
				setResult(12, i);
				finish();
			}
			break;
		}
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("cUserId", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this,
				"http://203.0.113.10/UthinkB2B4Origin/api/member/personalinfo?",
				params, HttpUtil.ReturnType.OBJECT, UserInfo.class,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The loading dialog is closed on every outcome. A null result with isNet
						// false shows no message.
						if (object != null) {
							userInfo = (UserInfo) object;
							text_excess.setText("￥" + userInfo.getCmoney()
									+ "元");
						} else if (isNet) {
							ADIWebUtils.showToast(BankPayType.this,
									getResources().getString(
											R.string.network_anomaly));
						}
					}
				});
	}

}
