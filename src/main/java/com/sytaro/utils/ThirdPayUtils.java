/*
 * Starts payments through the Alipay and WeChat SDKs on behalf of one Activity. callAlipay builds
 * a quoted key=value order string, runs PayTask on a new thread and posts the result string to the
 * caller's Handler. callWeixinPay fills a PayReq, sends it through IWXAPI and shows a toast when
 * sending fails.
 */
package com.sytaro.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 第三方支付：支付宝、微信
 */
public class ThirdPayUtils {

	// 支付宝结果的 Message.what
	private static final int SDK_PAY_FLAG = 1;

	private Activity activity;

	public ThirdPayUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 支付宝支付，结果（字符串）以 what=1 的 Message 发给 handler
	 */
	public void callAlipay(String amount, String tradeNo, String subject, String body,
			String notifyUrl, final Handler handler) {
		final String orderInfo = getOrderInfo(amount, tradeNo, subject, body, notifyUrl);
		// pay runs on a separate thread rather than the caller's; the Handler carries the result
		// back to the Handler's own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 订单信息
	 */
	private String getOrderInfo(String amount, String tradeNo, String subject, String body,
			String notifyUrl) {
		// Each value is wrapped in double quotes and the pairs are joined by '&'; for example,
		// tradeNo 123 gives out_trade_no="123", followed by the remaining fields and three fixed
		// pairs.
		String orderInfo = "out_trade_no=" + "\"" + tradeNo + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + amount + "\"";
		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		return orderInfo;
	}

	/**
	 * 微信支付
	 */
	public void callWeixinPay(String amount, String tradeNo) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
		PayReq req = new PayReq();
		req.prepayId = tradeNo;
		req.packageValue = "Sign=WXPay";
		// A random UUID with its hyphens removed gives 32 hex characters; the timestamp is whole
		// seconds since the epoch.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = amount;
		if (!api.sendReq(req)) {
			ADIWebUtils.showToast(activity, "支付失败");
		}
	}
}
