package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's fix (a device service): the coordinates the app reads. */
public interface TencentLocation {
	double getLatitude();

	double getLongitude();
}
