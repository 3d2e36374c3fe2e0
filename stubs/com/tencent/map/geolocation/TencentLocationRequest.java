package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's request (a device service): update interval. */
public class TencentLocationRequest {
	long interval;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public TencentLocationRequest setRequestLevel(int requestLevel) {
		// The level picks which place details come with a fix; the stand-in gives coordinates only.
		return this;
	}
}
