/*
 * Static helpers for toasts, a single shared loading dialog, blank checks, phone number format and
 * date conversion. showDialog and closeDialog share the static progressDialog. Only one loading
 * dialog exists at a time, and any closeDialog call closes whichever one is current.
 */
package com.sytaro.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具：提示、加载框、判空、手机号、日期
 */
public class ADIWebUtils {

	// 当前显示的加载框（同一时间只有一个）
	private static ProgressDialog progressDialog;

	/**
	 * 短提示
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载框，已有的先关掉
	 */
	public static void showDialog(Context context, String msg) {
		// Closing first means overlapping requests share one dialog, and the first response to
		// arrive closes it.
		closeDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 关闭加载框，没有时什么都不做
	 */
	public static void closeDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				// 所在页面已销毁
			}
			// The reference is cleared even when dismiss threw, so the next call starts fresh.
			progressDialog = null;
		}
	}

	/**
	 * 为 null 或空白文字时返回 true
	 */
	public static boolean isNvl(Object obj) {
		// Works on any object through toString: for example, null or "  " gives true, and " a "
		// gives false.
		return obj == null || obj.toString().trim().length() == 0;
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("^1\\d{10}$");
	}

	/**
	 * 按格式把日期字符串转成毫秒
	 */
	public static long Date2Long(String date, String pattern) throws ParseException {
		// Locale.CHINA is fixed, so month and day names follow that locale whatever the device
		// setting is.
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
	}

	/**
	 * 按格式把毫秒转成日期字符串
	 */
	public static String getLongToTime(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm
	 */
	public static String getDateTimeHM() {
		return getLongToTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
	}

	/**
	 * 把服务器给的时间（yyyy-MM-dd HH:mm:ss 或毫秒数）按 pattern 显示
	 */
	public static String string2Date(String pattern, String value) throws ParseException {
		Date date;
		// A value made only of digits is read as epoch milliseconds, for example "0" becomes the
		// epoch start. Anything else must match yyyy-MM-dd HH:mm:ss or a ParseException is thrown.
		if (value.matches("^\\d+$")) {
			date = new Date(Long.parseLong(value));
		} else {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(value);
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
