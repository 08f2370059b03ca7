// Stand-in for the Baidu geocoder (a map service): reverseGeoCode answers, posted on the main looper to the
// listener set at that time, with the point it was given and an address made from its coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		if (point == null) {
			return false;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				String address = String.format(Locale.US, "北纬%.4f 东经%.4f", point.latitude, point.longitude);
				ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, address);
				result.error = SearchResult.ERRORNO.NO_ERROR;
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
