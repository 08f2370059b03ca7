/*
 * Wraps a Baidu LocationClient set up for bd09ll coordinates, address lookup and GPS. Results go
 * to the listener passed to the constructor. getLocation and stopLocationClient both check
 * isStarted, so repeated calls do nothing extra.
 */
package com.sytaro.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：getLocation() 开始定位，结果交给传入的监听
 */
public class LocationManager {

	private LocationClient mLocationClient;

	public LocationManager(Context context, BDLocationListener listener) {
		// The application context keeps the client from holding the calling activity.
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 开始定位
	 */
	public void getLocation() {
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocationClient() {
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
}
