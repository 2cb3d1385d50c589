/*
 * Holds a list of location records. Coordinates are ints in raw and google forms, alongside
 * battery, mode, address and a map LatLng.
 */
package com.selravan.kids.network.socket.response;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class LocationResult extends  BasicResult {
	 public List<Data> result;
	
	public static class Data {
		public String terminalid, datetime, curdatetime;
		public int googleLat;
		public int origilat, googleLng;
		public int origilng, positiontype, battery, batteryBar, movetype;
		public String mode;
		public String address;
		public LatLng latlng;
	}
}
