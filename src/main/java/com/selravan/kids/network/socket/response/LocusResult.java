/*
 * Holds a track of location points. Besides parsed fields, each point can carry map state: a
 * LatLng, a rotation, a Polyline with its points, and links to the previous and next point.
 */
package com.selravan.kids.network.socket.response;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class LocusResult extends BasicResult {
	public List<Data> result;

	public static class Data {
		public String dateTime, mode;
		public int googleLat;
		public int origilat, googleLng;
		public int origilng;
		public int positiontype;
		public int battery, batteryBar, movetype;
		public String address;
		public LatLng latlng;
		/**
		 * Starts at 361, which is above the 0 to 360 degree range.
		 */
		public float rotate = 361;
		public Polyline polyline;
		public List<LatLng> polylinePoints;
		public Data pre, next;

	}
}
