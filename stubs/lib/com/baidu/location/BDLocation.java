// Stand-in for the Baidu location service (a device): one fix, read from the system property
// ehome.location = "latitude,longitude,address" (default: a point in Shanghai). Country, province, city and
// district are cut from the address text (province up to 省/自治区, else the same as the city; city up to the
// first 市; district up to the next 区/县/市); a part that is not there is null.
package com.baidu.location;

public class BDLocation {

	static final String DEFAULT_SETTING = "31.2304,121.4737,上海市黄浦区人民大道200号";

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private String province;
	private String city;
	private String district;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		if (addrStr != null) {
			splitAddress(addrStr);
		}
	}

	static BDLocation fromSetting() {
		String setting = System.getProperty("ehome.location", DEFAULT_SETTING);
		String[] parts = setting.split(",", 3);
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
				parts.length > 2 ? parts[2].trim() : null);
	}

	private void splitAddress(String text) {
		String rest = text;
		int i = rest.indexOf("省");
		int len = 1;
		if (i < 0) {
			i = rest.indexOf("自治区");
			len = 3;
		}
		if (i >= 0) {
			province = rest.substring(0, i + len);
			rest = rest.substring(i + len);
		}
		i = rest.indexOf("市");
		if (i < 0) {
			return;
		}
		city = rest.substring(0, i + 1);
		rest = rest.substring(i + 1);
		if (province == null) {
			province = city;
		}
		for (int j = 0; j < rest.length(); j++) {
			char c = rest.charAt(j);
			if (c == '区' || c == '县' || c == '市') {
				district = rest.substring(0, j + 1);
				return;
			}
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCountry() {
		return addrStr == null ? null : "中国";
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + "," + longitude + " " + addrStr + "]";
	}
}
