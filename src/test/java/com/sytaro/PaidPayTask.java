package com.sytaro;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only shadow of the Alipay billing stand-in: this payment is paid (status 9000). */
@Implements(PayTask.class)
public class PaidPayTask {

	@Implementation
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={9000};memo={};result={" + orderInfo + "}";
	}
}
