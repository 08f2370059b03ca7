/*
 * Holds app-wide storage paths, screen size and session values in mutable static fields, and
 * rewrites request URLs when the ehome.server system property is set.
 */
package com.sytaro.common;

import android.os.Environment;

import java.util.List;

public class Constant {

	public static final String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	
	public static final String BASE_PATH = SD_PATH + "/ehome/";
	public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
	public static List<?> ORDER_IDS = null;
	
	
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;

	public static String USER_ID = ""; // 用户编号
	public static String TOKEN = ""; // 用户令牌
	public static String CITY_ID = "1"; // 城市编号
	public static String CITY_NAME = "";
	
	public static boolean IS_VALID = true;

	// 系统属性 ehome.server 设置时，请求地址的协议和主机换成它
	public static String serverUrl(String url) {
		String server = System.getProperty("ehome.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		// The regex swaps only the scheme and host and keeps the path; server acts as a
		// replacement string, so a $ or \ in it is treated specially.
		return url.replaceFirst("^https?://[^/]+", server);
	}
	
	

}
