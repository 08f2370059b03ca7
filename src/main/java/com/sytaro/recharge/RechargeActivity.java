/*
 * Lets the user top up a balance for an order passed in by intent, choosing Alipay or WeChat with
 * two check boxes that exclude each other. Tapping the confirm row calls recharge. recharge needs
 * a chosen method and a logged-in user. It posts the order total and pay type to the charge
 * endpoint, then starts the payment type named in the server's reply. Only the Alipay call gets
 * the handler field, whose status code picks the toast and decides whether the screen closes. A
 * missing login shows a dialog that can open the login screen.
 */
package com.sytaro.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Charge;
import com.sytaro.bean.Order;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ThirdPayUtils;
import com.sytaro.views.HintLoginDialog;

//充值
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {
	
	@ViewInject(R.id.check_alipay)
	CheckBox check_alipay;
	@ViewInject(R.id.check_wechat)
	CheckBox check_wechat;
	
	@ViewInject(R.id.ll_recharge)
	LinearLayout ll_recharge;
	
	/**
	 * Read from the "order" intent extra in initView; it stays null when no extra is given, and
	 * then a confirm tap does nothing.
	 */
	Order order;
	
	/**
	 * Set only when a box becomes checked; clearing a box leaves the last value in place.
	 */
	int payType = 0;//0未选，1支付宝，2微信
	
	/**
	 * Built during field initialisation with this activity, before onCreate runs.
	 */
	ThirdPayUtils payUtils = new ThirdPayUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("充值");
		initView();
	}
	
	//初始化
	private void initView() {
		order = (Order) getIntent().getSerializableExtra("order");
		
		//支付宝和微信切换
		check_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking one box clears the other, so at most one stays selected; the change
				// event this fires on the other box is ignored because its isChecked is false.
				if (isChecked) {
					payType = 1;
					check_wechat.setChecked(false);
				}
			}
		});
		check_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					payType = 2;
					check_alipay.setChecked(false);
				}
			}
		});
	}
	
	@OnClick(R.id.ll_recharge)
	private void onClick(View view){
		
		switch (view.getId()) {
		case R.id.ll_recharge://确认充值
			
			if (order != null) {
				recharge();
			}
			
			break;

		default:
			break;
		}
	}
	//确认充值
	private void recharge(){
		// Tests the boxes rather than payType, since payType keeps its value after a box is
		// cleared.
		if (check_alipay.isChecked() || check_wechat.isChecked()) {
			RequestParams params =new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("money", order.getSumPrice());
			params.put("payType", payType);
			params.put("city_id", Constant.CITY_ID);
			
			ADIWebUtils.showDialog(this, "请稍等...");
			// The progress dialog is already showing here, so the logged-out branch must close it
			// before the login prompt.
			if (!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)) {
				HttpUtil.sendRequest(RechargeActivity.this, "http://203.0.113.10/B2B/api/payment/charge?", params, HttpUtil.ReturnType.OBJECT, Charge.class, new HttpUtil.HttpResult(){
					
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							try {
								Charge charge = (Charge) object;
								// Branches on zf_type from the server reply, not on the local
								// payType; a zf_type other than "1" or "2", null included, starts
								// no payment.
								if ("1".equals(charge.getZf_type())) {
									// The handler field is passed here, and its case 1 reads the
									// Alipay result.
									payUtils.callAlipay(order.getSumPrice(), charge.getTitles(), "充值","充值内容", "http://203.0.113.10/B2B/api//payment/aliPay?", handler);
								} else if ("2".equals(charge.getZf_type())) {
									payUtils.callWeixinPay(order.getSumPrice(), charge.getTitles());
								}
							} catch (Exception e) {
								// Exceptions in this block, such as a failed cast, are only
								// printed and the user sees nothing.
								e.printStackTrace();
							}
							
						}else if (isNet) {
							ADIWebUtils.showToast(RechargeActivity.this, getResources().getString(R.string.network_anomaly));
						}	
					}
				});
			}else{
				ADIWebUtils.closeDialog();
				HintLoginDialog dialog = new HintLoginDialog(this);
				dialog.show();
				dialog.setClickListener(new HintLoginDialog.ClickListener() {
					
					@Override
					public void doLogin() {
						startActivity(new Intent(RechargeActivity.this,LoginActivity.class));
					}
				});
			}
		}else {
			ADIWebUtils.showToast(RechargeActivity.this, "请选择充值付款方式");
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				// Only what value 1 is handled; msg.obj is cast to String and parsed by PayResult.
				switch (msg.what) {
				case 1: {//支付宝支付结果
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					payResult.getResult();

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
						// Only a confirmed success closes the screen; pending and failed results
						// leave it open.
						finish();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(RechargeActivity.this, "充值结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();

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
