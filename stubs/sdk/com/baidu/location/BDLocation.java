// Stand-in for the Baidu location SDK's BDLocation (Baidu SDK, not served): a location fix made by LocationClient.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String time;

	BDLocation(double latitude, double longitude, String time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getTime() {
		return time;
	}

	/** 161: a network fix, what the real SDK reports in battery-saving mode. */
	public int getLocType() {
		return 161;
	}

	public float getRadius() {
		return 0;
	}
}
