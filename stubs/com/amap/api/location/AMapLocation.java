// Stand-in for the AMap SDK (com.amap.api): a position fix of the phone, with its error (0 = a fix).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
	private final AMapLocException exception;

	public AMapLocation(Location fix, int errorCode) {
		super(fix);
		exception = new AMapLocException(errorCode);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
