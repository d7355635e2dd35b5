// Stand-in for the Baidu location SDK (com.baidu.location): a device. One fix: coordinates and city.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 城市名(带"市")；仅当地址类型为"all"时才有 */
	public String getCity() {
		return city;
	}
}
