package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK's manager (a device service that can't be had here). It hands
 * requests on to Android's LocationManager (network provider) and passes each Android fix on as a
 * TencentLocation with error 0. Coordinates are passed on as Android gives them.
 */
public class TencentLocationManager {
	private final LocationManager locationManager;
	private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<TencentLocationListener, LocationListener>();

	private TencentLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static TencentLocationManager getInstance(Context context) {
		return new TencentLocationManager(context);
	}

	public void setCoordinateType(int coordinateType) {
		// Android's coordinates are passed on unchanged.
	}

	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		LocationListener androidListener = new LocationListener() {
			@Override
			public void onLocationChanged(final Location location) {
				listener.onLocationChanged(new TencentLocation() {
					@Override
					public double getLatitude() {
						return location.getLatitude();
					}

					@Override
					public double getLongitude() {
						return location.getLongitude();
					}
				}, 0, "OK");
			}
		};
		listeners.put(listener, androidListener);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0,
				androidListener, Looper.getMainLooper());
		// Always 0 here, while the Tencent SDK returns a nonzero error code when the request
		// cannot be made.
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener androidListener = listeners.remove(listener);
		if (androidListener != null) {
			locationManager.removeUpdates(androidListener);
		}
	}
}
