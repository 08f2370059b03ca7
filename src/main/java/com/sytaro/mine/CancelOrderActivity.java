/*
 * Collects a cancellation reason and contact details for an order and posts a cancel request to
 * the server. initView keeps the order's titles value and pre-fills the name and mobile fields
 * from intent extras. The commit button calls cancel, which validates the fields in order, checks
 * the stored login and sends the request behind a progress dialog. A true response closes this
 * screen and the order detail screen.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.views.HintLoginDialog;

/**
 * 
 * TODO: 取消订单
 * 
 */
@ContentView(R.layout.activity_cancel_order)
public class CancelOrderActivity extends BaseActivity {

	/**
	 * Order identifier from the "titles" extra, sent with the request to name the order being
	 * cancelled.
	 */
	String titles;
	@ViewInject(R.id.edit_context)
	EditText edit_context;
	@ViewInject(R.id.edit_name)
	EditText edit_name;
	@ViewInject(R.id.edit_mobile)
	EditText edit_mobile;
	@ViewInject(R.id.ll_commit)
	LinearLayout ll_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("取消订单");
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		titles = intent.getStringExtra("titles");
		String orderName = intent.getStringExtra("orderName");
		// The mobile field is pre-filled only when the caller uses this exact key.
		String orderMonile = intent.getStringExtra("orderMonile");
		edit_name.setText(orderName);
		edit_mobile.setText(orderMonile);
	}

	@OnClick({ R.id.ll_commit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_commit:
			cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * TODO: 提交取消申请
	 * 
	 */
	private void cancel() {
		final String context = edit_context.getText().toString().trim();
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		// Checks run in a fixed order and stop at the first failure, so only one toast appears:
		// reason, name, mobile present, mobile format, then login.
		if (ADIWebUtils.isNvl(context)) {
			ADIWebUtils.showToast(this, "请填写取消订单原因");
		} else if (ADIWebUtils.isNvl(name)) {
			ADIWebUtils.showToast(this, "请填写您的姓名");
		} else if (ADIWebUtils.isNvl(mobile)) {
			ADIWebUtils.showToast(this, "请填写您的手机号码");
		} else if (ADIWebUtils.isPhone(mobile) == false) {
			ADIWebUtils.showToast(this, "非法手机号");
		} else if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();

			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(CancelOrderActivity.this,
							LoginActivity.class));
				}
			});
		} else {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("titles", titles);
			params.put("token", Constant.TOKEN);
			params.put("name", name);
			params.put("mobile", mobile);
			params.put("cancelReason", context);
			// The progress dialog opened here is closed in the response callback, on success and
			// failure alike.
			ADIWebUtils.showDialog(this, "提交中...");
			HttpUtil.sendRequest(this,
					"http://203.0.113.10/shop/api/order/cancelReason?", params,
					ReturnType.BOOLEAN, null, new HttpResult() {

						@Override
						public void onResult(Object result, boolean isNet) {
							ADIWebUtils.closeDialog();
							boolean isTrue = Boolean.parseBoolean(result
									.toString());
							if (true == isTrue) {
								ADIWebUtils.showToast(
										CancelOrderActivity.this, "取消成功");
								OrderDetailActivity.orderDetailActivity.finish();
								CancelOrderActivity.this.finish();
							} else {
								// A failure toast appears only when isNet is set, and it uses the
								// shared network_anomaly string.
								if (isNet) {
									ADIWebUtils.showToast(
											CancelOrderActivity.this,
											getResources().getString(
													R.string.network_anomaly));
								}
							}

						}
					});
		}
	}
}
