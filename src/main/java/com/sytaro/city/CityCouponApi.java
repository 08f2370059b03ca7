/*
 * Wraps the coupon HTTP calls. Each request method builds RequestParams, adds the shared uid,
 * token and cityid from Constant through initBaseParams, and hands them to HttpUtil.sendRequest.
 * Along with them go an endpoint from CityCouponUrls, the expected result shape and the bean
 * class. Results come back through the caller's HttpResult callback, and findCoupon picks one
 * coupon out of a list result by id.
 */
package com.sytaro.city;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.HttpUtil;

import java.util.List;

public class CityCouponApi {

	/**
	 * Adds the uid, token and cityid read from Constant at call time. It creates new params when
	 * given null and otherwise fills and returns the same object, so callers may ignore the return
	 * value.
	 */
	private static RequestParams initBaseParams(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		params.put("uid", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("cityid", Constant.CITY_ID);
		return params;
	}

	public static void cityCouponList(Context context, HttpUtil.HttpResult result) {
		RequestParams params = initBaseParams(null);
		HttpUtil.sendRequest(context, CityCouponUrls.CITY_COUPONS, params, HttpUtil.ReturnType.ARRAY, CouponResBean.class, result);
	}

	/** 券列表结果（cityCouponList、myCityCouponList）中编号为 couponId 的券，没有时为 null */
	@SuppressWarnings("unchecked")
	public static CouponResBean findCoupon(Object list, String couponId) {
		if (list != null) {
			for (CouponResBean c : (List<CouponResBean>) list) {
				// couponId is the receiver of equals, so it must not be null whenever the list
				// holds any items.
				if (couponId.equals(c.getC_id())) {
					return c;
				}
			}
		}
		return null;
	}

	public static void myCityCouponList(Context context, HttpUtil.HttpResult result) {
		RequestParams params = initBaseParams(null);
		HttpUtil.sendRequest(context, CityCouponUrls.MY_CITY_COUPONS, params, HttpUtil.ReturnType.ARRAY, CouponResBean.class, result);
	}

	public static void getCityCoupon(Context context, String juanid, HttpUtil.HttpResult result) {
		// With no logged-in user id the request is not sent; the login screen opens instead and
		// result is never called.
		if (TextUtils.isEmpty(Constant.USER_ID)) {
			context.startActivity(new Intent(context,LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("juanid", juanid);
		initBaseParams(params);
		// CT_ALLARRAY with String.class hands back the response as text; the shown callers cast it
		// to String and parse the JSON themselves.
		HttpUtil.sendRequest(context, CityCouponUrls.GET_CITY_COUPONS, params, HttpUtil.ReturnType.CT_ALLARRAY,String.class,
				result);
	}
	
	
	public static void CityCouponDetail(Context context, String juanid, HttpUtil.HttpResult result) {
		RequestParams params = new RequestParams();
		params.put("juanid", juanid);
		initBaseParams(params);
		HttpUtil.sendRequest(context, CityCouponUrls.CITY_COUPON_DETAIL, params, HttpUtil.ReturnType.OBJECT,MyCoupon.class,
				result);
	}
}
