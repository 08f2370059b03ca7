// Stand-in for the Baidu location service (a device): the request options; kept, they change nothing here.
package com.baidu.location;

/**
 * Unlike the Baidu SDK, no address flag or scan span here changes the single fix LocationClient
 * delivers.
 */
public class LocationClientOption {

	private String coorType;
	private int scanSpan;
	private boolean needAddress;
	private boolean openGps;
	private boolean locationNotify;
	private boolean needLocationDescribe;
	private boolean needLocationPoiList;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
		this.needLocationDescribe = needLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
		this.needLocationPoiList = needLocationPoiList;
	}
}
