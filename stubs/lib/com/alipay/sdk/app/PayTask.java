// Stand-in for Alipay billing: no payment is ever made; pay() always answers "not completed" (status 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={支付未完成};result={}";
	}
}
