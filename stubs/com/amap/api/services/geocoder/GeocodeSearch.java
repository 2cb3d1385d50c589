// Stand-in for the AMap SDK (com.amap.api): reverse geocoding from the place data (Places). The
// nearest place within 30 km gives province, city and district; its name is added when it lies
// within the query's radius. Farther from every place there is no answer (code 31). Answers come
// on the main thread, code 0 on success, as in the SDK.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";
	static final int ERROR_UNKNOWN = 31;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
		listener = l;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		double lat = query.getPoint().getLatitude(), lng = query.getPoint().getLongitude();
		Places.Place place = Places.nearest(lat, lng);
		final RegeocodeResult result;
		final int code;
		if (place != null && place.distanceTo(lat, lng) <= 30000) {
			String name = place.distanceTo(lat, lng) <= query.getRadius() ? place.name : "";
			result = new RegeocodeResult(new RegeocodeAddress(place.province, place.city,
					place.district, place.address() + name));
			code = 0;
		} else {
			result = null;
			code = ERROR_UNKNOWN;
		}
		handler.post(new Runnable() {
			public void run() {
				// the listener at answer time: one cleared meanwhile gets nothing
				if (listener != null) {
					listener.onRegeocodeSearched(result, code);
				}
			}
		});
	}
}
