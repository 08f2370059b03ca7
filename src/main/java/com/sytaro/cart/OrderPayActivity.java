package com.sytaro.cart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Order;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ThirdPayUtils;
import com.sytaro.views.HintLoginDialog;

/**
 * 订单支付
 */
@ContentView(R.layout.activity_order_pay)
public class OrderPayActivity extends BaseActivity {

	@ViewInject(R.id.text_sumPrice)
	TextView text_sumPrice;
	@ViewInject(R.id.layout_pay)
	LinearLayout layout_pay;
	@ViewInject(R.id.text_pay_name)
	TextView text_pay_name;
	@ViewInject(R.id.text_ok)
	TextView text_ok;

	Order order;

	int payType = -1;// 支付类型 0余额支付 1支付宝支付 2微信支付

	String excess = "0";

	ThirdPayUtils payUtils = new ThirdPayUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("订单支付");
		order = (Order) getIntent().getSerializableExtra("order");
		text_sumPrice.setText("应付金额：" + order.getSumPrice() + "元");
	}

	@OnClick({ R.id.layout_pay, R.id.text_ok })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_pay:// 选择支付方式
			startActivityForResult(new Intent(this, BankPayType.class), 2);
			break;
		case R.id.text_ok:// 确认支付
			if (payType == -1) {
				ADIWebUtils.showToast(this, "请选择支付方式");
			} else if (payType == 0 && (Double.parseDouble(excess) < Double.parseDouble(order.getSumPrice()))) {
				ADIWebUtils.showToast(this, "余额不足");
			} else if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
				HintLoginDialog dialog = new HintLoginDialog(this);
				dialog.show();
				dialog.setClickListener(new HintLoginDialog.ClickListener() {

					@Override
					public void doLogin() {
						startActivity(new Intent(OrderPayActivity.this, LoginActivity.class));
					}
				});
			} else {
				sendPay();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (resultCode == 12) {// 支付方式返回
			try {
				payType = Integer.parseInt(data.getStringExtra("payType"));
				excess = data.getStringExtra("excess");

				switch (payType) {
				case 0:
					text_pay_name.setText("余额支付");
					break;
				case 1:
					text_pay_name.setText("支付宝支付");
					break;
				case 2:
					text_pay_name.setText("微信支付");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void sendPay() {
		String excessSum = "0";
		if (payType == 0) {
			excessSum = Double.parseDouble(order.getSumPrice()) + "";
		}

		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("useCmoney", excessSum);
		params.put("sumPrice", Double.parseDouble(order.getSumPrice()));
		params.put("payType", payType);
		params.put("orderIds", order.getOrderIds());
		params.put("orderIdFlag", order.getOrderIdFlag());

		ADIWebUtils.showDialog(this, "请稍等...");
		text_ok.setEnabled(false);
		HttpUtil.sendRequest(this, Urls.PAYCONFIRM, params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				text_ok.setEnabled(true);
				if (true == Boolean.parseBoolean(String.valueOf(object))) {
					String money = String.format("%.2f", Double.parseDouble(order.getSumPrice()));
					switch (payType) {
					case 0:
						ADIWebUtils.showToast(OrderPayActivity.this, "支付成功");
						startActivity(new Intent(OrderPayActivity.this, MyOrderActivity.class));
						OrderPayActivity.this.finish();
						break;
					case 1:
						payUtils.callAlipay(money, order.getOrderIdFlag(), "付款", "订单内容", Urls.ALIPAY, handler);
						break;
					case 2:
						payUtils.callWeixinPay(money, order.getOrderIdFlag());
						break;
					default:
						break;
					}
				} else {
					if (isNet) {
						ADIWebUtils.showToast(OrderPayActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}

		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(OrderPayActivity.this, MyOrderActivity.class));
					OrderPayActivity.this.finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

}
