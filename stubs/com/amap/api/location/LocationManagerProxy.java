// Stand-in for the AMap SDK (com.amap.api): the phone's position. It answers from Android's own
// LocationManager (network, then GPS if enabled): the last known fix, or an error when none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private boolean gps = true;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gps = enable;
	}

	/** Delivers one fix on the main thread (minTime -1: once, as the callers ask). */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			public void run() {
				if (!listeners.remove(listener)) {
					return;
				}
				Location fix = lastFix();
				if (fix != null) {
					listener.onLocationChanged(new AMapLocation(fix, 0));
				} else {
					listener.onLocationChanged(new AMapLocation(new Location("lbs"),
							AMapLocException.ERROR_CODE_FAILURE_LOCATION));
				}
			}
		});
	}

	private Location lastFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (fix == null && gps) {
				fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			return fix;
		} catch (SecurityException e) {
			return null;
		}
	}

	public void destroy() {
		listeners.clear();
	}
}
