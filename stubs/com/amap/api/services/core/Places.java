// Stand-in for the AMap SDK (com.amap.api): the place data the geocoder and the place search
// answer from, read once from places.txt beside this file (one place a line, tab-separated:
// latitude, longitude, province, city, district, name, category).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class Places {
	public static final class Place {
		public final double latitude, longitude;
		public final String province, city, district, name, category;

		Place(String[] f) {
			latitude = Double.parseDouble(f[0]);
			longitude = Double.parseDouble(f[1]);
			province = f[2];
			city = f[3];
			district = f[4];
			name = f[5];
			category = f[6];
		}

		public String address() {
			return province + city + district;
		}

		/** Metres from the given position (haversine). */
		public double distanceTo(double lat, double lng) {
			double dLat = Math.toRadians(lat - latitude), dLng = Math.toRadians(lng - longitude);
			double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
					* Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
		}
	}

	private static List<Place> all;

	public static synchronized List<Place> all() {
		if (all == null) {
			all = new ArrayList<Place>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						Places.class.getResourceAsStream("places.txt"), "UTF-8"));
				for (String line; (line = in.readLine()) != null;) {
					if (!line.isEmpty() && !line.startsWith("#")) {
						all.add(new Place(line.split("\t", -1)));
					}
				}
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return all;
	}

	public static Place nearest(double lat, double lng) {
		Place best = null;
		for (Place p : all()) {
			if (best == null || p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
				best = p;
			}
		}
		return best;
	}
}
