package com.sytaro;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test-only shadow of the Alipay billing stand-in (registered in robolectric.properties): it hands on to
 * the stand-in, which answers unpaid, unless a test sets {@link #paid}; TestApp.launch() clears it.
 */
@Implements(PayTask.class)
public class PaidPayTask {

	public static boolean paid;

	@RealObject
	private PayTask real;

	@Implementation
	public String pay(String orderInfo, boolean showLoading) {
		if (!paid) {
			return reflector(Unpaid.class, real).pay(orderInfo, showLoading);
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "}";
	}

	@ForType(PayTask.class)
	interface Unpaid {
		@Direct
		String pay(String orderInfo, boolean showLoading);
	}
}
