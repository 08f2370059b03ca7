// Stand-in for the Baidu map SDK (a map renderer): keeps the map status; setMapStatus/animateMapStatus change it
// and tell the OnMapStatusChangeListener (start, change, finish) at once. The own-position data is only kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12f);
	private OnMapStatusChangeListener statusChangeListener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;

	BaiduMap() {
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		OnMapStatusChangeListener listener = statusChangeListener;
		if (listener != null) {
			listener.onMapStatusChangeStart(mapStatus);
		}
		mapStatus = update.applyTo(mapStatus);
		if (listener != null) {
			listener.onMapStatusChange(mapStatus);
			listener.onMapStatusChangeFinish(mapStatus);
		}
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	/** Removes the overlays; this stand-in draws none. */
	public void clear() {
	}
}
