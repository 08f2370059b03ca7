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
	
	

}
