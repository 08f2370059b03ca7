/*
 * Wraps SharedPreferences for the chosen city and for logging out. init must run first, because
 * the city methods and getContext all use the stored application Context; logout takes its own
 * Context instead.
 */
package com.sytaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytaro.common.Constant;

/**
 * 偏好设置：当前城市、退出登录
 */
public class SpUtils {

	private static final String CITY = "city";
	private static final String CITY_ID = "city_id";
	private static final String CITY_NAME = "city_name";

	/**
	 * Stays null until init is called, so getCityId, getCityName or saveCity called earlier throw
	 * NullPointerException.
	 */
	private static Context context;

	/**
	 * BaseActivity 里调用，保存 Application 的 Context
	 */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	static Context getContext() {
		return context;
	}

	/**
	 * 保存的城市编号，没有时为 ""
	 */
	public static String getCityId() {
		return context.getSharedPreferences(CITY, Context.MODE_PRIVATE).getString(CITY_ID, "");
	}

	/**
	 * 保存的城市名称，没有时为 ""
	 */
	public static String getCityName() {
		return context.getSharedPreferences(CITY, Context.MODE_PRIVATE).getString(CITY_NAME, "");
	}

	public static void saveCity(String id, String name) {
		SharedPreferences.Editor editor = context.getSharedPreferences(CITY, Context.MODE_PRIVATE).edit();
		editor.putString(CITY_ID, id);
		editor.putString(CITY_NAME, name);
		// commit writes synchronously and stores the id and name together in one edit.
		editor.commit();
	}

	/**
	 * 退出登录：清掉登录时保存的用户编号和令牌
	 */
	public static void logout(Context ctx) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("save_Login", Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
		Constant.USER_ID = "";
		Constant.TOKEN = "";
	}
}
