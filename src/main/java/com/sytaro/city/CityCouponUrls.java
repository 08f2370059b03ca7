/*
 * Endpoint URLs that CityCouponApi hands to HttpUtil.sendRequest, one each for the citywide list,
 * the user's coupons, claiming a coupon and a coupon's detail.
 */
package com.sytaro.city;

public class CityCouponUrls {
	public static final String CITY_COUPONS = "http://203.0.113.10/shop/api/"
			+ "juan/selectQuanJuansByArea?";
	public static final String MY_CITY_COUPONS = "http://203.0.113.10/shop/api/"
			+ "juan/getJuanListByUserid?";
	public static final String GET_CITY_COUPONS = "http://203.0.113.10/shop/api/"
			+ "juan/receiveJuan?";
	public static final String CITY_COUPON_DETAIL = "http://203.0.113.10/shop/api/"
			+ "juan/selectByUid?";
}
